/*
 * Posts the session key, store id, store password and app token to the gateway's
 * validate-transaction path, then turns the JSON reply into a transaction info model for the
 * listener. The object is its own JSON callback, so validateMerchant stores the listener before
 * sending; parseResponse and fail both read that field when ApiClient answers. A successful reply
 * is logged through RequestLogViewModel before the listener hears of it.
 */
package api;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCMerchantValidatorListener;

import org.json.JSONObject;

import java.util.HashMap;

import core.ApiClient;
import core.JsonCallback;
import util.AppUtils;

/**
 * Asks the gateway whether the session's transaction is paid, with the store's credentials; the
 * reply is logged through RequestLogViewModel and handed to the listener.
 */
public final class MerchantValidator implements JsonCallback {
    public final FragmentActivity activity;
    public final ApiClient apiClient;
    public SSLCMerchantValidatorListener listener;

    public MerchantValidator(FragmentActivity activity) {
        this.activity = activity;
        this.apiClient = new ApiClient(activity);
    }

    public void validateMerchant(String sessionKey, String storeId, String storePasswd, SSLCMerchantValidatorListener listener) {
        // Stored per call, so a second call before the first reply arrives sends both replies to
        // the newer listener.
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put("session_key", sessionKey);
        params.put("store_id", storeId);
        params.put("store_passwd", storePasswd);
        params.put("token", AppUtils.getToken(activity));
        apiClient.request(activity, AppUtils.getBaseUrl(activity), "validator/validate-transaction", "POST", params, this);
    }

    @Override
    public void parseResponse(JSONObject jsonObject) {
        // The raw reply text is logged first, and Gson then parses that same text.
        new RequestLogViewModel(activity).sendRequestLog(jsonObject.toString());
        listener.merchantValidatorSuccess(new Gson().fromJson(jsonObject.toString(), SSLCTransactionInfoModel.class));
    }

    @Override
    public void fail(String message) {
        listener.merchantValidatorFail(message);
    }
}
