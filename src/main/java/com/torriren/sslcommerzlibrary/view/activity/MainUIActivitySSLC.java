/*
 * Starts the payment with two requests before anything is shown. First a device-token POST runs;
 * when its status is SUCCESS, the reply is stored in default preferences and its token is sent
 * with an init-session POST. The session reply, read in parseResponse, builds the pager pages,
 * each given the reply JSON, and starts the session timer. Pages never set the Pay button
 * themselves: payButtonFor records each page's label in payLabels and applies it only while that
 * page is current, and the page listener reapplies the stored label on each swipe. Any failed step
 * calls fail, which notifies the app's listener and closes the screen.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCGetDeviceTokenModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCGetDeviceTokenListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import api.DeviceTokenViewModel;
import app.client.SessionTimer;
import app.payment.ui.EmiFragment;
import app.payment.ui.OtpFragment;
import app.payment.ui.PayButtonListener;
import app.payment.ui.MobileBankingFragment;
import app.payment.ui.UserVerifyCallback;
import core.ApiClient;
import core.JsonCallback;
import pager.TabPagerAdapter;
import util.AppUtils;

/**
 * The payment screen: registers the device, opens the payment session, and shows its pages (cards,
 * mobile banking and, where the session has a DOB channel, operator billing) with the session
 * timer, a way into pay later and the one Pay button the pages switch.
 */
