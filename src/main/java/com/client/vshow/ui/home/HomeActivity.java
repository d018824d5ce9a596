/*
 * Runs the home screen of a client with a two-sided sliding menu: it swaps fragments into the main
 * container and drives dialogs for exiting, login prompts, app updates and a room-poster picker.
 * Network work such as the version check and re-login runs on plain background threads. Those
 * threads report back through `handler` using the CMD_ codes, and the handler then runs
 * checkUpdate, pickRooms/refreshRooms, loadAvatar or loadUserInfo on the UI thread. State is
 * shared across these steps (rooms, displayRooms, pickOffset, updateInfo, firstCheck,
 * pendingAction), so order matters: pendingAction must be set before loadUserInfo runs, and rooms
 * must be filled before the room dialog is first built. onCreate must run initSlidingMenu, which
 * sets the content view, before initViews looks views up.
 */
package com.client.vshow.ui.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.dao.UpdateDao;
import com.client.vshow.dao.UserDao;
import com.client.vshow.service.HeartbeatBinder;
import com.client.vshow.service.HeartbeatService;
import com.client.vshow.service.PushService;
import com.client.vshow.service.UpdateService;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.LoginActivity;
import com.client.vshow.ui.adapters.RoomPosterAdapter;
import com.client.vshow.ui.adapters.StringListAdapter;
import com.client.vshow.ui.fragments.BannerScrollController;
import com.client.vshow.ui.fragments.FamilyListFragment;
import com.client.vshow.ui.fragments.HomeCallback;
import com.client.vshow.ui.fragments.HomeFragment;
import com.client.vshow.ui.fragments.MenuFragment;
import com.client.vshow.ui.fragments.RankFragment;
import com.client.vshow.ui.fragments.RightFragment;
import com.client.vshow.ui.fragments.SearchFragment;
import com.client.vshow.ui.fragments.StarFragment;
import com.client.vshow.ui.fragments.TabSwitchListener;
import com.client.vshow.ui.slidingmenu.SlidingMenu;
import com.client.vshow.ui.slidingmenu.app.SlidingFragmentActivity;
import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.UpdateInfo;
import com.client.vshow.vo.UpdateResult;
import com.client.vshow.vo.UserResult;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home activity.
 */
