package accountscratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.MyMessageDao;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.LoginActivity;
import com.client.vshow.ui.PersonHomeActivity;
import com.client.vshow.ui.PicCropperActivity;
import com.client.vshow.ui.bind.BindMobileActivity;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.me.UserMessageActivity;
import com.client.vshow.ui.web.TwitterLoginActivity;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.vo.UserMessage;
import com.client.vshow.vo.UserResult;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupWindow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScratchTest {

	static void loginAs(String name, String pw) throws Exception {
		standin.StandInServer.start();
		UserResult r = UserDao.login(name, pw, "0", "127.0.0.1");
		BaseApplication.getInstance().setUser(r.getUser());
		BaseApplication.getInstance().setLoggedIn(true);
		BaseApplication.getInstance().setDeviceId(r.getToken());
	}

	@Test
	public void facebookLogin() throws Exception {
		standin.StandInServer.start();
		Activity login = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		login.findViewById(R.id.fb_img).performClick();
		Activity home = AppRun.next(login);
		System.out.println("FB " + PreferenceUtil.getString(login, "key_fb_user", null) + " " + BaseApplication.getInstance().getCurrentUser().getUserID() + " " + home.getClass());
		assertTrue(home instanceof HomeActivity);
		assertEquals("100000000000001", PreferenceUtil.getString(login, "key_fb_user", null));
		assertTrue(BaseApplication.getInstance().isLoggedIn());
	}

	@Test
	public void twitterLogin() throws Exception {
		standin.StandInServer.start();
		Activity login = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		login.findViewById(R.id.tw_img).performClick();
		final Intent[] started = new Intent[1];
		AppRun.waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
		String url = started[0].getStringExtra("url");
		System.out.println("TW url " + url);
		Activity tw = AppRun.open(started[0]);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setInstanceFollowRedirects(false);
		String location = c.getHeaderField("Location");
		System.out.println("TW location " + location);
		WebView web = (WebView) ((android.view.ViewGroup) tw.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
		assertTrue(tw.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tw).getResultCode());
		shadowOf(login).receiveResult(started[0], Activity.RESULT_OK, shadowOf(tw).getResultIntent());
		Activity home = AppRun.next(login);
		System.out.println("TW " + PreferenceUtil.getString(login, "key_twitter_user", null) + " " + home.getClass());
		assertTrue(home instanceof HomeActivity);
		assertEquals("777001", PreferenceUtil.getString(login, "key_twitter_user", null));
	}

	@Test
	public void personHome() throws Exception {
		loginAs("carol03", "carol123");
		Activity home = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class));
		AppRun.show(home, "person_home");
		assertEquals("Carol", ((TextView) home.findViewById(R.id.user_nick_name)).getText().toString());
		home.findViewById(R.id.my_property_row).performClick();
		System.out.println("NEXT " + shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.phone_row).performClick();
		System.out.println("PHONE " + shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		loginAs("alice01", "alice123");
		Activity home2 = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class));
		home2.findViewById(R.id.phone_row).performClick();
		Intent bind = shadowOf(home2).getNextStartedActivity();
		assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("bind_mobile", PreferenceUtil.getString(home2, "user", "bindOrForgotP", null));
		// avatar: pick then crop
		home2.findViewById(R.id.user_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_two).performClick();
		Intent pick = shadowOf(home2).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffff0000);
		try (FileOutputStream o = new FileOutputStream(src)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
		shadowOf(home2).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
		Intent crop = shadowOf(home2).getNextStartedActivity();
		System.out.println("CROP " + crop.getExtras());
		assertEquals(PicCropperActivity.class.getName(), crop.getComponent().getClassName());
		Activity cropper = AppRun.open(crop);
		cropper.findViewById(R.id.save_btn).performClick();
		assertTrue(new File(crop.getStringExtra("savePath")).length() > 0);
		shadowOf(home2).receiveResult(crop, Activity.RESULT_OK, null);
		Object d = ((android.widget.ImageView) home2.findViewById(R.id.user_photo)).getDrawable();
		System.out.println("AVATAR " + d);
		assertTrue(d instanceof BitmapDrawable);
		AppRun.show(home2, "person_home2");
	}

	@Test
	public void userMessages() throws Exception {
		loginAs("alice01", "alice123");
		List<UserMessage> list = new ArrayList<UserMessage>();
		for (int i = 1; i <= 3; i++) {
			UserMessage m = new UserMessage();
			m.setId("" + i); m.setRecvUser("10001"); m.setTitle("T" + i); m.setMessage("M" + i);
			m.setIsread("0"); m.setNotifyTime("2014-06-0" + i + " 10:00:00"); m.setType("1"); m.setSender("x");
			list.add(m);
		}
		MyMessageDao.getInstance().saveMessages(RuntimeEnvironment.getApplication(), list);
		UserMessageActivity a = (UserMessageActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class));
		ListView lv = ((com.client.vshow.ui.pull.PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
		AppRun.waitFor(() -> lv.getAdapter().getCount() == 3);
		AppRun.show(a, "user_messages");
		lv.measure(0, 0); lv.layout(0, 0, 480, 800);
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.layout_message_item).performClick();
		AppRun.waitFor(() -> MyMessageDao.getInstance().countUnreadMessages(a, "10001") == 2);
		row.findViewById(R.id.layout_message_item).performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dynamic_choose_img).performClick();
		AppRun.waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals(2, MyMessageDao.getInstance().loadMessagesForUser(a, 0, "10001").size());
		System.out.println("MSG toast " + AppRun.toast());
	}
}