public class MainUIActivitySSLC extends AppCompatActivity
        implements PayButtonListener, UserVerifyCallback, SSLCGetDeviceTokenListener, JsonCallback {
    public TextView sessionTimeText;
    /**
     * Null until the session reply arrives, for example after an Exit launch or a failed request,
     * so onDestroy checks it before cancelling.
     */
    public CountDownTimer sessionTimer;
    public ActivityResultLauncher<Intent> paymentPageLauncher;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public Button payButton;
    /**
     * The raw init-session reply text, given to every page and to the pay-later screen.
     */
    public String mainResponseJson;
    /**
     * What each page last switched Pay to: its label, or null for off.
     */
    public final Map<Fragment, String> payLabels = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that ends the payment returns RESULT_OK, which closes this screen too.
        paymentPageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) finish();
        });
        // When launched with the Exit extra set to true, the screen reports an expired session and
        // closes before inflating its layout, so none of the views or the timer exist.
        if (getIntent().getBooleanExtra(SSLCEnums.Common.Exit.name(), false)) {
            fail(getString(R.string.ssl_session_expired));
            return;
        }
        setContentView(R.layout.activity_main_ui_sslc);
        sessionTimeText = findViewById(R.id.tv_session_time);
        viewPager = findViewById(R.id.view_pager);
        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(v -> pay());
        // Pay starts disabled, showing only the ssl_pay text, until a page switches it on.
        onBtnPayActive(false, "");

        DeviceTokenViewModel deviceTokenViewModel = new DeviceTokenViewModel(this);
        deviceTokenViewModel.listener = this;
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", IntegrateSSLCommerz.initialization.getStore_id());
        // String.valueOf turns a missing Android ID into the text "null" rather than a null
        // parameter.
        params.put("device_id", String.valueOf(AppUtils.getDeviceId(this)));
        params.put("device_model", AppUtils.getDeviceModel(this));
        // The view model itself is passed as the JsonCallback, so the reply reaches it first; its
        // listener field, set just above, is this screen.
        deviceTokenViewModel.apiClient.request(this, AppUtils.getBaseUrl(this), "sdk/device-token", "POST", params, deviceTokenViewModel);
    }

    @Override
    public void deviceTokenSuccess(SSLCGetDeviceTokenModel model) {
        // Any status other than SUCCESS, compared case-insensitively, ends the flow with the
        // reply's message.
        if (!SSLCEnums.StatusType.SUCCESS.name().equalsIgnoreCase(model.getStatus())) {
            fail(model.getMessage());
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("ssl_token", model.getData().getToken())
                .putString("ssl_reg_id", model.getData().getRegId())
                .putString("ssl_enc_key", model.getData().getEncKey())
                .apply();
        SSLCommerzInitialization initialization = IntegrateSSLCommerz.initialization;
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", initialization.getStore_id());
        params.put("total_amount", initialization.getTotal_amount());
        params.put("currency", initialization.getCurrency());
        params.put("tran_id", initialization.getTran_id());
        params.put("success_url", initialization.getSuccess_url());
        params.put("cus_phone", initialization.getCus_phone());
        params.put("token", model.getData().getToken());
        // The saved copy is written before store_passwd is added, so the password goes only into
        // the request and not into preferences; swapping these two lines would store it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("ssl_params", new JSONObject(params).toString()).apply();
        params.put("store_passwd", initialization.getStore_passwd());
        // This screen is the callback, so the session reply arrives in parseResponse, and an I/O,
        // HTTP or JSON error arrives in fail, both on the main thread.
        new ApiClient(this).request(this, AppUtils.getBaseUrl(this), "sdk/init-session", "POST", params, this);
    }

    @Override
    public void deviceTokenFail(String message) {
        fail(message);
    }

    /**
     * The payment session's reply.
     */
    @Override
    public void parseResponse(JSONObject jsonObject) {
        SSLCSdkMainResponseModel mainResponse = new SSLCSdkMainResponseModel().fromJSON(jsonObject.toString());
        if (!SSLCEnums.StatusType.SUCCESS.name().equalsIgnoreCase(mainResponse.getStatus())) {
            fail(mainResponse.getMessage());
            return;
        }
        mainResponseJson = jsonObject.toString();
        // A card holder logged in during an earlier payment is not logged in to this one.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("cust_session").remove("customer_name")
                .putString("mobile_no", mainResponse.getCustMobile())
                .putBoolean("ssl_request_log", jsonObject.optInt("requestLog") == 1)
                .apply();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        addPage(new EmiFragment(), getString(R.string.ssl_cards));
        addPage(new MobileBankingFragment(), getString(R.string.ssl_mobile_banking));
        // With no DOB channel, or an empty one, there are two pages; otherwise operator billing is
        // added as the third.
        if (mainResponse.getDobChannel() != null && !mainResponse.getDobChannel().isEmpty()) {
            addPage(new OtpFragment(), getString(R.string.ssl_operator_billing));
        }
        viewPager.setAdapter(pagerAdapter);
        // A page that comes into view shows Pay as it last switched it, for what is chosen on it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page that never switched Pay on, or last switched it off, has no label here,
                // and Pay stays disabled.
                String label = payLabels.get(pagerAdapter.getItem(position));
                onBtnPayActive(label != null, label == null ? "" : label);
            }
        });
        findViewById(R.id.btn_pay_later).setOnClickListener(v ->
                paymentPageLauncher.launch(new Intent(this, SSLPayLaterActivitySSLC.class).putExtra("main_response", mainResponseJson)));
        // The reply's timeout is multiplied by 1000 for the timer, so 300 becomes 300000.
        sessionTimer = new SessionTimer(this, mainResponse.getTimeout() * 1000).start();
    }

    /**
     * Each page gets its own Bundle holding the reply JSON, and fragments and titles are appended
     * together, so the two lists keep the same length and stay in step.
     */
    private void addPage(Fragment page, String title) {
        Bundle arguments = new Bundle();
        arguments.putString("main_response", mainResponseJson);
        page.setArguments(arguments);
        pagerAdapter.fragments.add(page);
        pagerAdapter.titles.add(title);
    }

    /**
     * The session could not be had or is over: the integrating app hears why, and the screen
     * closes.
     */
    @Override
    public void fail(String message) {
        SSLCTransactionResponseListener listener = IntegrateSSLCommerz.sslcTransactionResponseListener;
        // With no listener set, the screen still closes, and nobody is told why.
        if (listener != null) listener.transactionFail(message);
        finish();
    }

    @Override
    public void onBtnPayActive(boolean active, String label) {
        payButton.setEnabled(active);
        // For example, active with label L shows the ssl_pay text, a space, then L; inactive, or
        // an empty label, shows the ssl_pay text alone.
        payButton.setText(active && !label.isEmpty() ? getString(R.string.ssl_pay) + " " + label : getString(R.string.ssl_pay));
    }

    /**
     * The Pay button as a page switches it: the switch shows only while the page is in view.
     */
    public PayButtonListener payButtonFor(Fragment page) {
        // For example, if the mobile-banking page switches Pay on while the cards page is showing,
        // the label is only recorded, and the button changes when that page is swiped into view.
        return (active, label) -> {
            payLabels.put(page, active ? label : null);
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) == page) onBtnPayActive(active, label);
        };
    }

    @Override
    public void onUserVerify(String customerName, boolean verified) {
        setTitle(customerName);
    }

    private void pay() {
        // Pay goes to whichever page is current; a page of any other type, such as operator
        // billing, gets no call.
        Fragment page = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (page instanceof EmiFragment) ((EmiFragment) page).pay();
        else if (page instanceof MobileBankingFragment) ((MobileBankingFragment) page).pay();
    }

    @Override
    protected void onDestroy() {
        if (sessionTimer != null) sessionTimer.cancel();
        super.onDestroy();
    }
}
