/*
 * Screen that lists the user's gift cards and activates one, either picked from the list or typed
 * in as a code. On creation it sets up the views, starts a background query and later an
 * activation; startRequest picks which call to make from requestType. Results come back to the UI
 * thread as numbered messages: code 78777 goes to the base handler and the others go to uiHandler.
 * A successful activation stores the card in selectedCard. The dialog built by createDialog then
 * shows its VIP or car details.
 */
package com.client.vshow.ui.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.GiftDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.adapters.CardSelectListener;
import com.client.vshow.ui.adapters.GiftCardAdapter;
import com.client.vshow.util.FileCache;
import com.client.vshow.vo.ActivateGiftCardResult;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.GiftCard;
import com.client.vshow.vo.GiftCardResult;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftCardActivity extends BaseActivity implements View.OnClickListener, CardSelectListener
{
    /**
     * Car catalogue held by the application, read once at construction. showCar searches it to
     * find the image for a card's car.
     */
    private List<Car> cars;
    private ImageButton closeButton;
    private EditText codeInput;
    private TextView nameView;
    private TextView titleView;
    TextView emptyView;
    private ImageView iconView;
    private ImageButton backButton;
    private Button submitButton;
    private TextView typeLabel;
    private TextView valueView;

    /**
     * The fields below are written by the background request thread and read after its messages
     * reach the UI thread.
     */
    GiftCardResult cardResult = null;
    List<GiftCard> cards = new ArrayList();
    String token = null;
    ActivateGiftCardResult activateResult = null;
    String cardId = null;
    String errorMessage = null;
    /**
     * Maps each list position to 1 if selected and 0 if not. It stays null until the first tap.
     */
    Map<Integer, Integer> selection = null;
    GiftCard selectedCard = null;
    /**
     * Set once a car has been shown for a card that has both parts. The close button then shows
     * the VIP part before clearing it.
     */
    boolean detailShown = false;
    /**
     * Volatile because the UI thread sets it just before startRequest and the background runnable
     * reads it to choose the call.
     */
    volatile int requestType;
    Dialog dialog;
    GiftCardAdapter adapter;
    View selectedView;
    ListView listView;
    Handler uiHandler = new GiftCardHandler(this);

    public GiftCardActivity()
    {
        this.cars = BaseApplication.getInstance().getCars();
    }

    private void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // Tapping a row toggles it as the only selection and remembers that row's use button so it
        // can be marked after activation. The selection is then pushed to the adapter.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                GiftCardActivity.this.toggleSelection(position, GiftCardActivity.this.cards.size());

                GiftCardActivity.this.selectedView = view.findViewById(R.id.useButton);

                GiftCardActivity.this.adapter.setSelectedCounts(GiftCardActivity.this.selection);

                GiftCardActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows an image only if FileCache already holds a file for this id. Otherwise the view keeps
     * whatever it showed before.
     */
    private void loadImage(String id, ImageView image) {
        File imgFile = FileCache.getCachedFile(id);

        if ((imgFile != null) && (imgFile.exists())) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            image.setImageBitmap(myBitmap);
        }
    }

    @SuppressLint({"UseSparseArrays"})
    private void toggleSelection(int position, int count) {
        if (count == 0) {
            return;
        }
        if (this.selection == null)
            this.selection = new HashMap();
        for (int i = 0; i < count; i++)
            if (i == position)
            {
                int value = 0;
                // A position with no entry yet makes get return null, and unboxing it throws. The
                // catch leaves value at 0, so the first tap on a row selects it.
                try {
                    value = this.selection.get(Integer.valueOf(i)).intValue();
                }
                catch (Exception e)
                {
                }
                if (value != 0)
                    this.selection.put(Integer.valueOf(i), Integer.valueOf(0));
                else
                    this.selection.put(Integer.valueOf(i), Integer.valueOf(1));
            }
            else {
                this.selection.put(Integer.valueOf(i), Integer.valueOf(0));
            }
    }

    private void initViews()
    {
        // The session token is kept only when present. Otherwise token stays null, and that null
        // is what the requests send.
        if (getSessionToken() != null)
            this.token = getSessionToken();
        this.listView = ((ListView)findViewById(R.id.list_use_gift_card));
        this.codeInput = ((EditText)findViewById(R.id.et_use_gift_card_code));
        this.backButton = ((ImageButton)findViewById(R.id.btn_use_gift_card_back));
        this.submitButton = ((Button)findViewById(R.id.btn_use_gift_card_submit));
        // The adapter is given the list object that exists now. The query later assigns a new list
        // to cards, so the adapter does not hold that list.
        this.adapter = new GiftCardAdapter(this.context, this.cards);
        this.listView.setAdapter(this.adapter);
        this.listView.setDividerHeight(0);
        this.titleView = ((TextView)findViewById(R.id.txt_use_gift_card_title));
        this.titleView.requestFocus();
        this.emptyView = ((TextView)findViewById(R.id.txt_use_gift_card_empty));
    }

    /**
     * Must run before any show method, because they write to the text and image views looked up
     * here.
     */
    final void createDialog()
    {
        this.dialog = new Dialog(this.context, R.style.gift_card_dialog);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_layout_gift_card, null);
        this.nameView = ((TextView)layout.findViewById(R.id.txt_dialog_gift_card_name));
        this.typeLabel = ((TextView)layout.findViewById(R.id.txt_dialog_gift_card_type));
        this.typeLabel.getPaint().setFakeBoldText(true);
        this.valueView = ((TextView)layout.findViewById(R.id.txt_dialog_gift_card_value));
        this.closeButton = ((ImageButton)layout.findViewById(R.id.imgbtn_dialog_gift_card_close));

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                try {
                    // For a card with both a car and a VIP part, closing the car view reopens the
                    // dialog with the VIP details. Dismissing first matters, because showDialog
                    // does nothing while the dialog is still showing.
                    if (!GiftCardActivity.this.detailShown)
                        GiftCardActivity.this.dismissDialog();
                    else {
                        GiftCardActivity.this.dismissDialog();
                        GiftCardActivity.this.showVip();
                        GiftCardActivity.this.detailShown = false;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.iconView = ((ImageView)layout.findViewById(R.id.img_dialog_gift_card_icon));
        this.dialog.setContentView(layout);
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back press with no repeat is consumed, so Back does not close the dialog. Any
                // other key, and repeated Back events, fall through to the default handling.
                return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
            }
        });
    }

    void showVip() {
        // When detailShown is false, the dialog is shown with whatever the views already hold.
        if (this.detailShown) {
            this.nameView.setText("'" + this.selectedCard.getVipName() + "'");
            this.valueView.setText(getStringRes(R.string.toastExpiration) + " " + this.selectedCard.getVipDays() + " " + getStringRes(R.string.toastDaysString));
            this.typeLabel.setText("VIP");
            // Only VIP ids "5" and "6" get an icon. For any other id the icon view keeps its
            // previous image.
            if ("5".equals(this.selectedCard.getVipId()))
                this.iconView.setImageResource(R.drawable.icon_member_vip1);
            else if ("6".equals(this.selectedCard.getVipId())) {
                this.iconView.setImageResource(R.drawable.icon_member_vip2);
            }
            showDialog();
            return;
        }
        showDialog();
    }

    private void showCarAndMark() {
        showCar();
        this.detailShown = true;
    }

    private void showCar() {
        this.nameView.setText("'" + this.selectedCard.getCarName() + "'");
        this.valueView.setText(getStringRes(R.string.toastExpiration) + " " + this.selectedCard.getCarDays() + " " + getStringRes(R.string.toastDaysString));
        this.typeLabel.setText("CAR");
        if ((this.cars != null) && (this.cars.size() > 0))
            for (Car car : this.cars) {
                // Every car whose id matches loads its image, so a duplicate id in the catalogue
                // loads more than once and the last one wins.
                if (car.getCarId().equals(this.selectedCard.getCarId())) {
                    loadImage("http://id.media.example/" + car.getCarImage(), this.iconView);
                }
            }
        showDialog();
    }

    private void showDialog()
    {
        if ((this.dialog != null) && (!this.dialog.isShowing()))
            this.dialog.show();
    }

    private void showVipBackground()
    {
        this.nameView.setText("'" + this.selectedCard.getVipName() + "'");
        this.valueView.setText(getStringRes(R.string.toastExpiration) + " " + this.selectedCard.getVipDays() + " " + getStringRes(R.string.toastDaysString));
        this.typeLabel.setText("VIP");
        // Sets the background rather than the image, then defers to showVip. showVip shows the
        // dialog, and it also fills the VIP fields again only when detailShown is set.
        if ("5".equals(this.selectedCard.getVipId()))
            this.iconView.setBackgroundResource(R.drawable.icon_member_vip1);
        else if ("6".equals(this.selectedCard.getVipId()))
            this.iconView.setBackgroundResource(R.drawable.icon_member_vip2);
        showVip();
    }

    /**
     * Type 1 shows the VIP part, 2 the car part, and 3 the car part followed by the VIP part when
     * the dialog is closed. Any other type shows nothing.
     */
    void showForType(GiftCard card, int type)
    {
        switch (type) {
        case 1:
            showVipBackground();
            break;
        case 2:
            showCar();
            break;
        case 3:
            showCarAndMark();
        }
    }

    final void dismissDialog() {
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }

    /**
     * Called through the adapter listener set in onResume. The card code replaces token for the
     * activation call, and the card id is taken from the list at that position.
     */
    public void onCardSelected(int position, String cardId, String cardCode)
    {
        this.token = cardCode;
        this.cardId = this.cards.get(position).getCardId();
        this.requestType = OperationType.OPR_ACTIVATE_GIFT_CARD;
        startRequest();
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.btn_use_gift_card_back:
            finish();
            break;
        case R.id.btn_use_gift_card_submit:
            // The typed code is sent as the card id. An empty field only shows a toast and starts
            // no request.
            this.cardId = this.codeInput.getText().toString();
            if (TextUtils.isEmpty(this.cardId))
                showToastText(getStringRes(R.string.toastObjectEmpty));
            else {
                showLoadingMessage();
                this.requestType = OperationType.OPR_ACTIVATE_GIFT_CARD;
                startRequest();
            }
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        // The views must exist before listeners are bound to them. requestType must be set before
        // startRequest, because the background thread reads it.
        initViews();
        bindListeners();
        showLoadingMessage();
        this.requestType = OperationType.OPR_QUERY_GIFT_CARD;
        startRequest();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissing here keeps a visible dialog from outliving the activity's window.
        dismissDialog();
    }

    protected void onResume()
    {
        // Registered on every resume so that a row's use button reaches onCardSelected.
        this.adapter.setListener(this);
        super.onResume();
    }

    protected void startRequest() {
        // The network calls run off the UI thread. Every outcome is passed back as a message
        // rather than by touching views here. An exception is only printed, so no message is sent
        // for it.
        runInBackground(new Runnable() {
            @Override public void run() {
                switch (GiftCardActivity.this.requestType)
                {
                case OperationType.OPR_QUERY_GIFT_CARD:
                    try {
                        GiftCardActivity.this.cardResult = GiftDao.queryGiftCards(GiftCardActivity.this.token, null, "0");
                        if (GiftCardActivity.this.cardResult != null) {
                            // 78777 goes to the base handler whenever a result arrives, success or
                            // not. A null result (no reply) dismisses too and shows the network error.
                            GiftCardActivity.this.handler.obtainMessage(78777).sendToTarget();
                            // A result code of "0" is the success path. A list with cards sends
                            // 1001, an empty or null list sends 10011, and any other code sends
                            // 10001 with the server's description.
                            if ("0".equals(GiftCardActivity.this.cardResult.getResultCode())) {
                                GiftCardActivity.this.cards = GiftCardActivity.this.cardResult.getGiftCards();
                                if ((GiftCardActivity.this.cards != null) && (GiftCardActivity.this.cards.size() > 0))
                                    GiftCardActivity.this.uiHandler.obtainMessage(1001).sendToTarget();
                                else {
                                    GiftCardActivity.this.uiHandler.obtainMessage(10011).sendToTarget();
                                }
                            } else {
                                String errorDescription = GiftCardActivity.this.cardResult.getErrorDescription();
                                GiftCardActivity.this.uiHandler.obtainMessage(10001, errorDescription).sendToTarget();
                            }
                        } else {
                            GiftCardActivity.this.handler.obtainMessage(78777).sendToTarget();
                            GiftCardActivity.this.uiHandler.obtainMessage(10001, GiftCardActivity.this.getStringRes(R.string.please_check_your_netconnection_or_login_latter)).sendToTarget();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case OperationType.OPR_ACTIVATE_GIFT_CARD:
                    try {
                        // The token is the session token, or the card code if a row's use button
                        // was pressed.
                        GiftCardActivity.this.activateResult = GiftDao.activateGiftCard(GiftCardActivity.this.token, "", GiftCardActivity.this.cardId, "");
                        if (GiftCardActivity.this.activateResult != null) {
                            GiftCardActivity.this.handler.obtainMessage(78777).sendToTarget();
                            // On success the activated card from the reply becomes selectedCard
                            // before 1002 is sent, so the handler can read it when it shows the
                            // details.
                            if ("0".equals(GiftCardActivity.this.activateResult.getResultCode())) {
                                User user = GiftCardActivity.this.activateResult.getUser();
                                GiftCardActivity.this.selectedCard = GiftCardActivity.this.activateResult.getGiftCard();
                                GiftCardActivity.this.uiHandler.obtainMessage(1002, user).sendToTarget();
                            } else {
                                String errorDescription = GiftCardActivity.this.activateResult.getErrorDescription();
                                GiftCardActivity.this.uiHandler.obtainMessage(1003, errorDescription).sendToTarget();
                            }
                        } else {
                            // No reply: the user is told at once (a row's use button starts no
                            // loading prompt whose timeout would).
                            GiftCardActivity.this.handler.obtainMessage(78777).sendToTarget();
                            GiftCardActivity.this.uiHandler.obtainMessage(1003, GiftCardActivity.this.getStringRes(R.string.please_check_your_netconnection_or_login_latter)).sendToTarget();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
