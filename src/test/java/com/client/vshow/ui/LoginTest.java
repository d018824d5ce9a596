/*
 * Walks every sign-in path from a guest's home: the account form, registration with its auth code
 * and field checks, the invitation code, password reset and e-mail binding, Facebook and Twitter.
 * Helpers reach screens by taps, clear and wait for toasts, and follow activity starts through
 * Robolectric's shadows. assertHomeAs ends each successful path by checking both BaseApplication's
 * user and home's nickname view. Server errors come from stopping StandInServer inside
 * try/finally, so it is restarted even when an assertion fails.
 */
package com.client.vshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.bind.BindEmailActivity;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.web.TwitterLoginActivity;
import com.client.vshow.util.PreferenceUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Signing in, each from the start: welcome, home, the right panel's login prompt, the login screen.
 * The stand-in's data lives for the whole run, so the tests that change an account register their own.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Appended to generated names so two calls that get the same nanoTime remainder still differ:
	 * "acct" + 12345 + 1 gives acct123451.
	 */
	static final AtomicInteger COUNT = new AtomicInteger();

	/** Opens the right panel of home and taps the view. */
	public static void tapRight(Activity home, int id) throws Exception {
		// The rank button opens the right panel; idling after each tap lets the panel and then the
		// tapped view act.
		home.findViewById(R.id.rank_button).performClick();
		AppRun.idle();
		home.findViewById(id).performClick();
		AppRun.idle();
	}

	/** A guest on home taps the right panel's head and the prompt's login button. */
	static LoginActivity loginScreen() throws Exception {
		Activity home = AppRun.home(null, null);
		// A guest tapping the panel's head gets a prompt whose positive button opens the login
		// screen.
		tapRight(home, R.id.head_container);
		AppRun.dialogWith(R.id.positive).findViewById(R.id.positive).performClick();
		return (LoginActivity) AppRun.next(home);
	}

	/** A new account made through the stand-in (the register screen's own test is below); its name. */
	public static String newUser() {
		standin.StandInServer.start();
		// The password is secret1; the name is returned because tests sign in with it.
		String name = "acct" + System.nanoTime() % 100000 + COUNT.incrementAndGet();
		UserDao.register(name, "secret1", "secret1", true, null, "", "imei", UserDao.fetchAuthCode().getAuthKey(), null);
		return name;
	}

	/** The next activity started for a result (plain starts, recorded with code -1, are passed over). */
	public static ShadowActivity.IntentForResult started(Activity a) throws Exception {
		ShadowActivity.IntentForResult[] s = new ShadowActivity.IntentForResult[1];
		// Intents read and rejected here are consumed from the queue.
		AppRun.waitFor(() -> (s[0] = shadowOf(a).getNextStartedActivityForResult()) != null && s[0].requestCode >= 0);
		return s[0];
	}

	public static android.content.SharedPreferences prefs() {
		// The same file PreferenceUtil writes under "user", holding username, password and
		// logintype.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/** Taps the view and waits for the toast with that text. */
	public static void toast(Activity a, int view, int message) throws Exception {
		toast(a, view, a.getString(message));
	}

	public static void toast(Activity a, int view, String message) throws Exception {
		// Reset first, so an identical earlier toast can't satisfy the wait before the click has
		// had its effect.
		ShadowToast.reset();
		a.findViewById(view).performClick();
		AppRun.waitFor(() -> message.equals(AppRun.toast()));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The app's signed-in user on the home it went to after the login screen. */
	static Activity assertHomeAs(Activity from, String nickName) throws Exception {
		Activity home = AppRun.next(from);
		assertTrue(home instanceof HomeActivity);
		assertTrue(BaseApplication.getInstance().isLoggedIn());
		assertEquals(nickName, BaseApplication.getInstance().getCurrentUser().getNickName());
		// Both the app state and the home screen's view must show the nickname.
		assertEquals(nickName, ((TextView) home.findViewById(R.id.nickName)).getText().toString());
		return home;
	}

	/**
	 * The form checks the empty username before the password, and only then asks the server, whose
	 * refusal text is shown as is. A success saves username, password and logintype "0".
	 */
	@Test
	public void accountLogin() throws Exception {
		LoginActivity login = loginScreen();
		type(login, R.id.username_edittext, "");
		toast(login, R.id.login_button, R.string.prompt_username_not_empty);
		type(login, R.id.username_edittext, "alice01");
		type(login, R.id.password_edittext, "");
		toast(login, R.id.login_button, R.string.prompt_password_not_empty);
		type(login, R.id.password_edittext, "wrong99");
		toast(login, R.id.login_button, "Wrong username or password");
		type(login, R.id.password_edittext, "alice123");
		toast(login, R.id.login_button, R.string.login_success);
		assertHomeAs(login, "Alice");
		assertEquals("alice01", prefs().getString("username", null));
		assertEquals("alice123", prefs().getString("password", null));
		assertEquals("0", prefs().getString("logintype", null));
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = loginScreen();
		// a stale type, as an earlier Twitter sign-in leaves it
		PreferenceUtil.putString(login, "user", "logintype", "2");
		login.findViewById(R.id.register_button).performClick();
		RegisterActivity reg = (RegisterActivity) AppRun.next(login);
		AppRun.waitFor(() -> reg.authKey != null && ((ImageView) reg.findViewById(R.id.authcode)).getDrawable() != null);
		String key = reg.authKey;
		// Tapping the code image fetches a new key, seen as authKey changing.
		reg.findViewById(R.id.authcode).performClick();
		AppRun.waitFor(() -> !key.equals(reg.authKey));

		// Each row fills username, password, confirm and e-mail, and is paired by index with a
		// toast. Empty comes before whitespace, which comes before length, and username before
		// password. For example, row 4's "abc" fails username_ge6 though its password is fine, and
		// row 6 gets pwd_cant_be_null for the empty confirm field.
		String[][] steps = { { "", "", "", "" }, { "ab cdef", "", "", "" }, { "abcdef", "", "", "" },
				{ "abcdef", "se cret", "", "" }, { "abc", "secret", "", "" }, { "abcdef", "sec", "", "" },
				{ "abcdef", "secret", "", "" }, { "abcdef", "secret", "sec", "" }, { "abcdef", "secret", "secret", "" } };
		int[] toasts = { R.string.username_cant_be_null, R.string.username_cant_be_whitespace, R.string.pwd_cant_be_null,
				R.string.pwd_cant_be_whitespace, R.string.username_ge6, R.string.register_pwd_ge6, R.string.pwd_cant_be_null,
				R.string.pwd_ge6, R.string.email_cant_be_null };
		int[] fields = { R.id.username, R.id.password, R.id.confirmPwd, R.id.emailInput };
		for (int i = 0; i < steps.length; i++) {
			for (int f = 0; f < fields.length; f++) {
				type(reg, fields[f], steps[i][f]);
			}
			toast(reg, R.id.btn_submit, toasts[i]);
		}
		type(reg, R.id.emailInput, "new@example.com");
		type(reg, R.id.username, "alice01");
		// Only after every local check passes does the server answer, here that the name exists.
		toast(reg, R.id.btn_submit, "This username is taken");

		String name = "reg" + System.nanoTime() % 1000000;
		type(reg, R.id.username, name);
		toast(reg, R.id.btn_submit, R.string.register_success);
		assertHomeAs(reg, name);
		assertEquals(name, prefs().getString("username", null));
		assertEquals("0", prefs().getString("logintype", null));
	}

	@Test
	public void invitationCodeWhenTheConfigAsks() throws Exception {
		LoginActivity login = loginScreen();
		// The flag is set before the register screen opens, which then shows the invitation field.
		BaseApplication.getInstance().getConfig().setEnable_invitation_code("1");
		login.findViewById(R.id.register_button).performClick();
		RegisterActivity reg = (RegisterActivity) AppRun.next(login);
		assertEquals(View.VISIBLE, reg.findViewById(R.id.invitationLayout).getVisibility());
		type(reg, R.id.username, "abcdef");
		type(reg, R.id.password, "secret");
		type(reg, R.id.confirmPwd, "secret");
		// An empty invitation code is reported before the empty e-mail, so that check comes first.
		toast(reg, R.id.btn_submit, R.string.invitationcode_cant_be_null);
		// only a code that a user holds
		AppRun.waitFor(() -> reg.authKey != null);
		type(reg, R.id.username, "inv" + System.nanoTime() % 1000000);
		type(reg, R.id.emailInput, "inv@example.com");
		type(reg, R.id.invitationCode, "MADE-UP");
		toast(reg, R.id.btn_submit, "Unknown invitation code");
		type(reg, R.id.invitationCode, "ALICE-1");
		toast(reg, R.id.btn_submit, R.string.register_success);
	}

	@Test
	public void forgotPasswordAndBindEmail() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.reset_password_txt).performClick();
		BindEmailActivity forgot = (BindEmailActivity) AppRun.next(login);
		// The reset screen is BindEmailActivity under a different title.
		assertEquals(login.getString(R.string.forget_password), ((TextView) forgot.findViewById(R.id.text_title2)).getText());
		type(forgot, R.id.edit_email, "nobody@example.com");
		toast(forgot, R.id.btn_email_confirm, "No account has this email");
		// Neither address is known to the server, whatever its domain.
		type(forgot, R.id.edit_email, "nobody@mail-box.example.info");
		toast(forgot, R.id.btn_email_confirm, "No account has this email");
		type(forgot, R.id.edit_email, "alice@example.com");
		StandInServer.stop();
		try {
			// With the server stopped, the same request shows server_connection; once restarted,
			// it sends the mail.
			toast(forgot, R.id.btn_email_confirm, R.string.server_connection);
		} finally {
			StandInServer.start();
		}
		toast(forgot, R.id.btn_email_confirm, R.string.msg_send_email_ok);

		// binding: Settings' e-mail row of a user with none
		String name = newUser();
		// A fresh account has no e-mail, so Settings shows unbind_account.
		Activity home = AppRun.home(name, "secret1");
		tapRight(home, R.id.settings_wrapper);
		SettingActivity settings = (SettingActivity) AppRun.next(home);
		assertEquals(home.getString(R.string.unbind_account), ((TextView) settings.findViewById(R.id.emailStatus)).getText());
		settings.findViewById(R.id.bindEmail).performClick();
		BindEmailActivity bind = (BindEmailActivity) AppRun.next(settings);
		type(bind, R.id.edit_email, "not-an-address");
		// The address format is checked locally; an address held by another account is refused by
		// the server.
		toast(bind, R.id.btn_email_confirm, R.string.msg_email_invalid);
		type(bind, R.id.edit_email, "alice@example.com");
		toast(bind, R.id.btn_email_confirm, "This email belongs to another account");
		type(bind, R.id.edit_email, name + "@example.com");
		StandInServer.stop();
		try {
			toast(bind, R.id.btn_email_confirm, R.string.server_connection);
		} finally {
			StandInServer.start();
		}
		toast(bind, R.id.btn_email_confirm, R.string.bind_email_ok);
		// A fresh login returns the bound address from the server.
		assertEquals(name + "@example.com", UserDao.login(name, "secret1", "0", "").getUser().getEmail());
	}

	@Test
	public void facebookLogin() throws Exception {
		LoginActivity login = loginScreen();
		// The Facebook image logs in without a form. The saved key_fb_user id also builds the
		// nickname, and logintype becomes "1".
		toast(login, R.id.fb_img, R.string.login_success);
		assertEquals("100000000000001", PreferenceUtil.getString(login, "key_fb_user", null));
		Activity home = assertHomeAs(login, "facebookId100000000000001");
		assertEquals("1", prefs().getString("logintype", null));
		// after a logout the login form is blank, not filled with the Facebook id
		tapRight(home, R.id.settings_wrapper);
		// Logging out from Settings opens the login screen with an empty username.
		Activity settings = AppRun.next(home);
		settings.findViewById(R.id.logoutBtn).performClick();
		assertEquals("", ((TextView) AppRun.next(settings).findViewById(R.id.username_edittext)).getText().toString());
	}

	@Test
	public void twitterLogin() throws Exception {
		LoginActivity login = loginScreen();
		// The Twitter image starts TwitterLoginActivity for a result; the test opens it from that
		// very intent.
		login.findViewById(R.id.tw_img).performClick();
		ShadowActivity.IntentForResult started = started(login);
		TwitterLoginActivity page = (TwitterLoginActivity) AppRun.open(started.intent);
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The page's WebView is the content view's first child; its last loaded URL is the
		// authorization page.
		String url = shadowOf(web).getLastLoadedUrl();
		// the browser's part: the user approves and the page redirects to the callback
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The test fetches that URL without following redirects, taking the Location header as the
		// callback the browser would get.
		c.setInstanceFollowRedirects(false);
		String callback = c.getHeaderField("Location");
		assertTrue(callback.startsWith("vshow://twitter_callback"));
		// The WebViewClient claims the callback URL and finishes the page with RESULT_OK and an
		// oauth_verifier.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		Intent result = shadowOf(page).getResultIntent();
		assertNotNull(result.getStringExtra("oauth_verifier"));
		// Passing the result back to the login screen completes the sign-in, storing
		// key_twitter_token and logintype "2".
		shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);
		AppRun.waitFor(() -> login.getString(R.string.login_success).equals(AppRun.toast()));
		assertNotNull(PreferenceUtil.getString(login, "key_twitter_token", null));
		assertHomeAs(login, "twitterId777001");
		assertEquals("2", prefs().getString("logintype", null));
	}
}
