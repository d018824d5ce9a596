/*
 * Displays a user's profile read entirely from Intent string extras. Text fields go straight into
 * TextViews, and the three image URLs go to the application's image loader. The VIP level, sex and
 * family extras decide which icons and rows are shown or hidden. The back button is the only view
 * given a click listener, and it finishes the screen.
 */
package com.client.vshow.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.util.StringUtils;

public class PersonalActivity extends BaseActivity implements OnClickListener {

	ImageView backgroundImage;
	View vipContainer;
	View familyContainer;
	ImageView backButton;
	ImageView genderIcon;

	private TextView nickNameText;
	ImageView vipIcon;
	private TextView familyText;
	private TextView signText;
	private TextView uidText;
	ImageView coverImage;
	private TextView wealthText;

	HeadImageView avatarView;
	private void setupListeners() {
		backButton.setOnClickListener(this);
	}

	/**
	 * Looks up every view, including backButton, before reading the extras, so setupListeners must
	 * run after this method.
	 */
	private void showUserInfo() {

		vipContainer = findViewById(R.id.vip_item);
		wealthText = (TextView) findViewById(R.id.diamond_num);
		nickNameText = (TextView) findViewById(R.id.user_nick_name);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		uidText = (TextView) findViewById(R.id.uid_text);
		coverImage = (ImageView) findViewById(R.id.cover_image);
		backgroundImage = (ImageView) findViewById(R.id.background_image);
		avatarView = (HeadImageView) findViewById(R.id.user_photo);
		vipIcon = (ImageView) findViewById(R.id.vip_icon);
		familyText = (TextView) findViewById(R.id.family_name);
		genderIcon = (ImageView) findViewById(R.id.gender_icon);
		familyContainer = findViewById(R.id.family_item);
		signText = (TextView) findViewById(R.id.user_sign);
		
		
		String wealth = getIntent().getStringExtra("wealth");
		String nickName = getIntent().getStringExtra("nickName");
		String uid = getIntent().getStringExtra("uid");
		String coverUrl = getIntent().getStringExtra("url");
		String backUrl = getIntent().getStringExtra("url1");
		String family = getIntent().getStringExtra("family");
		String sex = getIntent().getStringExtra("sex");
		String imgUrl = getIntent().getStringExtra("avatar");
		String sign = getIntent().getStringExtra("sign");


		// The avatar uses the default display options, and the two background images each get
		// options built from their own drawable resource. Extra "url" goes to backgroundImage and
		// "url1" goes to coverImage.
		getApplicationInstance().getImageLoader().displayImage(imgUrl, avatarView,
				getApplicationInstance().getDefaultDisplayOptions());
		BaseApplication.getInstance().getImageLoader()
				.displayImage(coverUrl,backgroundImage, BaseApplication
						.getInstance().getDisplayOptions(R.drawable.top_back));
		
		BaseApplication.getInstance().getImageLoader()
				.displayImage(backUrl,coverImage, BaseApplication
						.getInstance().getDisplayOptions(R.drawable.bg_item));
		
		uidText.setText(uid);
		wealthText.setText(wealth);
		nickNameText.setText(nickName);
		signText.setText(sign);
		vipContainer.setVisibility(View.VISIBLE);//先显示VIP图标
		String levelLocal = getIntent().getStringExtra("vipLevel");
		// Only levels "5" and "6" keep the VIP row, each with its own icon; null or any other
		// value hides it.
		if(levelLocal != null && levelLocal.equals("5") ){
			vipIcon.setImageResource(R.drawable.vip);
		}else if(levelLocal != null && levelLocal.equals("6")){
			vipIcon.setImageResource(R.drawable.local_vip);
		}else{
			vipContainer.setVisibility(View.GONE);//非VIP隐藏						
		}	
		

		// Sex "1" and "2" set the gender icon's background drawable; any other value, including
		// null, hides the icon.
		if ("1".equals(sex)) {
			genderIcon.setBackgroundResource(R.drawable.male);
		} else if ("2".equals(sex)) {
			genderIcon.setBackgroundResource(R.drawable.female);
		} else {
			genderIcon.setVisibility(View.GONE);
		}
		
		// A blank or missing family name hides the family row.
		if (!StringUtils.isBlank(family)){
			familyText.setText(family);
		}else{
			familyContainer.setVisibility(View.GONE);//无家族时隐藏。默认显示
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before showUserInfo looks up its views.
		setContentView(R.layout.my_personal_center);
	    showUserInfo();
		setupListeners();

	}
	

}
