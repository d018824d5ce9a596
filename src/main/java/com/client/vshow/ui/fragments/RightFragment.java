package com.client.vshow.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.dao.HotNewsDao;
import com.client.vshow.dao.MyMessageDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.BuyVipActivity;
import com.client.vshow.ui.HeadImageView;
import com.client.vshow.ui.LoginActivity;
import com.client.vshow.ui.PersonHomeActivity;
import com.client.vshow.ui.SettingActivity;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.home.PayChooseActivity;
import com.client.vshow.ui.me.MessageCenterActivity;
import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.User;

public class RightFragment
  extends BaseFragment
  implements View.OnClickListener
{
  private View buyCarView;
  private View rootView;
  private TextView appVersionView;
  TextView redDotView;
  private TextView idView;
  private TextView nickNameView;
  private TextView creditView;
  private TextView versionView;
  private TextView guestNameView;
  private Button logoutButton;
  private LinearLayout guestLayout;
  private LinearLayout userLayout;
  private View headContainer;
  private View settingsView;
  private View messageView;
  private Context context;
  private View vipView;
  HomeCallback homeActivity;
  HeadImageView avatarView;
  private Toast toast;
  private UserUpdateReceiver userUpdateReceiver;
  private BroadcastReceiver newsReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if ((!HotNewsDao.getInstance().hasUnreadMessages(context)) && (!MyMessageDao.getInstance().hasUnreadMessages(context, BaseApplication.getInstance().getCurrentUser().getUserID()))) {
        redDotView.setVisibility(View.GONE);
      } else {
        redDotView.setVisibility(View.VISIBLE);
      }
    }
  };
  
  private void showUser(User user)
  {
    guestLayout.setVisibility(View.GONE);
    userLayout.setVisibility(View.VISIBLE);
    loadAvatar(user);
    try
    {
      PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionView.setText(getString(R.string.current_version) + " V" + pinfo.versionName);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    if (!StringUtils.isBlank(user.getNickName())) {
      nickNameView.setText(user.getNickName());
    } else {
      nickNameView.setText(user.getName());
    }
    creditView.setText(user.getCredit());
  }
  
  private void loadAvatar(User user)
  {
    String imagePath = "http://id.media-host.example/" + user.avatar;
    AsyncImageLoader.load(imagePath, new ImageLoadCallback()
    {
      @Override
      public void onImageLoaded(String url, Bitmap bitmap)
      {
        avatarView.setImageBitmap(bitmap);
      }
    });
  }
  
  private void initViews()
  {
    context = getActivity();
    guestLayout = ((LinearLayout)rootView.findViewById(R.id.guest_id_view));
    userLayout = ((LinearLayout)rootView.findViewById(R.id.user_layout));
    avatarView = ((HeadImageView)rootView.findViewById(R.id.avatar));
    guestNameView = ((TextView)rootView.findViewById(R.id.guest_id));
    nickNameView = ((TextView)rootView.findViewById(R.id.nickName));
    headContainer = rootView.findViewById(R.id.head_container);
    idView = ((TextView)rootView.findViewById(R.id.id));
    vipView = rootView.findViewById(R.id.vip_wrapper);
    buyCarView = rootView.findViewById(R.id.buy_car);
    
    creditView = ((TextView)rootView.findViewById(R.id.credit));
    versionView = ((TextView)rootView.findViewById(R.id.app_version));
    appVersionView = ((TextView)rootView.findViewById(R.id.version));
    try
    {
      PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      appVersionView.setText(getString(R.string.current_version) + " V" + pinfo.versionName);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    logoutButton = ((Button)rootView.findViewById(R.id.logout));
    settingsView = rootView.findViewById(R.id.settings_wrapper);
    messageView = rootView.findViewById(R.id.message_wrapper);
    redDotView = ((TextView)rootView.findViewById(R.id.red_dot));
  }
  
  public ImageView getAvatarView()
  {
    return avatarView;
  }
  
  @Override
  protected void showToast(Context context, String s, int duration)
  {
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(context, s, duration);
    toast.show();
  }
  
  public void updateUser(boolean isLoggedIn, User user)
  {
    try
    {
      if (isLoggedIn)
      {
        showUser(user);
      }
      else
      {
        guestLayout.setVisibility(View.VISIBLE);
        userLayout.setVisibility(View.GONE);
        guestNameView.setText(user.getName());
      }
    }
    catch (Exception e) {}
  }
  
  public void bindClickListeners()
  {
    idView.setOnClickListener(this);
    avatarView.setOnClickListener(this);
    headContainer.setOnClickListener(this);
    logoutButton.setOnClickListener(this);
    vipView.setOnClickListener(this);
    buyCarView.setOnClickListener(this);
    settingsView.setOnClickListener(this);
    messageView.setOnClickListener(this);
  }
  
  public void registerNewsReceiver()
  {
    try
    {
      IntentFilter filter = new IntentFilter("new_broadcast_receiver");
      context.registerReceiver(newsReceiver, filter);
    }
    catch (Exception e)
    {
      Logger.error(e);
    }
  }
  
  public void unregisterNewsReceiver()
  {
    if (newsReceiver != null) {
      context.unregisterReceiver(newsReceiver);
    }
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    homeActivity = ((HomeActivity)activity);
    super.onAttach(activity);
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.avatar: 
      startActivity(new Intent(context, PersonHomeActivity.class));
      break;
    case R.id.head_container: 
    	if(!BaseApplication.getInstance().isLoggedIn()){
    		((BaseActivity)getActivity()).showActionDialog(1, null);
    	}else {
    		startActivity(new Intent(context, PayChooseActivity.class));
		}
      break;
    case R.id.id: 
      homeActivity.reload();
      break;
    case R.id.logout: 
      PreferenceUtil.putString(context, "user", "password", null);
      startActivity(new Intent(context, LoginActivity.class));
      break;
    case R.id.vip_wrapper: 
      startActivity(new Intent(context, BuyVipActivity.class));
      break;
    case R.id.buy_car: 
      startActivity(new Intent(context, BuyVipActivity.class).putExtra("type", "buyCar"));
      break;
    case R.id.settings_wrapper: 
      startActivity(new Intent(context, SettingActivity.class));
      break;
    case R.id.message_wrapper: 
      startActivity(new Intent(context, MessageCenterActivity.class));
      break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_right, container, false);
    }
    initViews();
    bindClickListeners();
    updateUser(BaseApplication.getInstance().isLoggedIn(), BaseApplication.getInstance().getCurrentUser());
    IntentFilter filter = new IntentFilter("vshow_user_update");
    if (userUpdateReceiver == null) {
      userUpdateReceiver = new UserUpdateReceiver(this);
      context.registerReceiver(userUpdateReceiver, filter);
    }
    return rootView;
  }
  
  @Override
  public void onDestroy()
  {
    context.unregisterReceiver(userUpdateReceiver);
    super.onDestroy();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
	try
    {
      boolean unread = HotNewsDao.getInstance().hasUnreadMessages(context);
      if ((unread) || (MyMessageDao.getInstance().hasUnreadMessages(context, BaseApplication.getInstance().getCurrentUser().getUserID()))) {
        redDotView.setVisibility(View.VISIBLE);
      } else {
        updateUser(BaseApplication.getInstance().isLoggedIn(), BaseApplication.getInstance().getCurrentUser());
        boolean aging = (BaseActivity.isRecentFutureDate(BaseApplication.getInstance().getCurrentUser().getExpirydate())) || (BaseActivity.isRecentFutureDate(BaseApplication.getInstance().getCurrentUser().getCarExpireTime()));
        if (aging)
        {
          // remind again once a day has passed since the last reminder
          long time = PreferenceUtil.getLong(context, "aging_remind_time", 0L);
          if (time > 1L)
          {
            boolean dayFar = System.currentTimeMillis() - time > 86400000L;
            if (dayFar) {
              redDotView.setVisibility(View.VISIBLE);
            } else {
              redDotView.setVisibility(View.GONE);
            }
          }
          else
          {
            redDotView.setVisibility(View.VISIBLE);
          }
        }
        else
        {
          redDotView.setVisibility(View.GONE);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
   }
  
  @Override
  public void onStart()
  {
    super.onStart();
    registerNewsReceiver();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    unregisterNewsReceiver();
  }
}
