/*
 * Runs the mobile banking page of the payment screen. onViewCreated lays the session's wallet
 * methods in a three-column grid whose taps come back to onBankSelected. That method clears the
 * page, loads the method's logo and posts a login-session check, after which showSavedWallets
 * lists the saved wallets. Tapping a saved wallet starts a wallet payment, and pay() opens the
 * page of the payment that was started, or starts one first when there is none. selectedIndex and
 * redirectUrl are the state these steps share, and each selection or saved-wallet tap resets
 * redirectUrl and switches Pay off.
 */
package app.payment.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCbKashInitModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.model.util.SSLCProgressBarHandler;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCbKashInitListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.BkashInitViewModel;
import app.adapter.MobileBankingAdapter;
import app.adapter.SavedCardAdapter;
import core.ApiClient;
import core.JsonCallback;
import util.AppUtils;

/**
 * The mobile banking page: the session's wallets, the login-session check of the one
 * chosen, its saved wallets, and the wallet payment that Pay opens.
 */
public class MobileBankingFragment extends Fragment implements MobileBankingAdapter.MobileBankingSelectionListener {
    /**
     * The session parsed in onCreate; its two session keys go into every request made from this
     * page.
     */
    public SSLCSdkMainResponseModel mainResponse;
    /**
     * Shown before each request here; WalletLoginListener hides it on either reply.
     */
    public SSLCProgressBarHandler progressDialog;
    /**
     * Taken from the host activity in onViewCreated; switched off with an empty label at the start
     * of each selection and each saved-wallet tap.
     */
    public PayButtonListener payListener;
    /**
     * The same list object the method adapter shows, since both come from getMobileBanking(), so a
     * position from onBankSelected indexes it directly.
     */
    public List<SSLCSdkMainResponseModel.Desc> descriptions;
    /**
     * Position of the chosen method in descriptions; an int starts at 0, so pay() before any
     * selection uses the first method's type. WalletLoginListener reads it too.
     */
    public int selectedIndex;
    /**
     * URL of the started wallet payment's page; null means none is started, which pay() takes as
     * the cue to start one.
     */
    public String redirectUrl;
    public View emptyView;
    /**
     * The saved-wallet list, shown only by showSavedWallets and hidden again on each selection.
     */
    public RecyclerView cardsView;
    public ImageView logoView;
    /**
     * Rebuilt by each showSavedWallets call, so a second login replaces the list and both of its
     * listeners.
     */
    public SavedCardAdapter cardsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromJSON returns a new instance rather than filling the receiver; the main_response
        // argument must be present, because Gson returns null for a null string and the next line
        // would then fail.
        mainResponse = new SSLCSdkMainResponseModel().fromJSON(getArguments().getString("main_response"));
        descriptions = mainResponse.getMobileBanking();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_banking_sslc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be MainUIActivitySSLC; pay() relies on the same host for
        // paymentPageLauncher.
        payListener = ((MainUIActivitySSLC) getActivity()).payButtonFor(this);
        // The session colour arrives without the '#', so "1A73E8" becomes "#1A73E8"; parseColor
        // throws on any value it cannot read.
        progressDialog = new SSLCProgressBarHandler(getActivity(), Color.parseColor("#" + mainResponse.getPrimaryColor()));
        emptyView = view.findViewById(R.id.tv_no_saved_wallet);
        cardsView = view.findViewById(R.id.rv_saved_wallets);
        cardsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        logoView = view.findViewById(R.id.iv_selected_logo);
        RecyclerView methodsView = view.findViewById(R.id.rv_mobile_banking);
        methodsView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Built from the same list as descriptions, so adapter positions and selectedIndex agree.
        MobileBankingAdapter adapter = new MobileBankingAdapter(getActivity(), mainResponse.getMobileBanking());
        adapter.listener = this;
        methodsView.setAdapter(adapter);
    }

    /**
     * A chosen wallet's login session is checked; its saved wallets, or the save dialog, follow.
     */
    @Override
    public void onBankSelected(View checkIcon, int position, List<SSLCSdkMainResponseModel.Desc> items, boolean selected) {
        // The page is reset before the selected check, so deselecting a method leaves Pay off with
        // no wallets, no logo and no old payment URL behind.
        payListener.onBtnPayActive(false, "");
        redirectUrl = null;
        emptyView.setVisibility(View.GONE);
        cardsView.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        if (!selected) return;
        selectedIndex = position;
        SSLCSdkMainResponseModel.Desc method = items.get(position);
        // The task starts its download when it is constructed; both callbacks arrive on the main
        // thread, and the logo stays hidden if the download fails.
        new SSLCDownloadImageTask(getActivity(), logoView, method.getLogo(), new SSLCDowloadImageListener() {
            @Override
            public void downloadSuccess(Bitmap image) {
                logoView.setImageBitmap(image);
                logoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void downloadFailed(String message) {
                AppUtils.showToast(getActivity(), message);
            }
        });
        VerifyLoginSessionListener listener = new VerifyLoginSessionListener(this, method.getType());
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", mainResponse.getLoginTransSession());
        params.put("gw_session_key", mainResponse.getSessionkey());
        // The wallet type is sent in lower case; the request is a POST to the verify-login-session
        // path under the app's base URL.
        params.put("walletType", method.getType().toLowerCase());
        params.put("token", AppUtils.getToken(getActivity()));
        new ApiClient(getActivity()).request(getActivity(), AppUtils.getBaseUrl(getActivity()), "bkash/verify-login-session", "POST", params, new JsonCallback() {
            @Override
            public void parseResponse(JSONObject jsonObject) {
                // Gson maps the JSON reply onto SSLCVerifyLoginSessionModel before the listener
                // sees it; request errors go to verifyLoginSessionFail with their message.
                listener.verifyLoginSessionSuccess(new Gson().fromJson(jsonObject.toString(), SSLCVerifyLoginSessionModel.class));
            }

            @Override
            public void fail(String message) {
                listener.verifyLoginSessionFail(message);
            }
        });
    }

    /**
     * Lists the wallets with a last row for another wallet; a tap starts the wallet payment (or,
     * on that row, a new login) and the delete row asks before removing one.
     */
    public void showSavedWallets(ArrayList<SSLCVerifyLoginSessionModel.bKashWT> wallets, String type) {
        // Appends a built row to the caller's list. Its type is the method type plus " another"
        // (type "wallet" gives "wallet another"), its label is the use-another-wallet string and
        // its bankName is the type; the click listener recognises it by that suffix.
        wallets.add(new Gson().fromJson("{\"type\":\"" + type + " another\",\"wallet\":\"" + getString(R.string.ssl_use_another_wallet)
                + "\",\"bankName\":\"" + type + "\"}", SSLCVerifyLoginSessionModel.bKashWT.class));
        cardsAdapter = new SavedCardAdapter(getActivity(), wallets);
        cardsAdapter.clickListener = (view, position, selectedPosition) -> {
            payListener.onBtnPayActive(false, "");
            redirectUrl = null;
            // A tap on the row the adapter already reports as selected ends here, leaving Pay off
            // and no payment started.
            if (position == selectedPosition) return;
            SSLCVerifyLoginSessionModel.bKashWT wallet = wallets.get(position);
            progressDialog.show();
            BkashInitViewModel viewModel = new BkashInitViewModel(getActivity());
            // contains("another") catches the appended row, so any type holding that word takes
            // the login branch; a new login ends in WalletLoginListener, which calls this method
            // again with a fresh list.
            if (wallet.getType().contains("another")) {
                viewModel.initLogin(AppUtils.getDeviceId(getActivity()), AppUtils.getDeviceModel(getActivity()), AppUtils.getIpAddress(getActivity()),
                        mainResponse.getLoginTransSession(), mainResponse.getSessionkey(), "", type, new WalletLoginListener(this));
            } else {
                // A saved wallet starts its payment by its index and type; pay() can open the page
                // only if redirectUrl is non-null once BkashInitCallback has handled the reply.
                viewModel.initTransaction(AppUtils.getRegId(getActivity()), AppUtils.getEncKey(getActivity()), AppUtils.getToken(getActivity()),
                        mainResponse.getLoginTransSession(), mainResponse.getSessionkey(), wallet.getIndex(), wallet.getType(), new BkashInitCallback(this));
            }
        };
        // The dialog opens with the Delete UI type; WalletRemoveHandler gets the shared list and
        // the row's position, so the list it works on is the one the adapter shows.
        cardsAdapter.deleteListener = position -> {
            PaymentMethodDialog dialog = new PaymentMethodDialog();
            Bundle arguments = new Bundle();
            arguments.putBoolean("isCancellable", true);
            arguments.putInt(SSLCEnums.Common.Type.name(), SSLCEnums.UIType.Delete.ordinal());
            dialog.setArguments(arguments);
            dialog.saveListener = new WalletRemoveHandler(this, dialog, wallets, position);
            dialog.cancelListener = new DialogDismissListener(dialog);
            dialog.show(getParentFragmentManager(), "delete_wallet");
        };
        cardsView.setAdapter(cardsAdapter);
        cardsView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Opens the started wallet payment's page; with none started yet (the save dialog was
     * declined), starts one without a saved wallet first and opens its page once it has started.
     */
    public void pay() {
        // No payment has been started yet, so one starts with an empty wallet index for the
        // selected method, and its page opens from the reply.
        if (redirectUrl == null) {
            progressDialog.show();
            BkashInitCallback started = new BkashInitCallback(this);
            new BkashInitViewModel(getActivity()).initTransaction(AppUtils.getRegId(getActivity()), AppUtils.getEncKey(getActivity()),
                    AppUtils.getToken(getActivity()), mainResponse.getLoginTransSession(), mainResponse.getSessionkey(), "",
                    descriptions.get(selectedIndex).getType(), new SSLCbKashInitListener() {
                        @Override
                        public void success(SSLCbKashInitModel model) {
                            started.success(model);
                            // Re-enters pay() only if the callback left a URL, so this recursion
                            // runs at most once, and a reply without a URL simply stops here.
                            if (redirectUrl != null) pay();
                        }

                        @Override
                        public void fail(String message) {
                            started.fail(message);
                        }
                    });
            // Returns so that no page is opened with a null URL while the start is pending.
            return;
        }
        // The payment page gets the redirect URL and the session key; its result comes back
        // through the host's paymentPageLauncher.
        Intent intent = new Intent(getActivity(), WebViewActivitySSLC.class);
        intent.putExtra("redirectUrl", redirectUrl);
        intent.putExtra("session_key", mainResponse.getSessionkey());
        ((MainUIActivitySSLC) getActivity()).paymentPageLauncher.launch(intent);
    }
}
