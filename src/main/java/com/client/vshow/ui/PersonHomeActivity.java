/*
 * Fills the profile from getCurrentUser on every resume, so changes made on the binding screens
 * show on return. The avatar flow chains three activity results: capture writes straight to
 * picturePath, while a pick is first copied there. PicCropperActivity then reads that file and
 * writes avatarPath, which the REQUEST_CROP result finally decodes into the avatar view. Both
 * paths are fixed files in the temp picture directory, so each run overwrites the last.
 */
package com.client.vshow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.bind.BindMobileActivity;
import com.client.vshow.ui.bind.UnBindMobileActivity;
import com.client.vshow.ui.me.GiftCardActivity;
import com.client.vshow.ui.me.ThirdGiftActivity;
import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.PhoneInfoUtils;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.vo.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The logged-in user's own home: nickname, id and levels, and the rows to the user's props, gift
 * cards, third-party gift codes and phone binding. Tapping the avatar offers a new photo or a
 * picture from the gallery; it is cropped in PicCropperActivity and then shown as the avatar.
 */
public class PersonHomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes told apart in onActivityResult; each maps to one step of the avatar flow.
	 */
	private static final int REQUEST_CAPTURE = 1;
	private static final int REQUEST_PICK = 2;
	private static final int REQUEST_CROP = 3;

	private HeadImageView avatarView;
	private TextView phoneView;
	private BottomButtonPopup albumPopup;
	/** The photo taken or the copy of the picture picked, before cropping. */
	private String picturePath;
	/**
	 * Where PicCropperActivity is told to save the cropped avatar; decoded after REQUEST_CROP.
	 */
	private String avatarPath;

	private void showUser(User user) {
		// A blank nickname falls back to the account name.
		String nick = user.getNickName();
		((TextView) findViewById(R.id.user_nick_name)).setText(isBlank(nick) ? user.getName() : nick);
		((TextView) findViewById(R.id.uid_text)).setText(user.getUserID());
		((TextView) findViewById(R.id.vip_level_text)).setText(user.getVipLevel());
		((TextView) findViewById(R.id.wealth_level_text)).setText(user.getVlevel());
		((TextView) findViewById(R.id.star_level_text)).setText(user.getZlevel());
		phoneView.setText(isPhoneBound() ? R.string.unbinding_phone : R.string.binding_phone);
	}

	private boolean isPhoneBound() {
		// Bound means the user's Isdnbinding value is non-blank; this decides both the row label
		// and which screen the row opens.
		return !isBlank(getCurrentUser().getIsdnbinding());
	}

	private void cropPicture() {
		Intent intent = new Intent(this, PicCropperActivity.class);
		intent.putExtra("imagePath", picturePath);
		intent.putExtra("savePath", avatarPath);
		startActivityForResult(intent, REQUEST_CROP);
	}

	private void copyPicture(Uri uri) throws Exception {
		// The gallery hands back a content URI, not a file, so the bytes are copied to picturePath
		// for the cropper to read.
		InputStream in = getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(picturePath);
		try {
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at end of stream, ending the loop; the finally block closes both
			// streams even when a read or write fails.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_home);
		avatarView = (HeadImageView) findViewById(R.id.user_photo);
		phoneView = (TextView) findViewById(R.id.phone_row);
		// The popup's button_one and button_two are handled in onClick as well but are not
		// registered here; the popup is given this activity when built.
		for (int id : new int[] { R.id.btnBack, R.id.user_photo, R.id.my_property_row,
				R.id.gift_card_row, R.id.third_gift_row, R.id.phone_row }) {
			findViewById(id).setOnClickListener(this);
		}
		String dir = PhoneInfoUtils.getTempPicPath();
		picturePath = dir + "/my_pick_pic.jpg";
		avatarPath = dir + "/my_templogo_pic.jpg";
		// The callback swaps in the bitmap once AsyncImageLoader delivers it.
		AsyncImageLoader.load("http://id.media-host.example/" + getCurrentUser().getAvatar(), new ImageLoadCallback() {
			@Override
			public void onImageLoaded(String url, Bitmap bitmap) {
				avatarView.setImageBitmap(bitmap);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding or unbinding the phone changes the user, so the rows are shown again.
		showUser(getCurrentUser());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.user_photo:
			albumPopup = new BottomButtonPopup(this, this);
			albumPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.button_one:
			albumPopup.dismiss();
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full photo to picturePath, so the
			// REQUEST_CAPTURE result needs no intent data.
			capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picturePath)));
			startActivityForResult(capture, REQUEST_CAPTURE);
			break;
		case R.id.button_two:
			albumPopup.dismiss();
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
			break;
		case R.id.my_property_row:
			openActivity(MyPropertyActivity.class);
			break;
		case R.id.gift_card_row:
			openActivity(GiftCardActivity.class);
			break;
		case R.id.third_gift_row:
			openActivity(ThirdGiftActivity.class);
			break;
		case R.id.phone_row:
			if (isPhoneBound()) {
				openActivity(UnBindMobileActivity.class);
			} else {
				// Stores "bind_mobile" under bindOrForgotP in the "user" preferences before the
				// bind screen opens.
				PreferenceUtil.putString(context, "user", "bindOrForgotP", "bind_mobile");
				openActivity(BindMobileActivity.class);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed step stops the flow, leaving the current avatar unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			switch (requestCode) {
			case REQUEST_PICK:
				copyPicture(data.getData());
				cropPicture();
				break;
			case REQUEST_CAPTURE:
				cropPicture();
				break;
			case REQUEST_CROP:
				avatarView.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
				break;
			}
		} catch (Exception e) {
			// A failed copy or decode is only printed; the avatar stays as it was.
			e.printStackTrace();
		}
	}
}
