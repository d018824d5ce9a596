/*
 * Shows an auto-scrolling advertisement banner. loadAds fetches the ads on a background thread and
 * posts OPR_AD_QUERY_FINISH, and handler then calls refreshBanners. That method builds one image
 * page and one bullet for each ad, installs page-change and touch listeners and starts scrollTask.
 * scrollTask moves forward one page every 3.5 seconds and wraps to the first page, skipping while
 * userTouching is set. It reschedules itself only while autoPlaying is true, which onResume sets
 * and onPause and onDestroy clear. Touches are also reported as codes 1 to 3 to the scroll
 * controller obtained from HomeActivity.
 */
package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.client.vshow.R;
import com.client.vshow.dao.AdDao;
import com.client.vshow.ui.adapters.ViewPagerAdapter;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.web.WebViewActivity;
import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.AdInfo;
import com.client.vshow.vo.OperationType;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Kept across onCreateView calls so the layout is inflated only once, although initViews and
	 * loadAds still run each time.
	 */
	private View rootView = null;
	
	private View bannerLayout;

	ViewPager viewPager;
	private LinearLayout indicatorLayout;
	ImageView[] indicators;
	private List<View> bannerViews;

	private ViewPagerAdapter bannerAdapter;
	private Context hostContext;
	BannerScrollController scrollController;
	
	/**
	 * Set while the user touches the pager; pauses the automatic scrolling.
	 */
	boolean userTouching;
	/**
	 * Gates rescheduling in scrollTask; set when scrolling starts, cleared in onPause and
	 * onDestroy.
	 */
	boolean autoPlaying;

	/**
	 * Find the banner views and prepare the page list.
	 */
	private void initViews() {
		bannerLayout = rootView.findViewById(R.id.rl_banner);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_conent);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_indicator);

		hostContext = getActivity();
		bannerViews = new ArrayList<View>();
	}

	List<AdInfo> adInfos;
	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	private final int intervalMillis = 3500;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case OperationType.OPR_AD_QUERY_FINISH: // ads loaded
				refreshBanners();
				break;
			// Posted 1500 ms after ACTION_UP, so automatic scrolling resumes only after that
			// pause.
			case 3: // touch released, resume automatic scrolling
				userTouching = false;
				break;
			default:
				break;
			}

			// Drops any other queued message with the same code, e.g. extra code-3 messages from
			// quick repeated taps.
			handler.removeMessages(msg.what);
		}
	};
	
	Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// With 3 pages, current item 0 goes to 1 and item 2 wraps to 0; a single page or no
			// adapter never moves, but the task still reschedules.
			if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1 && !userTouching) {
				if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				} else {
					viewPager.setCurrentItem(0, true);
				}
			}
			if (viewPager != null){
				// Locks on the Runnable itself. Removing pending callbacks before posting keeps at
				// most one queued copy, even when refreshBanners and onResume each posted one.
				synchronized (this) {
					if (autoPlaying) {
					    viewPager.removeCallbacks(scrollTask);
						viewPager.postDelayed(scrollTask, intervalMillis);
					}
				}
			}
		}
	};

	@SuppressLint("NewApi")
	final void refreshBanners() {
		
		if (adInfos != null) {
			// Reports code 1 to the scroll controller before the pages are rebuilt.
			scrollController.onFragmentEvent(null, 1);
			bannerLayout.setVisibility(View.VISIBLE);
			// A fresh page list on every refresh; each image loads asynchronously, and its
			// callback sets the bitmap on the ImageView captured for that ad.
			bannerViews = new ArrayList<View>();
			for (int i = 0; i < adInfos.size(); i++) {

				final ImageView iv = new ImageView(hostContext);
				iv.setOnClickListener(this);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				AsyncImageLoader.load("http://media.example/"
						+ adInfos.get(i).getImage(), new ImageLoadCallback() {
					private final ImageView imageView = iv;
					@Override
					public void onImageLoaded(String imageUri, Bitmap loadedImage) {
						imageView.setImageBitmap(loadedImage);
					}
				});


				// The tag carries the ad so onClick can read its link and title.
				iv.setTag(adInfos.get(i));
				bannerViews.add(iv);
			}

			// One bullet per page, with the first red because the pager starts at page 0.
			indicators = new ImageView[bannerViews.size()];
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 10, 5, 10);

			// Clearing old bullets keeps a repeated refresh from stacking duplicate indicators.
			indicatorLayout.removeAllViews();
			for (int i = 0; i < indicators.length; i++) {

				ImageView iv = new ImageView(hostContext);
				iv.setLayoutParams(lp);
				iv.setScaleType(ImageView.ScaleType.CENTER);
				iv.setMaxWidth(20);
				iv.setMaxHeight(20);
				indicators[i] = iv;

				if (i == 0) {
					indicators[i].setImageResource(R.drawable.bullet_red);
				} else {
					indicators[i].setImageResource(R.drawable.bullet_gray);
				}
				indicatorLayout.addView(indicators[i]);

			}

			bannerAdapter = new ViewPagerAdapter(bannerViews);
			viewPager.setAdapter(bannerAdapter);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int selectedPage) {
					// Only the selected page's bullet is red; all others turn gray.
					for (int i = 0; i < indicators.length; i++) {
						if (i == selectedPage) {
							indicators[i].setImageResource(R.drawable.bullet_red);
						} else {
							indicators[i].setImageResource(R.drawable.bullet_gray);
						}
					}
				}

			});

			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					viewPager.requestFocus();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						scrollController.onFragmentEvent(null, 2);
						userTouching = true;
						break;
					case MotionEvent.ACTION_MOVE:
						scrollController.onFragmentEvent(null, 2);
						userTouching = true;
						break;
					case MotionEvent.ACTION_UP:
						scrollController.onFragmentEvent(null, 3);
						handler.sendEmptyMessageDelayed(3, 1500L);
						break;
					default:
						break;
					}
					// Returning false leaves the event to the ViewPager, so swipes still work.
					return false;
				}
			});
			// Starts the first automatic advance one interval after the pages are set.
			viewPager.postDelayed(scrollTask, intervalMillis);
			autoPlaying = true;
			
		} else {
			// A null result hides the whole banner.
			bannerLayout.setVisibility(View.GONE);
		}	
	}

	/*
	 * Load all the advertisements of the banner
	 */
	public void loadAds() {

		runInBackground(new Runnable() {

			@Override
			public void run() {

				adInfos = AdDao.getAds();
				handler.sendEmptyMessage(OperationType.OPR_AD_QUERY_FINISH);
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// The host must be a HomeActivity; any other activity raises a ClassCastException with
			// a new message.
			scrollController = ((HomeActivity) activity).getHomeFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBannerClickListener");
		}
	    
		super.onAttach(activity);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fra_banner, container, false);
		}

		initViews();
		loadAds();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarts scrolling only if it was stopped; before the ads arrive, the task finds no
		// adapter and just keeps rescheduling.
		if(!autoPlaying){
			viewPager.postDelayed(scrollTask, intervalMillis);
			autoPlaying = true;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			viewPager.removeCallbacks(scrollTask);
		    autoPlaying = false;
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only clears the flag, so an already queued scrollTask still runs once but does not post
		// itself again.
		autoPlaying = false;
	}

	@Override
	public void onClick(View v) {
		try {
			AdInfo ai = (AdInfo) v.getTag();
			// Only ads with a non-blank href open WebViewActivity; the rest are logged at debug
			// level.
			if (ai != null && !StringUtils.isBlank(ai.getHref())) {
				Intent intent = new Intent(hostContext, WebViewActivity.class);
				intent.putExtra("adv_url", ai.getHref());
				intent.putExtra("adv_title", ai.getTitle());
				startActivity(intent);
			} else {
				Logger.debug("href=null");
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
