package uiscratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.ui.fragments.FamilyListFragment;
import com.client.vshow.ui.giftview.GifMovieView;
import com.client.vshow.ui.giftview.LoadingDialog;
import com.client.vshow.ui.home.GiftSurfaceView;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.pull.*;
import com.client.vshow.ui.web.*;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiScratchTest {

	static void drag(View v, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (y0 + y1) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y1, 0));
	}

	@Test
	public void pull() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView p = new PullToRefreshListView(a, Robolectric.buildAttributeSet().build());
		a.setContentView(p);
		final List<String> calls = new ArrayList<String>();
		p.setMode(PullToRefreshBase.Mode.BOTH);
		p.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> v) { calls.add("down"); }
			public void onPullUpToRefresh(PullToRefreshBase<ListView> v) { calls.add("up"); }
		});
		p.getRefreshableView().setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		p.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		p.layout(0, 0, 480, 800);
		assertEquals(1, p.getRefreshableView().getHeaderViewsCount());
		drag(p, 100, 400);
		assertEquals(Arrays.asList("down"), calls);
		drag(p, 100, 400);
		assertEquals(1, calls.size());
		p.onRefreshComplete();
		drag(p, 400, 100);
		assertEquals(Arrays.asList("down", "up"), calls);
		p.onRefreshComplete();
		p.setMode(PullToRefreshBase.Mode.DISABLED);
		drag(p, 100, 400);
		assertEquals(2, calls.size());
		TextView empty = new TextView(a);
		p.getRefreshableView().setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		p.setEmptyView(empty);
		p.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		final int[] n = {0};
		p.setOnRefreshListener((OnRefreshListener2<ListView>) null);
		p.setOnRefreshListener(new OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> v) { n[0]++; }
		});
		p.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		p.layout(0, 0, 480, 800);
		drag(p, 100, 400);
		assertEquals(1, n[0]);
		PullToRefreshScrollView s = new PullToRefreshScrollView(a, Robolectric.buildAttributeSet().build());
		TextView child = new TextView(a);
		s.addView(child);
		assertSame(s.getRefreshableView(), child.getParent());
	}

	@Test
	public void giftAndGifAndDialog() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> got = new ArrayList<Integer>();
		Handler h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) { got.add(m.what); }
		};
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		GiftSurfaceView g = new GiftSurfaceView(a, new Rect(0, 0, 100, 100), b, 3, 20, 20, 10000, h);
		ShadowLooper.idleMainLooper(9000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(got.isEmpty());
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList(24608), got);
		assertEquals(15, GiftSurfaceView.scaleBitmap(b, 1.5f).getWidth());
		assertNull(GiftSurfaceView.scaleBitmap(null, 3, 3));
		GifMovieView gv = new GifMovieView(a, Robolectric.buildAttributeSet().build());
		gv.setMovieResource(R.drawable.first_open_hint_new2);
		LoadingDialog d = LoadingDialog.createDialog(a);
		d.setMessage("hello");
		d.show();
		assertTrue(d.isShowing());
		CookieHelper.setCookie(null);
	}

	@Test
	public void web() {
		Intent i = new Intent().putExtra("adv_url", "http://media.example/x").putExtra("adv_title", "T");
		Activity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		assertEquals("http://media.example/x", shadowOf((android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
		i = new Intent().putExtra("hot_html", "<b>x</b>").putExtra("Hot_title", "T").putExtra("Hot_time", "d");
		a = Robolectric.buildActivity(WebViewFromHtmlActivity.class, i).setup().get();
		assertNotNull(shadowOf((android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadData());
	}

	static View find(View v, Class<?> c) {
		if (c.isInstance(v)) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int k = 0; k < g.getChildCount(); k++) { View r = find(g.getChildAt(k), c); if (r != null) return r; }
		}
		return null;
	}

	@Test
	public void home() throws Exception {
		Activity welcome = AppRun.launch(true);
		Activity home = AppRun.next(welcome);
		assertTrue(home instanceof HomeActivity);
		AppRun.idle();
		View left = home.findViewById(R.id.listView_fragment_container);
		View right = home.findViewById(R.id.right_fragment_content);
		System.out.println("left shown " + left.isShown() + " right " + right.isShown());
		home.findViewById(R.id.despotList_button).performClick();
		System.out.println("after left: left shown " + left.isShown() + " right " + right.isShown());
		((HomeActivity) home).getSlidingMenu().showContent();
		home.findViewById(R.id.rank_button).performClick();
		System.out.println("after right: left shown " + left.isShown() + " right " + right.isShown());
		home.findViewById(R.id.menu_fifth_space).performClick();
		AppRun.waitFor(() -> ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof FamilyListFragment);
		AppRun.idle();
		Thread.sleep(500);
		AppRun.idle();
		ListView lv = (ListView) home.findViewById(R.id.family_list);
		System.out.println("families " + lv.getAdapter().getCount() + " right " + right.isShown());
		System.out.println(AppRun.texts(home));
		if (lv.getAdapter().getCount() > 0) {
			lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			lv.layout(0, 0, 480, 800);
			lv.performItemClick(lv.getChildAt(0), 0, 0);
			Intent next = shadowOf(home).getNextStartedActivity();
			System.out.println("started " + next.getComponent().getClassName() + " " + next.getStringExtra("familyId"));
		}
	}
}
