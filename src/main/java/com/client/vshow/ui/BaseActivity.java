/*
 * Base activity that gives every screen shared helpers for dialogs, a loading indicator, toasts,
 * screen navigation and access to application-wide state. One Dialog field is shared by the full
 * confirm dialog and the action dialogs, and each one swaps in its own content view, while the car
 * price dialog has its own Dialog. showLoadingWithTimeout sets isLoading and queues a delayed
 * handler message. If dismissLoading has not cleared the flag by the time that message arrives,
 * the loading dialog is closed and a network prompt offers to finish the screen. onCreate records
 * the screen width used to scale dialog images, and onResume and onPause report to the two
 * analytics agents.
 */
package com.client.vshow.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.ui.adapters.PriceAdapter;
import com.client.vshow.ui.giftview.LoadingDialog;
import com.client.vshow.ui.home.GiftSurfaceView;
import com.client.vshow.ui.home.PayChooseActivity;
import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.CarPrice;
import com.client.vshow.vo.Config;
import com.client.vshow.vo.PayChooseItem;
import com.client.vshow.vo.ShareObj;
import com.client.vshow.vo.User;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorrivex.android.TrackAgent;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Abstract base that each screen extends; the annotation turns off lint's API-level warnings for
 * the whole class.
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {
	public static boolean isDebug = false;
	/**
	 * The activity itself serves as the context for every dialog, toast and intent built here.
	 * Dialogs need an activity context for their window.
	 */
	public Context context = BaseActivity.this;
	/**
	 * The action dialog's views are cached between showBuyVipDialog and showActionDialog calls.
	 * They are inflated again once dialogView no longer has a parent.
	 */
	private LinearLayout dialogView;
	private Button positiveButton;
	/**
	 * The car price dialog's views, kept in fields so its listeners and later calls can update
	 * them. priceView's tag holds the CarPrice now selected.
	 */
	TextView priceView;
	ListView carListView;
	private LinearLayout carListContainer;
	private Button negativeButton;

	private TextView titleView;
	private TextView messageView;
	/**
	 * Lazily created Dialog shared by showDialogFull, showBuyVipDialog and showActionDialog; it
	 * shows whichever content view was set last. onDestroy dismisses it.
	 */
	Dialog dialog;
	/**
	 * Built once by showCarPriceDialog and reused on later calls.
	 */
	Dialog carDialog;
	protected ProgressDialog progressDialog;
	/**
	 * The last toast shown, kept so the next one can cancel it.
	 */
	private Toast toast;
	/**
	 * True from showLoadingWithTimeout until dismissLoading. The handler checks it so a late
	 * timeout message does nothing.
	 */
	public boolean isLoading = false;

	/**
	 * Created with the activity, so its messages run on the thread that built the activity and may
	 * touch views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Queued by showLoadingWithTimeout. If loading is still on when it arrives, the
			// spinner is closed and a single-button prompt appears whose button finishes this
			// screen.
			case 7877:
				if (isLoading) {
					dismissLoading();
					showConfirmDialogWithOptions(
							getStringRes(R.string.please_check_your_netconnection_or_login_latter),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							}, true, false, "");
				}
				break;
			
			// Routes to the overridable onLoadTimeout hook, which by default only closes the
			// loading dialog.
			case 78777:
				onLoadTimeout();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Set in onCreate and used to scale the VIP level image. It stays 0 until onCreate runs.
	 */
	int screenWidth;
	private int screenHeight;

	/**
	 * Thread Utility
	 * 
	 *_______________________________________________________________________
	 * Method is running the runnable object in the background
	 * 
	 * __________________________________________________________________________
	 */
	public void runInBackground(final Runnable runnable) {
		// Starts a new thread on each call, with no pooling. The runnable runs off the main
		// thread, so any view updates must go back through handler.
		final Thread thread = new Thread(runnable);
		thread.start();
	}

	/** The screen's background load; screens with one override it. */
	protected void scheduleLoad() {
	}

	/**
	 * Starts the thread the caller built. Starting the same Thread object twice throws
	 * IllegalThreadStateException.
	 */
	protected void startThread(final Thread thread) {
		thread.start();
	}

	// 装饰价格
	private SpannableStringBuilder formatPriceText(String price, String period,
			String charge) {
		// Builds "price rmb / period unit" with only the price in bold. For example, price "30",
		// period "1" and charge "0" give "30 <rmb> / 1 <month1>".
		Resources resources = context.getResources();
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		String rmb = resources.getString(R.string.rmb);
		textBuilder.append(price);
		// The span ends at the current length, which at this point is only the price.
		// EXCLUSIVE_EXCLUSIVE keeps the text appended later out of the bold style.
		textBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
				textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textBuilder.append(" ");
		textBuilder.append(rmb);
		textBuilder.append(" / ");
		textBuilder.append(period);
		textBuilder.append(" ");
		// Only "0" chooses the month unit. Any other value, including the null passed by
		// showCarPriceDialog's fallback, chooses the year unit.
		if ("0".equals(charge)) {
			String month = resources.getString(R.string.month1);
			textBuilder.append(month);
		} else {
			String year = resources.getString(R.string.year);
			textBuilder.append(year);
		}

		return textBuilder;
	}

	/**
	 * Sets the dialog width to four fifths of the shorter screen side, so it is the same in
	 * portrait and landscape. Example: 1080x1920 and 1920x1080 both give 1080*4/5 = 864.
	 */
	private void setDialogWidth(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes();
		int width = d.getWidth();
		int height = d.getHeight();
		if (width>height) {
			p.width = height * 4 / 5;
		}else{
			p.width = width * 4 / 5;
		}
		// The edited attributes take effect only once they are written back to the window.
		dialogWindow.setAttributes(p);
	}

	/**
	 * Returns true only when the string parses and lies strictly in the future by less than 72
	 * hours. An empty or null string, a length other than 6, 8 or 14, and a parse failure all
	 * return false.
	 */
	public static boolean isRecentFutureDate(String dateStr) {
		boolean result = false;
		if (!TextUtils.isEmpty(dateStr)) {
			String format = "";
			if (dateStr.length() == 6) {
				format = "HHmmss";

			} else if (dateStr.length() == 8) {
				format = "yyyyMMdd";
			} else if (dateStr.length() == 14) {
				format = "yyyyMMddHHmmss";
			} else {
				return false;
			}
			// A new formatter is made for each call, so this static method does not share a
			// SimpleDateFormat between threads. It uses the default locale and time zone.
			SimpleDateFormat sf = new SimpleDateFormat(format);
			try {
				long time = sf.parse(dateStr).getTime();
				long now = System.currentTimeMillis();
				if (time > now) {
					// 3 * 24 * 3600 * 1000 = 259,200,000 ms, which is three days. The l suffix
					// makes the product a long.
					if (time - now < 3 * 24 * 3600
							* 1000l) {
						return true;
					}
				}
			} catch (ParseException e) {
				// A parse failure is logged and falls through to the false result.
				Logger.error(e);
			}
		}

		return result;
	}

	public String getLocalIpAddress() {
		return BaseApplication.getInstance().getLocalIpAddress();
	}

	/**
	 * Two-button dialog with no VIP image and no third line.
	 */
	public void showDialog(String title, String description,
			String positiveText, String negativeText,
			OnClickListener onPositiveClickListener,
			OnClickListener onNegativeClickListener) {
		showDialogWithFlags(title, description, positiveText, negativeText,
				onPositiveClickListener, onNegativeClickListener, false, false,
				"");
	}

	/**
	 * Same as showDialogFull, with the third line hidden.
	 */
	public void showDialogWithFlags(String title, String description,
			String positiveText, String negativeText,
			OnClickListener onPositiveClickListener,
			OnClickListener onNegativeClickListener, boolean isDefaultConfirm,
			boolean isVipLevelImage, String levelUrl) {
		showDialogFull(title, description, positiveText, negativeText,
				onPositiveClickListener, onNegativeClickListener,
				isDefaultConfirm, isVipLevelImage, levelUrl, null, false);

	}

	public void showDialogFull(String title, String description,
			String positiveText, String negativeText,
			OnClickListener onPositiveClickListener,
			OnClickListener onNegativeClickListener, boolean isDefaultConfirm,
			boolean isVipLevelImage, String levelUrl, String third,
			boolean isShowThird) {
		// The dialog is created once and then reused by every dialog helper in this class.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.MyDialogStyle);
		}
		// While the shared dialog is showing any content, including an action dialog, the call
		// does nothing and its texts and listeners are dropped.
		if (!dialog.isShowing()) {
			// A fresh view is inflated on each call and set as the content. This detaches the
			// action dialog's cached dialogView, so the action helpers inflate it again.
			View view = getLayoutInflater().inflate(
					R.layout.default_dialog_big, null);
			Button positive = (Button) view.findViewById(R.id.dialog_positive);
			Button negative = (Button) view.findViewById(R.id.dialog_negative);
			TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
			final TextView msg = (TextView) view.findViewById(R.id.dialog_msg);
			TextView thirdText = (TextView) view.findViewById(R.id.third);
			// Empty or null strings leave the layout's default text in place.
			if (!StringUtils.isEmpty(title))
				titleText.setText(title);
			if (!StringUtils.isEmpty(description))
				msg.setText(description);
			if (!StringUtils.isEmpty(third)) {
				thirdText.setText(third);
			}
			if (!StringUtils.isEmpty(positiveText))
				positive.setText(positiveText);
			if (!StringUtils.isEmpty(negativeText))
				negative.setText(negativeText);
			// The third line is shown only when isShowThird is set, whatever third holds.
			if (isShowThird) {
				thirdText.setVisibility(View.VISIBLE);
			} else {
				thirdText.setVisibility(View.GONE);
			}

			// The level image loads asynchronously and is appended after the description when it
			// arrives. It is scaled from 220x70 at a 1080-pixel width; on a 720-pixel screen that
			// gives 146x46. If scaling returns null, the placeholder text itself is appended.
			if (isVipLevelImage) {
				ImageLoadCallback loadCallback = new ImageLoadCallback() {

					@Override
					public void onImageLoaded(String imageURL, Bitmap bitmap) {
						if (bitmap != null) {
							SpannableString spannableString = new SpannableString(
									"[vlevel]");
							Bitmap sb = GiftSurfaceView.scaleBitmap(bitmap,
									(int) (220 * (screenWidth / 1080f)),
									(int) (70 * (screenWidth / 1080f)));
							if (sb != null) {
								ImageSpan span = new ImageSpan(sb,
										ImageSpan.ALIGN_BASELINE);
								spannableString.setSpan(span, 0,
										spannableString.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							msg.append(spannableString);
						}
					}
				};
				AsyncImageLoader.load(levelUrl, loadCallback);
			}

			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			setDialogWidth(dialog);
			// A null listener falls back to one that just dismisses. A listener passed by the
			// caller replaces it and has to dismiss the dialog itself.
			positive
					.setOnClickListener(onPositiveClickListener == null ? new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissDialog(dialog);
						}
					} : onPositiveClickListener);
			negative
					.setOnClickListener(onNegativeClickListener == null ? new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissDialog(dialog);
						}
					} : onNegativeClickListener);
			// isDefaultConfirm hides the negative button, which leaves a single-button dialog.
			if (isDefaultConfirm) {
				negative.setVisibility(View.GONE);
			} else {
				negative.setVisibility(View.VISIBLE);

			}

			if (!dialog.isShowing()) {
				dialog.show();
			}

		}
	}

	public void showBuyVipDialog(final String carId) {
		// The content views are built when the shared dialog doesn't hold them (first use, or a full
		// dialog took it since). Later calls only rewrite the texts and the positive listener.
		if (dialogView == null || dialogView.getParent() == null) {
			dialog = dialog != null ? dialog : new Dialog(context, R.style.MyDialogStyle);
			dialogView = (LinearLayout) getLayoutInflater().inflate(
					R.layout.dialog_action, null);
			positiveButton = (Button) dialogView.findViewById(R.id.positive);
			negativeButton = (Button) dialogView.findViewById(R.id.negative);
			titleView = (TextView) dialogView.findViewById(R.id.title);
			messageView = (TextView) dialogView.findViewById(R.id.msg);
			negativeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog(dialog);
				}
			});
			dialog.setContentView(dialogView);
			dialog.setCanceledOnTouchOutside(false);
			setDialogWidth(dialog);
		}

		// The texts are written on every call because showActionDialog shares these views and may
		// have left other labels on them.
		titleView.setText(getResources().getString(R.string.prompt));
		messageView.setText(getResources().getString(R.string.please_buy_vip));
		positiveButton.setText(getResources().getString(R.string.go_to_buy));
		negativeButton.setText(getResources().getString(R.string.goto_main));
		// The positive listener is replaced on each call so it carries this carId. The car id
		// travels in the "hostId" extra with type "buyCar".
		positiveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivityWithExtras(BuyVipActivity.class, "buyCar", carId);
				dismissDialog(dialog);
			}

		});

		// If the dialog is already visible with this content, the new texts update it in place.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * The action code picks the texts and the positive button's effect. An unknown code leaves the
	 * previous texts and gets a positive button that only dismisses.
	 */
	public void showActionDialog(final int action, OnClickListener listener) {
		// Same rebuild rule as showBuyVipDialog: the views are inflated again when a full dialog
		// has taken over the shared dialog.
		if (dialogView == null || dialogView.getParent() == null) {
			dialog = dialog != null ? dialog : new Dialog(context, R.style.MyDialogStyle);
			dialogView = (LinearLayout) getLayoutInflater().inflate(
					R.layout.dialog_action, null);
			positiveButton = (Button) dialogView.findViewById(R.id.positive);
			negativeButton = (Button) dialogView.findViewById(R.id.negative);
			titleView = (TextView) dialogView.findViewById(R.id.title);
			messageView = (TextView) dialogView.findViewById(R.id.msg);
			negativeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog(dialog);
				}
			});
			dialog.setContentView(dialogView);
			dialog.setCanceledOnTouchOutside(false);
			setDialogWidth(dialog);
		}
		switch (action) {
		case 1:
			titleView.setText(getResources().getString(R.string.prompt));
			messageView.setText(getResources().getString(
					R.string.please_login_first));
			positiveButton
					.setText(getResources().getString(R.string.goto_login));
			negativeButton.setText(getResources().getString(R.string.cancel));
			break;
		case 2:
			titleView.setText(getResources().getString(R.string.prompt));
			messageView.setText(getResources().getString(
					R.string.please_buy_vip));
			positiveButton.setText(getResources().getString(R.string.go_to_buy));
			negativeButton.setText(getResources().getString(
					R.string.goto_main));
			break;
		case 3:
			titleView.setText(getResources().getString(R.string.prompt));
			messageView.setText(getResources().getString(
					R.string.you_are_not_lord));
			positiveButton.setText(getResources().getString(R.string.go_to_buy));
			negativeButton.setText(getResources().getString(
					R.string.goto_main));
			break;
		case 4:
			titleView.setText(getResources().getString(R.string.prompt));
			messageView
					.setText(getResources().getString(R.string.please_recharge));
			positiveButton
					.setText(getResources().getString(R.string.items_recharge));
			negativeButton.setText(getResources().getString(
					R.string.button_recharge));
			break;
		case 5:
			titleView.setText(getResources().getString(R.string.prompt));
			messageView.setText(getResources().getString(R.string.after_login));
			positiveButton
					.setText(getResources().getString(R.string.positive));
			negativeButton.setText(getResources().getString(R.string.negative));
			// Only action 5 uses the caller's listener, and the check below keeps it from being
			// overwritten. That listener has to dismiss the dialog itself.
			positiveButton.setOnClickListener(listener);
			break;
		case 6:
			titleView.setText(getResources()
					.getString(R.string.tip_connect_fail));
			messageView.setText(getResources().getString(
					R.string.tip_connect_fail_info));
			positiveButton
					.setText(getResources().getString(R.string.positive));
			negativeButton.setText(getResources().getString(R.string.negative));
			break;
		}
		if (action != 5) {
			// For every other action, the listener captures the action code, opens the matching
			// screen, then dismisses.
			positiveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (action) {
					case 1:
						Intent intent = new Intent(context,
								LoginActivity.class);
						// SINGLE_TOP reuses LoginActivity if it is already at the top of the stack
						// instead of opening another copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						break;
					case 2:

						openActivityWithType(BuyVipActivity.class, "buyCar");

						break;

					case 3:

						openActivityWithType(BuyVipActivity.class, "s");

						break;

					case 4:
						Intent intent4 = new Intent(context,
								PayChooseActivity.class);
						startActivity(intent4);
						break;
					case 6:
						// After a connection failure, the positive button closes the current
						// screen.
						finish();
						break;
					default:
						break;
					}
					// Runs for every action, including codes with no case, after any navigation.
					dismissDialog(dialog);
				}
			});
		}

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Animates translationX through the given values over time milliseconds using nineoldandroids.
	 * Any exception is logged rather than thrown.
	 */
	public void animateTranslationX(int time, View view, float... values) {
		try {
			ObjectAnimator.ofFloat(view, "translationX", values)
					.setDuration(time).start();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * A fixed 100 ms slide.
	 */
	public void slideView(View view, float... values) {
		animateTranslationX(100, view, values);
	}

	/**
	 * Dismisses only a non-null dialog that is showing, so it can be called at any time.
	 */
	public void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();

		}
	}

	public void dismissPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		}
	}

	public void showToast(Context context, String msg) {
		showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * True for null, "" or a single space. Two spaces or any other whitespace count as not blank.
	 */
	public boolean isBlank(String str) {
		return str == null || "".equals(str) || " ".equals(str)
				|| str.length() == 0;
	}

	/**
	 * A null positive listener means the default listener, which only dismisses.
	 */
	public void showDefaultDialog(String msg, boolean isDefaultConfirm,
			boolean isVipLevelImage, String url) {
		showDialogWithTip(getStringRes(R.string.prompt), msg,
				getStringRes(R.string.positive),
				getStringRes(R.string.negative), null, isDefaultConfirm,
				isVipLevelImage, url);
	}

	/**
	 * The negative button always gets the default listener, which only dismisses.
	 */
	public void showDialogWithTip(String title, String msg, String positive,
			String negative, OnClickListener c, boolean isDefaultConfirm,
			boolean isVipLevelImage, String url) {
		showDialogWithFlags(title, msg, positive, negative, c, null,
				isDefaultConfirm, isVipLevelImage, url);
	}

	/**
	 * The views and their click listeners are built only on the first call, so they keep the
	 * adapter and the listener from that call; the prices are read from the adapter at each click.
	 */
	public void showCarPriceDialog(Car car, final PriceAdapter priceAdapter,
			final CarPriceListener carPriceListener) {
		// Read on every call so the default price can be chosen below.
		List<CarPrice> prices = priceAdapter.getPrices();
		// Built only on the first call; later calls reuse the views and listeners.
		if (carDialog == null) {
			carDialog = new Dialog(context, R.style.MyDialogStyle);
			LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(
					R.layout.dialog_car_price, null);
			Button positiveButton = (Button) dialogView.findViewById(R.id.positive);
			Button negativeButton = (Button) dialogView.findViewById(R.id.negative);
			TextView titleView = (TextView) dialogView.findViewById(R.id.title);
			TextView messageView = (TextView) dialogView.findViewById(R.id.msg);
			priceView = (TextView) dialogView.findViewById(R.id.car_price);
			carListContainer = (LinearLayout) dialogView
					.findViewById(R.id.car_list_container);
			carListView = (ListView) dialogView.findViewById(R.id.car_list);
			carListView.setAdapter(priceAdapter);
			// A tapped row copies its label text into priceView and stores its CarPrice as the
			// tag. The list stays open until the container is tapped again.
			carListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					List<CarPrice> prices = priceAdapter.getPrices();
					if (prices != null && prices.size() > 0) {
						CarPrice carPrice = prices.get(position);
						TextView textView = (TextView) view
								.findViewById(R.id.car_price_label);
						String text = textView.getText().toString();
						priceView.setText(text);
						priceView.setTag(carPrice);
					}
				}
			});
			// Tapping the container toggles the list, but only when the adapter has prices.
			carListContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					List<CarPrice> prices = priceAdapter.getPrices();
					if (prices != null && prices.size() > 0) {
						if (carListView.getVisibility() == View.GONE) {
							carListView.setVisibility(View.VISIBLE);
						} else {
							carListView.setVisibility(View.GONE);
						}
					}

				}
			});
			negativeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog(carDialog);
				}
			});
			carDialog.setContentView(dialogView);
			carDialog.setCanceledOnTouchOutside(false);
			setDialogWidth(carDialog);
			titleView.setText(getResources().getString(R.string.prompt));
			messageView.setText(getResources().getString(
					R.string.buy_car_tip_info));
			positiveButton
					.setText(getResources().getString(R.string.positive));
			negativeButton.setText(getResources().getString(R.string.negative));
			// The positive button passes priceView's tag to the listener and does not dismiss
			// carDialog. The fallback branch below never sets the tag, so the tag is whatever an
			// earlier call stored, or null on first use.
			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					carPriceListener.onCarPriceSelected((CarPrice) priceView
							.getTag());
				}
			});
		}
		// Refreshes the list bound on the first call so it shows the adapter's current prices.
		priceAdapter.notifyDataSetChanged();
		// The list starts collapsed each time the dialog opens.
		carListView.setVisibility(View.GONE);
		if (prices != null && prices.size() > 0) {
			// The last price is the default selection. With three prices, index 2 is shown and
			// tagged.
			CarPrice carPrice = prices.get(prices.size() - 1);
			SpannableStringBuilder builder = formatPriceText(
					carPrice.getPrice(), carPrice.getPeriod(),
					carPrice.getType());
			priceView.setText(builder);
			priceView.setTag(carPrice);
		} else {
			// With no prices, the car's own charge is shown per 12, and the null charge chooses
			// the year unit: "<charge> <rmb> / 12 <year>".
			SpannableStringBuilder builder = formatPriceText(
					car.getCarCharge(), "12", null);
			priceView.setText(builder);
		}
		if (!carDialog.isShowing()) {
			carDialog.show();
		}
	}

	/**
	 * The save and get helpers that follow keep state on the application singleton, so it outlives
	 * this activity and every screen sees it.
	 */
	public void saveShareObj(ShareObj shareObj) {
		BaseApplication.getInstance().setShareObj(shareObj);

	}

	public void saveUser(User user) {
		BaseApplication.getInstance().setUser(user);
	}

	public void openActivity(Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		startActivity(intent);
	}

	/**
	 * setFlags replaces any flags the intent already had.
	 */
	protected void openActivityWithFlags(Class<?> clazz, int flags) {
		Intent intent = new Intent(context, clazz);
		intent.setFlags(flags);
		startActivity(intent);
	}

	/**
	 * The value travels in the "type" extra.
	 */
	protected void openActivityWithType(Class<?> clazz, String type) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	/**
	 * The second value travels in the "hostId" extra.
	 */
	protected void openActivityWithExtras(Class<?> clazz, String type,
			String hostID) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra("type", type);
		intent.putExtra("hostId", hostID);
		startActivity(intent);
	}

	public void saveSessionToken(String token) {
		BaseApplication.getInstance().setSessionToken(token);

	}

	/**
	 * Uses the AsyncImageLoader path.
	 */
	public void loadImage(String url, ImageView imageView, int defaultResId) {
		loadImage(url, imageView, defaultResId, true);
	}

	// Either shows the image through the shared image loader or loads the bitmap directly
	public synchronized void loadImage(String url, final ImageView imageView,
			final int defaultResId, boolean useBitmapLoader) {
		// With false, the app's image loader shows the image using display options built from
		// defaultResId. With true, a callback sets the bitmap once it loads.
		if (!useBitmapLoader) {
			BaseApplication.getInstance().getImageLoader().displayImage(url, imageView,
					BaseApplication.getInstance().buildDisplayOptions(defaultResId, true, false));
		} else {
			AsyncImageLoader.load(url, new ImageLoadCallback() {

				@Override
				public void onImageLoaded(String imageURL, Bitmap bitmap) {
					// A null bitmap with defaultResId -1 leaves the view unchanged.
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else if (defaultResId != -1) {
						imageView.setImageResource(defaultResId);
					}
				}
			});
		}
	}

	/**
	 * The negative button gets the default listener, which only dismisses.
	 */
	public void showDialogWithTipAndExtra(String title, String msg,
			String positive, String negative, OnClickListener click,
			boolean isDefaultConfirm, boolean isVipLevelImage, String url,
			String third, boolean isShowThird) {
		showDialogFull(title, msg, positive, negative, click, null,
				isDefaultConfirm, isVipLevelImage, url, third, isShowThird);
	}

	/**
	 * Dialog with the prompt title and the standard positive and negative labels.
	 */
	public void showConfirmDialog(String msg, OnClickListener click,
			boolean isDefaultConfirm) {
		showDialogWithTip(getStringRes(R.string.prompt), msg,
				getStringRes(R.string.positive),
				getStringRes(R.string.negative), click, isDefaultConfirm,
				false, "");
	}

	public void showConfirmDialogWithTip(String msg, OnClickListener click,
			boolean isDefaultConfirm, String third, boolean isShowThird) {
		showDialogWithTipAndExtra(getStringRes(R.string.prompt), msg,
				getStringRes(R.string.positive),
				getStringRes(R.string.negative), click, isDefaultConfirm,
				false, "", third, isShowThird);
	}

	public void showConfirmDialogWithOptions(String msg, OnClickListener click,
			boolean isDefaultConfirm, boolean isVipLevelImage, String url) {

		showDialogWithTip(getStringRes(R.string.prompt), msg,
				getStringRes(R.string.positive),
				getStringRes(R.string.negative), click, isDefaultConfirm,
				isVipLevelImage, url);
	}

	public void savePayItems(List<PayChooseItem> items) {
		BaseApplication.getInstance().setPayItems(items);

	}

	public void setLoggedIn(boolean isLoggedIn) {
		BaseApplication.getInstance().setLoggedIn(isLoggedIn);
	}

	public String getSessionToken() {
		return BaseApplication.getInstance().getSessionToken();
	}

	public void showToastMessage(String msg, int duration) {
		showToastWithDuration(context, msg, duration);
	}

	protected void showToastWithDuration(Context context, String msg,
			int duration) {
		// Cancelling the previous toast keeps messages from queuing up; the new one appears at
		// once.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, msg, duration);
		toast.show();
	}

	protected void showLoadingNoMessage() {
		// Message id 0 skips setMessage, so the dialog shows without text.
		showLoading(0);
	}

	public void showLoading(int resId) {
		// Loading with a 10,000 ms timeout.
		showLoadingWithTimeout(resId, 10000);
	}

	public String getStringRes(int resourceId) {
		return getAppResources().getString(resourceId);
	}

	protected Drawable getDrawableRes(int resourceId) {
		return getAppResources().getDrawable(resourceId);
	}

	protected int getColorRes(int resourceId) {
		return getAppResources().getColor(resourceId);
	}

	protected void showDefaultLoading(int timeout) {
		showLoading(R.string.loading);

	}

	protected void showLoadingWithTimeout(int messageId, int timeout) {
		isLoading = true;
		// A timeout message is queued on every call in place of any earlier one; the isLoading check
		// in the handler keeps one that outlives its loading harmless.
		handler.removeMessages(7877);
		handler.sendEmptyMessageDelayed(7877, timeout);
		// A new dialog is made only when none exists; dismissLoading clears the field after
		// dismissing. The message is set only on creation, so a second call while the dialog is
		// showing keeps the first message.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createDialog(this);
			loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// The back key is consumed when pressed, so the user cannot cancel the loading
					// dialog; repeated key events are not consumed.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						return true;
					}
					return false;
				}
			});

			if (messageId != 0) {
				loadingDialog.setMessage(getString(messageId));
			}
		}
		loadingDialog.show();
	}

	public void showToastText(String text) {
		showToastMessage(text, Toast.LENGTH_SHORT);

	}

	public void showToastRes(int resId) {
		showToastMessage(getStringRes(resId), Toast.LENGTH_SHORT);

	}

	public List<String> getTags() {
		return BaseApplication.getInstance().getTags();
	}

	public Config getConfig() {
		return BaseApplication.getInstance().getConfig();
	}

	public List<PayChooseItem> getPayItems() {

		return BaseApplication.getInstance().getPayItems();
	}

	public boolean isLoggedIn() {
		return BaseApplication.getInstance().isLoggedIn();
	}

	/**
	 * With no user stored, a visitor user is created from the visit_user string and saved to the
	 * application, so later calls get that same visitor.
	 */
	public User getCurrentUser() {
		if (BaseApplication.getInstance().getCurrentUser() == null) {
			BaseApplication.getInstance().setUser(getVisitUser());
		}
		return BaseApplication.getInstance().getCurrentUser();
	}

	/**
	 * Returns the uid stored through saveSettingValue.
	 */
	public String getAppKey() {

		return BaseApplication.getInstance().getUid();
	}

	public void saveSecondaryShare(ShareObj second) {
		BaseApplication.getInstance().setSecondaryShare(second);
	}

	protected void showLoadingMessage() {
		showDefaultLoading(10000);
	}

	protected Resources getAppResources() {
		return getResources();
	}

	/**
	 * Opens the screen, then closes this one.
	 */
	protected void openActivityAndFinish(Class<?> clazz) {
		startActivity(new Intent(context, clazz));
		super.finish();
	};

	protected void openActivityWithFlagsAndFinish(Class<?> clazz, int flags) {
		Intent intent = new Intent(context, clazz);
		intent.setFlags(flags);
		startActivity(intent);
		super.finish();
	};

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Hook called by the handler for message 78777 and by onDestroy. Subclasses can override it;
	 * by default it only closes the loading dialog.
	 */
	public void onLoadTimeout() {
		dismissLoading();
	}

	public BaseApplication getApplicationInstance() {
		return BaseApplication.getInstance();
	}

	public void saveSettingValue(String uid) {
		BaseApplication.getInstance().setUid(uid);
	}

	/**
	 * Reads the device id from TelephonyManager, which needs the phone-state permission and can
	 * return null, and logs it at debug level.
	 */
	public String getDeviceImei() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		Logger.debug("IMEI:" + imei);
		return imei;
	}

	/**
	 * Returns "" if the package lookup fails.
	 */
	public String getVersionName() {
		String name = "";
		try {
			name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is set, so this comes before
		// super.onCreate and before the subclass calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		// The size is captured once per activity instance.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared dialog and the loading dialog as the screen goes away. Any exception
		// from this cleanup is logged.
		try {
			getApplicationInstance().getImageLoader().stop();
			dismissDialog(dialog);
			onLoadTimeout();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the analytics calls in onResume.
		MobclickAgent.onPause(this);
		TrackAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When logged in, the user id is passed to TrackAgent's phone number setter.
		if (isLoggedIn()) {
			if (getCurrentUser() != null) {
				TrackAgent.setPhoneNumber(this, getCurrentUser().getUserID());
			}
		}
		MobclickAgent.onResume(this);
		TrackAgent.onResume(this);

	};

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * 250 ms fade from invisible to opaque.
	 */
	protected AlphaAnimation createFadeInAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(250);
		return animation;
	}

	protected AlphaAnimation createFadeOutAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(250);
		return animation;
	}

	/**
	 * Slides from one full own height below into place over 250 ms; the slide-down animation below
	 * reverses it.
	 */
	protected TranslateAnimation createSlideUpAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(250);
		return animation;
	}

	protected TranslateAnimation createSlideDownAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(250);
		return animation;
	}

	// 隐藏信息提示框
	public void dismissLoading() {
		// The flag is cleared first, so a pending timeout message does nothing even when no dialog
		// is showing.
		isLoading = false;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			// Cleared so the next loading call creates a fresh dialog with its own message.
			loadingDialog = null;
		}

	}

	/**
	 * Returns the shared dialog, which may be holding action dialog content.
	 */
	public Dialog getConfirmDialog() {
		return dialog;
	}

	public Dialog getCarDialog() {
		return carDialog;
	}

	/**
	 * True only when logged in and the current user id equals hostId. In that case it also toasts
	 * can_not_add_yourself. An exception while reading the user is swallowed and gives false.
	 */
	public boolean isCurrentUser(String hostId) {
		if (isLoggedIn()) {
			try {
				String currentUserId = getCurrentUser().getUserID();
				if (currentUserId != null) {
					if (currentUserId.equals(hostId)) {
						showToastText(getStringRes(R.string.can_not_add_yourself));
						return true;

					}
				}

			} catch (Exception e) {

			}

		}

		return false;
	}

	protected User getVisitUser() {
		return User.getVisitUser(getStringRes(R.string.visit_user));
	}

	/**
	 * Null when no loading dialog has been created or after dismissLoading has cleared it.
	 */
	private LoadingDialog loadingDialog = null;

}
