/*
 * Starts wallet payments for a session over the network. initTransaction stores the caller's
 * listener, builds the form fields, picks the live or sandbox base address from the stored
 * environment and posts them with this object as the callback, so the JSON reply returns through
 * parseResponse or fail to that listener. initLogin posts a separate login request with its own
 * anonymous callback, so its reply never touches the stored listener.
 */
package api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import core.ApiClient;
import util.AppUtils;
import core.JsonCallback;
import app.payment.ui.WalletLoginListener;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCbKashInitModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCbKashInitListener;

import java.util.HashMap;

import org.json.JSONObject;

public final class BkashInitViewModel extends ViewModel implements JsonCallback {
    public final ApiClient apiClient;
    public final Context context;
    /**
     * Replaced on every initTransaction call, so a reply to an earlier call is delivered to
     * whichever listener was stored last.
     */
    public SSLCbKashInitListener listener;

    public BkashInitViewModel(FragmentActivity requireContext) {
        this.context = requireContext;
        this.apiClient = new ApiClient(this.context);
    }

    public void initTransaction(String reg_id,
                                String enc_key,
                                String token,
                                String session_id,
                                String gw_session_key,
                                String wallet_index,
                                String walletType,
                                SSLCbKashInitListener bkashInitCallback) {

        // Stored first because both the offline branch below and the later reply read the field
        // rather than the parameter.
        this.listener = bkashInitCallback;
        HashMap<String, String> params = new HashMap<>();
        params.put("reg_id", reg_id);
        params.put("enc_key", enc_key);
        params.put("token", token);
        params.put("session_id", session_id);
        // wallet_index must not be null. With an empty index the request carries six fields; with
        // one such as 0 it also carries gw_session_key and wallet_index, eight in all.
        if (!wallet_index.isEmpty()) {
            params.put("gw_session_key", gw_session_key);
            params.put("wallet_index", wallet_index);
        }
        params.put("is_save", "1");
        // Lowercased with the default locale, so a type given as WALLET is sent as wallet.
        params.put("walletType", walletType.toLowerCase());

        if (AppUtils.isNetworkAvailable(context)) {
            String baseUrl;
            // Only an exact, case-sensitive LIVE picks the live base; any other value, such as
            // live, uses the sandbox.
            baseUrl = AppUtils.getEnvironment(this.context).equals("LIVE")
                    ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                    : "https://sandbox.sslcommerz.com/securepay/api.php/";
            // Passing this routes the reply to parseResponse or fail below.
            apiClient.request(this.context, baseUrl, "bkash/init-transaction", "POST", params, BkashInitViewModel.this);
        } else
            listener.fail(this.context.getResources().getString(R.string.ssl_internet_connection));
    }

    /**
     * Logs the device in to a wallet of the given type for the login session; the reply, the
     * session's saved wallets, goes to walletLoginListener.
     */
    public void initLogin(String device_id,
                          String device_model,
                          String ip_address,
                          String session_id,
                          String gw_session_key,
                          String wallet_number,
                          String walletType,
                          WalletLoginListener walletLoginListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", String.valueOf(device_id));
        params.put("device_model", device_model);
        params.put("ip_address", ip_address);
        params.put("session_id", session_id);
        params.put("gw_session_key", gw_session_key);
        params.put("wallet_number", wallet_number);
        params.put("walletType", walletType.toLowerCase());
        // Unlike initTransaction, the token comes from AppUtils instead of a parameter, and the
        // base address from AppUtils.getBaseUrl instead of the environment check.
        params.put("token", AppUtils.getToken(context));
        apiClient.request(this.context, AppUtils.getBaseUrl(context), "bkash/init-login", "POST", params, new JsonCallback() {
            @Override
            public void parseResponse(JSONObject data) {
                // The whole JSON reply is mapped by Gson onto the login-session model before it
                // reaches the listener.
                walletLoginListener.verifyLoginSessionSuccess(new Gson().fromJson(data.toString(), SSLCVerifyLoginSessionModel.class));
            }

            @Override
            public void fail(String msg) {
                walletLoginListener.verifyLoginSessionFail(msg);
            }
        });
    }

    @Override
    public void parseResponse(JSONObject data) {
        // Gson maps the reply's keys onto fields of the init model by name and leaves unmatched
        // keys out.
        SSLCbKashInitModel initModel = new Gson().fromJson(data.toString(), SSLCbKashInitModel.class);
        listener.success(initModel);
    }

    @Override
    public void fail(String msg) {
        listener.fail(msg);
    }
}