@SuppressLint("NewApi")
public class HomeActivity extends SlidingFragmentActivity implements OnClickListener,
        OnItemClickListener, HomeCallback {

    /** Show room list. */
    private Dialog roomListDialog;

    /** Room adapter. */
    private RoomPosterAdapter roomAdapter;

    /** Room list view. */
    private GridView roomGrid;

    /** Close room list button. */
    private View closeRoomListView;
    /**
     * Switch button inside the room-poster dialog. Its click sets pendingAction and goes through
     * loadUserInfo, which shows the next three rooms.
     */
    private View switchRoomView;

    /**
     * Built in initViews from the current user's comma-separated room ids and handed to
     * BaseApplication.setTags. It is an empty list when there is no user or no ids.
     */
    private List<String> roomIdList = null;
    /** Load room command. */
    private static final int CMD_LOAD_ROOMS = 2007;
    /** Toast command. */
    private static final int CMD_SHOW_TOAST = 2006;
    /** Check upgrade cmd. */
    private static final int CMD_CHECK_UPDATE = 2005;
    /** Avatar updated. */
    private static final int CMD_AVATAR_UPDATED = 2001;
    /** User login. */
    private static final int CMD_USER_LOGIN = 5025;
    /** Servie connection. */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Called some time after bindService in onCreate, not during it, so heartbeatService stays
        // null until this runs.
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            // The binder is cast to HeartbeatBinder, so the bound service must return that type
            // from onBind.
            heartbeatService = ((HeartbeatBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Cleared when the service connection is lost, so code that reads heartbeatService
            // must handle null.
            heartbeatService = null;
        }
    };

    /** Context. */
    Context context;
    /** Home fragment. */
    HomeFragment homeFragment;
    /** Menu fragment. */
    private MenuFragment menuFragment = new MenuFragment();
    /** Tab left. */
    private Button tabButtonLeft;
    /** Tab right. */
    private Button tabButtonRight;
    /** Tab left layout. */
    private LinearLayout tabLayoutLeft;
    /** Tab right layout. */
    private LinearLayout tabLayoutRight;
    /** Avatar image. */
    ImageView avatarView;
    /** Main container. */
    private View mainContainer;
    /** Sliding menu. */
    SlidingMenu slidingMenu;
    /** Pending action for the background job. */
    int pendingAction;
    /** Heartbeat service. */
    HeartbeatService heartbeatService;

    /** Check update result. */
    UpdateResult updateResult;
    /** Update info. */
    UpdateInfo updateInfo;
    /** String callback. */
    StringCallback menuListener;

    /** Popup window. */
    PopupWindow popupWindow;
    /** Popup width. */
    private int popupWidth;
    /** Popup height. */
    private int popupHeight;
    /** Screen width. */
    private int screenWidth;
    /** Screen height. */
    private int screenHeight;
    /** Display. */
    private Display display;
    /** Exit dialog. */
    Dialog exitDialog;
    /** Rooms. */
    List<RoomInfo> rooms;
    /** Display rooms. */
    private List<RoomInfo> displayRooms;
    /** Right fragment. */
    private RightFragment rightFragment = new RightFragment();
    /** Update dialog. */
    Dialog updateDialog;
    /** Toast. */
    private Toast toast;
    /** Update dialog view. */
    private View updateDialogView;
    /** Title view. */
    private TextView titleView;
    /** Message view. */
    private TextView messageView;
    /** Confirm button. */
    private Button confirmButton;
    /** Cancel button. */
    private Button cancelButton;
    /** Title text. */
    TextView titleText;
    /** Room id list. */
    private String[] roomIds = null;
    /** Avatar. */
    ImageView avatarImage;
    /** Avatar URL. */
    String avatarUrl;
    /** Whether the update check is the automatic one. */
    boolean firstCheck = true;
    /** Pick offset for iterating room list. */
    private int pickOffset = 0;
    /** Has live room, to decide message. */
    boolean hasLiveRoom;

    /**
     * Runs a version check started by the user. Unlike the check in onCreate, every result other
     * than an available update ends with a toast, so the user always gets feedback.
     */
    @Override
    public void reload() {
        // Clearing firstCheck makes checkUpdate skip the once-a-day limit and show the dialog at
        // once. checkUpdate then sets the flag back to true.
        firstCheck = false;
        new Thread(new Runnable() {

            @Override
            public void run() {
                PackageInfo info;
                try {
                    // The version code goes into the static UpdateInfo.localVersion, which
                    // checkUpdate later compares on the UI thread.
                    info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    UpdateInfo.localVersion = info.versionCode;
                    // This is a blocking network call, which is why the method runs on a worker
                    // thread. A null result is treated the same as no update.
                    updateResult = UpdateDao.checkClientVersion("1",
                            String.valueOf(UpdateInfo.localVersion), info.packageName);
                    if (updateResult != null) {
                        String downloadUrl = updateResult.getNewVersion();
                        if (!StringUtils.isBlank(downloadUrl)) {
                            // Only the exact value "1" leads to the update dialog. A blank or any
                            // other value falls through to the toast.
                            if (downloadUrl.equals("1")) {
                                updateInfo = updateResult.getUpdateInfo();
                                if (updateInfo != null) {
                                    // serverVersion feeds the comparison in checkUpdate. If
                                    // updateInfo is null, serverVersion keeps whatever value it
                                    // held before.
                                    UpdateInfo.serverVersion = updateInfo.getVersionCode();
                                }
                                // Posted to the handler because checkUpdate builds and shows
                                // dialogs, which must happen on the UI thread.
                                handler.sendEmptyMessage(CMD_CHECK_UPDATE);
                            } else {

                                handler.sendEmptyMessage(CMD_SHOW_TOAST);
                            }
                        } else {

                            handler.sendEmptyMessage(CMD_SHOW_TOAST);
                        }
                    } else {

                        handler.sendEmptyMessage(CMD_SHOW_TOAST);
                    }
                } catch (NameNotFoundException e) {
                    // A missing package record also ends with the same toast, so a manual check
                    // never finishes silently.
                    Logger.info("local version not found!");
                    handler.sendEmptyMessage(CMD_SHOW_TOAST);
                }
            }
        }).start();
    }

    /**
     * Replace the content of the specified container.
     *
     * @param container Container id.
     * @param fragment Fragment to load.
     */
    public void replaceFragment(int container, Fragment fragment) {
        // Any attached banner fragment is removed in its own transaction first, so every fragment
        // switch leaves no banner behind.
        Fragment banner = getSupportFragmentManager().findFragmentById(R.id.banner_fragment);
        if (banner != null) {
            getSupportFragmentManager().beginTransaction().remove(banner).commit();
        }
        // commit() only schedules the swap. The new fragment's views are not ready when this
        // method returns.
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commit();
    }

    /**
     * Dismiss the input dialog.
     *
     * @param dialog Dialog to dismiss.
     */
    public void dismissDialog(Dialog dialog) {
        // Accepts null and dismisses only a dialog that is showing, so button handlers and
        // onDestroy can call it without checking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismiss popup.
     *
     * @param popup Popup to dismiss.
     */
    public void dismissPopup(PopupWindow popup) {
        if (popup == null) {
            return;
        }
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Show toast.
     *
     * @param context Context.
     * @param message Message to show.
     * @param duration Duraction.
     */
    public void showToast(Context context, String message, int duration) {
        // Cancelling the previous toast makes rapid calls replace the message instead of queueing
        // several.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    /**
     * Show the specified fragment.
     *
     * @param fragment Fragment to show.
     */
    public void showFragment(Fragment fragment) {
        // Always targets the main container. Through replaceFragment it also drops the banner
        // fragment.
        replaceFragment(R.id.main_fragment_container, fragment);
    }

    /**
     * Set menu callback.
     *
     * @param callback StringCallback.
     */
    public void setMenuListener(StringCallback callback) {
        // menuListener receives the chosen popup position as a string ("0", "1" or "2") in
        // showPopupMenu. When it is null, a selection only changes the title text.
        menuListener = callback;
    }

    /**
     * Run job in background.
     *
     * @param runnable Runable.
     */
    public void runInBackground(Runnable runnable) {
        // Starts a new unpooled thread on every call. The runnable must post any UI work back
        // through handler.
        new Thread(runnable).start();
    }

    /**
     * Size the dialogs.
     *
     * @param dialog Dialog to size.
     */
    private void sizeDialog(Dialog dialog) {
        // Callers run this after setContentView, so the window attributes it edits belong to the
        // finished dialog.
        final Window window = dialog.getWindow();
        final Display d = getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams param = window.getAttributes();
        // The width is four fifths of the screen width; a 1080 px wide screen gives 1080 * 4 / 5 =
        // 864 px. The height is left unchanged.
        param.width = d.getWidth() * 4 / 5;
        window.setAttributes(param);

    }

    /**
     * Checks if the specified two user-ids correspond to the same user.
     *
     * @param userId1 User id 1
     * @param userId2 User id 2
     *
     * @return {@code true} if the userIds match, {@code false} otherwise.
     */
    public boolean isSameUser(String userId1, String userId2) {
        // Besides returning the result, this shows a toast whenever it returns true. Callers that
        // only want to test equality still trigger the message.
        boolean ret = false;

        // This is true only while logged in with a non-null first id equal to the second. For
        // example, ("42", "42") gives true and a toast, and the same ids while logged out give
        // false.
        if (BaseApplication.getInstance().isLoggedIn() && userId1 != null && userId1.equals(userId2)) {
            Toast.makeText(context, getResources().getString(R.string.dont_send_gifs_to_yourself),
                    Toast.LENGTH_SHORT).show();
            ret = true;
        }

        return ret;
    }

    /**
     * Initialize views.
     */
    private void initViews() {
        // Many methods read context, so none of them may run before initViews.
        context = this;
        homeFragment = new HomeFragment();
        Intent intent = getIntent();
        // The "register" extra is applied to the fragment before it is attached, so HomeFragment
        // sees the flag when it starts.
        if (intent.getBooleanExtra("register", false)) {
            homeFragment.emailWarningShown = true;
        }

        mainContainer = findViewById(R.id.container);
        tabButtonLeft = (Button) findViewById(R.id.despotList_button);
        tabButtonRight = (Button) findViewById(R.id.rank_button);
        titleText = (TextView) findViewById(R.id.title_text);
        avatarView = (ImageView) findViewById(R.id.title_image);
        tabLayoutLeft = (LinearLayout) findViewById(R.id.despotList_button_layout);
        tabLayoutRight = (LinearLayout) findViewById(R.id.rank_button_layout);
        // Screen size is read once here and later sizes the title popup. It is not read again
        // afterwards.
        display = getWindow().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Initial fragment
        replaceFragment(R.id.main_fragment_container, homeFragment);
        // Both calls to getCurrentUser must return a user for the ids to be read. Without a user
        // or ids, an empty list is still passed to setTags.
        if (BaseApplication.getInstance().getCurrentUser() != null
                && BaseApplication.getInstance().getCurrentUser().getAroomids() != null) {
            // For example, "12,34" becomes ["12", "34"]. An empty string becomes a single empty
            // id, since split keeps one element.
            roomIds = BaseApplication.getInstance().getCurrentUser().getAroomids()
                    .split(",");
            roomIdList = new ArrayList<String>();
            for (String id : roomIds) {
                roomIdList.add(id);
            }
            BaseApplication.getInstance().setTags(roomIdList);
        } else {
            roomIdList = new ArrayList<String>();
            BaseApplication.getInstance().setTags(roomIdList);
        }
    }

    /**
     * Returns the current HomeFragment through the BannerScrollController type. The instance
     * changes whenever tab 0 or 5 replaces homeFragment.
     */
    public BannerScrollController getHomeFragment() {
        return homeFragment;
    }

    /**
     * Initialize the sliding menu.
     */
    public void initSlidingMenu() {
        // The menu is configured before any content is set. The mode must be LEFT_RIGHT for the
        // secondary (right) menu attached below to open.
        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // The main content view is set here rather than in onCreate. This is why initViews, which
        // calls findViewById, has to run after this method.
        setContentView(R.layout.home);
        setBehindContentView(R.layout.fragment_listview);
        // menuFragment fills the left menu and rightFragment the right one. Each is placed in the
        // container of the layout inflated just before it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.listView_fragment_container, menuFragment).commit();
        slidingMenu.setSecondaryMenu(R.layout.fragment_listview_right);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.right_fragment_content, rightFragment).commit();
    }

    /**
     * Bind click events.
     */
    public void bindClicks() {
        // title_text is not wired here. configureTab makes it clickable only for the tab that uses
        // the popup title.
        tabButtonLeft.setOnClickListener(this);
        tabButtonRight.setOnClickListener(this);
        tabLayoutLeft.setOnClickListener(this);
        tabLayoutRight.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * Print the signature.
     */
    public void printSignature() {
        try {
            // The first lookup only supplies the package name. The second lookup asks for the
            // signing certificates.
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String name = info.packageName;
            Logger.debug(name);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(name,
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            for (Signature sign : signs) {
                // Each certificate gets a fresh digest, so one hash does not run into the next.
                // "SHA" maps to SHA-1 in standard Java providers.
                MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA");
                messageDigest.update(sign.toByteArray());
                // The digest is Base64-encoded for the debug log. Errors are only logged, so
                // startup carries on whatever happens here.
                Logger.debug("key=" + Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Start push service.
     */
    protected void startPush() {
        // onResume calls this every time the activity returns. Calling startService on a running
        // service just delivers another start command to it.
        if (BaseApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, PushService.class);
            startService(intent);
        }
    }

    /**
     * Refresh rooms.
     */
    final void refreshRooms() {
        // Needs roomAdapter, which exists only after showRoomList has built the dialog from a
        // non-empty room list.
        roomAdapter.setRooms(displayRooms);
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * Get a resource string.
     *
     * @param id Resource id.
     *
     * @return Resource string.
     */
    private String resString(final int id) {
        return getResources().getString(id);
    }

    /**
     * show room list.
     */
    final void showRoomList() {

        // The dialog is built once and then reused. Later calls show it with whatever displayRooms
        // the adapter last held.
        if (roomListDialog != null) {
            roomListDialog.show();
        } else {
            roomListDialog = new Dialog(context, R.style.poster_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View currentView = inflater.inflate(R.layout.poster_dialog, null);
            closeRoomListView = currentView.findViewById(R.id.poster_dialog_close_button);
            switchRoomView = currentView.findViewById(R.id.poster_dialog_switch_button);
            roomGrid = (GridView) currentView.findViewById(R.id.poster_dialog_gridview);
            closeRoomListView.setOnClickListener(this);
            switchRoomView.setOnClickListener(this);
            // The grid, adapter and content are set up, and the dialog shown, only when rooms has
            // entries. onBackPressed fills rooms from the home fragment before it can call this.
            if (rooms != null && rooms.size() != 0) {
                pickRooms(rooms);
                // The adapter gets the displayRooms list itself. pickRooms refills that same list
                // in place, so refreshRooms only needs to notify the adapter.
                roomAdapter = new RoomPosterAdapter(context, displayRooms);
                roomGrid.setAdapter(roomAdapter);
                roomGrid.setOnItemClickListener(this);
                roomListDialog.setContentView(currentView);
                roomListDialog.show();
            }
        }
    }

    /**
     * Pick 3 rooms from room list and store them in the display room list.
     *
     * @param rooms The room list to pick from
     */
    private void pickRooms(List<RoomInfo> rooms) {
        // The existing list is cleared rather than replaced so the adapter, which holds this list
        // object, sees the new picks.
        if (displayRooms != null) {
            displayRooms.clear();
        } else {
            displayRooms = new ArrayList<RoomInfo>(3);
        }
        final int size = rooms.size();
        // Takes three rooms in a row, wrapping the shared pickOffset. With 5 rooms and offset 3 it
        // picks 3, 4, 0 and leaves the offset at 1. With 2 rooms and offset 0 it picks 0, 1, 0.
        // rooms must not be empty.
        for (int i = 0; i < 3; i++) {
            displayRooms.add(rooms.get(pickOffset++));
            if (pickOffset >= size) {
                pickOffset = 0;
            }
        }
    }

    /**
     * Show login dialog.
     */
    public void showLoginDialog() {
        // The login prompt shares updateDialog and its views with checkUpdate. A dialog already
        // built by checkUpdate is reused, and its texts and confirm action are overwritten below.
        if (updateDialog == null) {
            updateDialog = new Dialog(context, R.style.exit_dialog);
            updateDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.update_dialog,
                    null);
            confirmButton = (Button) updateDialogView.findViewById(R.id.update_confirm);
            cancelButton = (Button) updateDialogView.findViewById(R.id.update_cancel);
            titleView = (TextView) updateDialogView.findViewById(R.id.update_title);
            messageView = (TextView) updateDialogView.findViewById(R.id.update_message);
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismissDialog(updateDialog);
                }
            });
            updateDialog.setContentView(updateDialogView);
            updateDialog.setCanceledOnTouchOutside(false);
            sizeDialog(updateDialog);
        }
        titleView.setText(getResources().getString(R.string.prompt_need_login));
        messageView.setText(getResources().getString(R.string.need_login_tips));
        confirmButton.setText(getResources().getString(R.string.login_register));
        cancelButton.setText(getResources().getString(R.string.withdraw_message_cancel));
        // The confirm listener is set again on every call because checkUpdate installs its own on
        // the same button.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                // SINGLE_TOP brings back a LoginActivity that is already on top instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                dismissDialog(updateDialog);
            }
        });
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * Show the exit dialog.
     *
     * @param title Title.
     * @param message Message.
     * @param confirm Confirm message.
     * @param cancel Cancel message.
     * @param confirmListener Listener for the cofirm button
     * @param cancelListener Listener for the cancel button
     * @param cancelabel {@code true} if confirm only, {@code false} otherwise.
     */
    public void showConfirmDialog(String title, String message, String confirm, String cancel,
            OnClickListener confirmListener, OnClickListener cancelListener, boolean cancelabel) {

        // The dialog object is reused, but the layout is inflated again on each call, so listeners
        // from earlier calls are dropped.
        if (exitDialog == null) {
            exitDialog = new Dialog(context, R.style.exit_dialog);
        }

        LinearLayout view = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.exit_dialog, null);

        Button btConfirm = (Button) view.findViewById(R.id.confirm);
        Button btCancel = (Button) view.findViewById(R.id.cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialogtitle);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialogmessage);
        // An empty or null argument keeps the default text from the layout.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!StringUtils.isEmpty(confirm)) {
            btConfirm.setText(confirm);
        }
        if (!StringUtils.isEmpty(cancel)) {
            btCancel.setText(cancel);
        }
        exitDialog.setContentView(view);
        exitDialog.setCanceledOnTouchOutside(false);
        sizeDialog(exitDialog);
        // A null listener defaults to simply dismissing the dialog.
        if (confirmListener == null) {
            confirmListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissDialog(exitDialog);
                }
            };
        }

        btConfirm.setOnClickListener(confirmListener);
        if (cancelListener == null) {
            cancelListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(exitDialog);
                }
            };
        }
        btCancel.setOnClickListener(cancelListener);
        // true hides the cancel button, leaving a confirm-only dialog. false shows both buttons.
        if (cancelabel) {
            btCancel.setVisibility(View.GONE);
        } else {
            btCancel.setVisibility(View.VISIBLE);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Toggle popup.
     */
    private void togglePopup() {
        // popupWindow is null until the first popup is shown, so the first toggle always opens it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopupMenu();
        }
    }

    /**
     * Delete old update apk prior to update.
     */
    private void deleteOldApk() {
        // The path is external storage + UpdateInfo.downloadDir + app name + ".apk". downloadDir
        // must supply its own path separators.
        File updateFile = new File(Environment.getExternalStorageDirectory(),
                UpdateInfo.downloadDir + getResources().getString(R.string.app_name) + ".apk");
        if (updateFile.exists()) {
            updateFile.delete();
        }
    }

    /**
     * Show popup menu.
     */
    private void showPopupMenu() {
        // A fresh popup and list are built on every open, so nothing is cached between toggles.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popupmenu, null);
        ListView popupListView = (ListView) view.findViewById(R.id.popuplist);
        // The order of these three titles sets the positions 0, 1 and 2 passed to menuListener.
        final List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.despotlist_title));
        list.add(getResources().getString(R.string.ranklist_title));
        list.add(getResources().getString(R.string.familylist_title));
        popupListView.setAdapter(new StringListAdapter(context, list));
        popupListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menuListener != null) {
                    // The position is passed as a string, and the same entry's text becomes the
                    // title.
                    menuListener.receive(position + "");
                }
                titleText.setText(list.get(position));
                dismissPopup(popupWindow);
            }
        });
        // The 300×300 size given here is replaced a few lines down. Width becomes half the screen
        // and height a quarter minus 40; on 1080×1920 that is 540×440.
        popupWindow = new PopupWindow(view, 300, 300);
        popupWidth = popupWindow.getWidth();
        popupHeight = popupWindow.getHeight();
        popupWidth = screenWidth / 2;
        popupHeight = screenHeight / 4 - 40;
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        popupWindow.setFocusable(true);
        // With a background drawable set, the focusable popup closes when touched outside.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(titleText, -60, 8);

    }

    /**
     * Check update.
     */
    public void checkUpdate() {
        // Both values are static and set by the version-check threads. When the server is not
        // newer, leftover update files are removed instead.
        if (UpdateInfo.localVersion < UpdateInfo.serverVersion) {
            // Any earlier update or login dialog is dismissed and a new one is built, so force and
            // optional settings never carry over.
            dismissDialog(updateDialog);
            updateDialog = new Dialog(this, R.style.exit_dialog);
            updateDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.update_dialog,
                    null);
            confirmButton = (Button) updateDialogView.findViewById(R.id.update_confirm);
            cancelButton = (Button) updateDialogView.findViewById(R.id.update_cancel);
            // A forced upgrade (getForceUpgrade() == 1) hides the cancel button.
            if (updateInfo != null && updateInfo.getForceUpgrade() == 1) {
                cancelButton.setVisibility(View.GONE);
                updateDialog.setCancelable(false);
            } else {
                updateDialog.setCancelable(true);
                cancelButton.setVisibility(View.VISIBLE);
            }
            titleView = (TextView) updateDialogView.findViewById(R.id.update_title);
            messageView = (TextView) updateDialogView.findViewById(R.id.update_message);
            titleView.setText(getResources().getString(R.string.prompt_new_update));
            if (updateInfo != null && !StringUtils.isBlank(updateInfo.getVersionName())) {
                // The message is the need-update text, two spaces, the current-version label, then
                // versionName.
                messageView.setText(new StringBuilder(resString(R.string.prompt_need_update)).append("  ").append(resString(R.string.prompt_current_version)).append(updateInfo.getVersionName()).toString());
            } else {
                messageView.setText(resString(R.string.prompt_new_update));
            }
            confirmButton.setText(getResources().getString(R.string.ensure_update));
            cancelButton.setText(getResources().getString(R.string.cancel_update));
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(updateDialog);
                    // On the automatic check, cancelling records the time so the daily limit below
                    // starts from now.
                    if (firstCheck) {
                        PreferenceUtil.putLong(getApplicationContext(),
                                "show_update_time", System.currentTimeMillis());
                    }
                }
            });
            updateDialog.setContentView(updateDialogView);
            updateDialog.setCanceledOnTouchOutside(false);
            // Whatever the branch above set, the dialog ends up not cancelable. The key listener
            // below also consumes Back and Search, so the dialog closes only through its buttons.
            updateDialog.setCancelable(false);
            sizeDialog(updateDialog);
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(updateDialog);
                    if (updateInfo != null) {
                        Intent intent = new Intent(HomeActivity.this, UpdateService.class);
                        intent.putExtra("updateInfo", updateInfo);
                        startService(intent);
                    }
                }
            });
            updateDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
            // On the automatic check the dialog shows if it was never shown (stored time 0), if
            // more than 86400000 ms (24 hours) have passed, or if the upgrade is forced. For
            // example, an optional update last shown 10 hours ago stays hidden.
            if (firstCheck) {
                long lastShowTime = PreferenceUtil.getLong(getApplicationContext(),
                        "show_update_time", 0);
                if (lastShowTime == 0) {
                    if (!updateDialog.isShowing()) {
                        updateDialog.show();
                        PreferenceUtil.putLong(getApplicationContext(),
                                "show_update_time", System.currentTimeMillis());
                    }
                } else if (System.currentTimeMillis() - lastShowTime > 86400000) {
                    if (!updateDialog.isShowing()) {
                        updateDialog.show();
                        PreferenceUtil.putLong(getApplicationContext(),
                                "show_update_time", System.currentTimeMillis());
                    }
                } else {
                    if (updateInfo != null && updateInfo.getForceUpgrade() == 1) {
                        if (!updateDialog.isShowing()) {
                            updateDialog.show();
                            PreferenceUtil.putLong(getApplicationContext(),
                                    "show_update_time",
                                    System.currentTimeMillis());
                        }
					}
                }
            } else {
                // The manual path from reload always shows the dialog. It then restores firstCheck
                // so the next automatic check follows the time rules again.
                if (!updateDialog.isShowing()) {
                    updateDialog.show();
                    PreferenceUtil.putLong(getApplicationContext(),
                            "show_update_time", System.currentTimeMillis());
                }
                firstCheck = true;
            }

        } else {
            deleteOldApk();
        }
    }

    /**
     * Handler.
     * */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The handler is created with the activity, on the main thread, so every case below runs
        // on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CMD_CHECK_UPDATE:
                    checkUpdate();
                    break;
                case CMD_SHOW_TOAST:
                    showToast(context, getString(R.string.update_message), Toast.LENGTH_LONG);
                    break;
                case CMD_AVATAR_UPDATED:
					// The cache is cleared first so loadAvatar downloads the image at avatarUrl
					// again instead of reusing the old bitmap.
					AsyncImageLoader.clearCache();
					loadAvatar(avatarUrl);
					break;
                case CMD_LOAD_ROOMS:
                    // Refills displayRooms from rooms and redraws the grid. This is the UI-thread
                    // half of the switch-button round trip.
                    pickRooms(rooms);
					refreshRooms();
                    break;
                case CMD_USER_LOGIN:
					// Runs whatever pendingAction currently holds, which need not be the login
					// action.
					loadUserInfo();
				default:
					break;
            }
        }
    };

    /**
     * Load avatar image.
     *
     * @param url Image URL.
     */
    private void loadAvatar(String url) {
        // The avatar view comes from rightFragment on each call. The callback sets the loaded
        // bitmap on it.
        avatarImage = rightFragment.getAvatarView();
        AsyncImageLoader.load(url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, Bitmap bitmap) {
                avatarImage.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // rooms is refreshed from the home fragment on every back press, and the room dialog picks
        // from this list. A live first room (livestatus "1") changes the confirm text.
        rooms = homeFragment.getDisplayedRooms();
        String message;
        if (rooms != null && rooms.size() > 0 && "1".equals(rooms.get(0).getLivestatus())) {
            hasLiveRoom = true;
            message = resString(R.string.leave_now);
        } else {
            hasLiveRoom = false;
            message = resString(R.string.exit_app);
        }
        // Confirm finishes the activity. The stay button dismisses the dialog and, when a live
        // room was seen, opens the room poster list.
        showConfirmDialog(resString(R.string.prompt_need_login),
                resString(R.string.exit_prompt), message,
                resString(R.string.stay), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(exitDialog);
                        finish();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(exitDialog);
                        if (hasLiveRoom) {
                            showRoomList();
                        }
                    }
                }, false);
    }

    @Override
    public void onClick(View v) {
        // title_text only reaches here after configureTab has made it clickable for the popup tab.
        switch (v.getId()) {
            case R.id.despotList_button:
            case R.id.despotList_button_layout:
                showMenu();
                break;
            case R.id.rank_button_layout:
            case R.id.rank_button:
                showSecondaryMenu();
                break;
            case R.id.title_text:
            case R.id.title_image:
                togglePopup();
                break;
            case R.id.poster_dialog_close_button:
                if (roomListDialog != null && roomListDialog.isShowing()) {
                    roomListDialog.dismiss();
                }
                break;
            case R.id.poster_dialog_switch_button:
                // Pick the next rooms through the handler
                pendingAction = 2006;
                loadUserInfo();
            default:
                break;
        }
    }

    /**
     * Run the pending action in the background.
     */
    protected void loadUserInfo() {
		// The runnable reads pendingAction when the thread runs, not when it was queued. An
		// assignment made in between changes what runs.
		runInBackground(new Runnable() {

			@Override
			public void run() {
				switch (pendingAction) {
                    case 2006:
                        // the rooms are picked on the UI thread, where the room grid reads them
                        handler.obtainMessage(CMD_LOAD_ROOMS).sendToTarget();
                        break;
                    case CMD_USER_LOGIN:
                        try {
                            // Checks the session with a heartbeat. When it does not report "1",
                            // the method logs in again with the credentials stored in the "user"
                            // preferences.
                            String loginstatus = UserDao
                                    .heartbeat(BaseApplication.getInstance().getSessionToken()).getIsLogin();

                            if (!"1".equals(loginstatus)) {
                                String loginname = PreferenceUtil.getString(context,
                                        "user", "username", null);
                                String loginpass = PreferenceUtil.getString(context,
                                        "user", "password", null);
                                String logintype = PreferenceUtil.getString(context,
                                        "user", "logintype", null);
                                UserResult ur = UserDao.login(loginname, loginpass, logintype,
                                        BaseApplication.getLocalIpAddress());
                                // Only result code "0" updates the user, session token and
                                // logged-in flag. Other codes leave the old state unchanged.
                                if ("0".equals(ur.getResultCode())) {
                                    BaseApplication.getInstance().setUser(ur.getUser());
                                    BaseApplication.getInstance().setSessionToken(ur.getToken());
                                    BaseApplication.getInstance().setLoggedIn(true);
                                }
                            }
                        } catch (NullPointerException e) {
                            // A null heartbeat or login result throws NullPointerException here.
                            // It is logged and the thread ends.
                            Logger.error(e, "NullPointerException");

                        } catch (Exception e) {
                            Logger.error(e);
                        }

                    default:
						break;
				}
			}
		});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this comes before
        // super.onCreate and initSlidingMenu.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        printSignature();
        initSlidingMenu();
        initViews();
        bindClicks();

        final Intent service = new Intent(this, HeartbeatService.class);
        // BIND_AUTO_CREATE starts the heartbeat service if needed. heartbeatService is filled in
        // later by the connection callback.
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);

        new Thread(new Runnable() {

            @Override
            public void run() {
                PackageInfo info;

                try {
                    info = getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    UpdateInfo.localVersion = info.versionCode;
                    updateResult = UpdateDao.checkClientVersion("1",
                            String.valueOf(UpdateInfo.localVersion), info.packageName);

                    if (updateResult != null) {
                        String downloadUrl = updateResult.getNewVersion();
                        // Unlike reload, this automatic check stays silent when there is no update
                        // or an error occurs. firstCheck is still true, so the daily display limit
                        // applies.
                        if (!StringUtils.isBlank(downloadUrl) && downloadUrl.equals("1")) {
                            updateInfo = updateResult.getUpdateInfo();
                            if (updateInfo != null) {
                                UpdateInfo.serverVersion = updateInfo.getVersionCode();
                            }
                            handler.sendEmptyMessage(CMD_CHECK_UPDATE);
                        }
                    }
                } catch (NameNotFoundException e) {
                    Logger.info("local version not found!");
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }).start();
    }

    /**
     * Lifecycle event.
     */
    @Override
    protected void onDestroy() {
        // A failure in any step is logged and skips the steps after it.
        super.onDestroy();
        try {
            unbindService(serviceConnection);
            BaseApplication.getInstance().getImageLoader().stop();
            dismissDialog(updateDialog);
            dismissDialog(exitDialog);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes displayRooms, the list the grid adapter displays.
        RoomInfo room = displayRooms.get(position);
        Intent intent = new Intent(context, RoomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("roomInfo", room);
        startActivity(intent);
        if (roomListDialog != null && roomListDialog.isShowing()) {

            roomListDialog.dismiss();
        }
    }

    /**
     * Lifecycle event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPush();
    }

	/** Tab switch listener implementation for the activity. */
	public TabSwitchListener fragmentSwitchListener = new TabSwitchListener() {
		// Indexes 0 to 5 choose the fragment. After the switch, showContent closes any open menu
		// for every index, including unknown ones.
		@Override
		public void onTabSwitched(int index) {
			switch (index) {
			case 0: {
				// Replacing the field keeps getHomeFragment and onBackPressed pointed at the home
				// fragment now shown.
				homeFragment = new HomeFragment();
				showFragment(homeFragment);
				configureTab(titleText, avatarView, "", R.drawable.tab_title_bg, false);
				break;
			}
			case 1: {
				final SearchFragment fragment = new SearchFragment();
				showFragment(fragment);
				slidingMenu.showContent();
				configureTab(titleText, avatarView, "", R.drawable.tab_title_bg, false);
				break;
			}
			case 2: {
				final StarFragment fragment = new StarFragment();
				showFragment(fragment);
				configureTab(titleText, avatarView, "", R.drawable.tab_title_bg, false);
				break;
			}
			case 3: {
				showFragment(new RankFragment());
				slidingMenu.showContent();
				// Only the rank tab turns on the popup title, using the despot-list title and a
				// color background.
				configureTab(titleText, avatarView, getResources().getString(R.string.despotlist_title),
						R.color.popupmenu_background, true);
				break;
			}
			case 4: {
				final FamilyListFragment fragment = new FamilyListFragment();
				showFragment(fragment);
				configureTab(titleText, avatarView, "", R.drawable.tab_title_bg, false);
				break;
			}
			case 5: {
				homeFragment = new HomeFragment();
				// The follow tab is selected before the fragment is shown, so it starts on that
				// tab.
				homeFragment.selectFollowTab();
				showFragment(homeFragment);
				configureTab(titleText, avatarView, "", R.drawable.tab_title_bg, false);
			}
			default:
				break;
			}
			slidingMenu.showContent();
		}
	};

	/**
	 * Configure tab title bar.
	 *
	 * @param text TextView view.
	 * @param image Image view.
	 * @param title Title.
	 * @param background Background resource id.
	 * @param popup Use popup as the title.
	 */
	final void configureTab(TextView text, ImageView image, String title, int background, boolean popup) {
		// With popup true, clicks on the title go to onClick's title_text case, which toggles the
		// list popup. With popup false, the title ignores clicks and the avatar is hidden.
		text.setText(title);
        text.setBackgroundResource(background);
		if (popup) {
			text.setOnClickListener(this);
			image.setVisibility(View.VISIBLE);
			text.setClickable(true);
		} else {
			text.setClickable(false);
			image.setVisibility(View.GONE);
		}
	}

}
