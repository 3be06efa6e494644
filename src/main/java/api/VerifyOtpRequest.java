/*
 * Posts a mobile number, the code it received, the session key, app token and language to a path
 * the caller chooses, then hands the Gson-parsed login reply to the listener. The session key is
 * read from the parsed session model rather than passed as text. The instance is its own JSON
 * callback, so verifyOtp stores the listener before sending, and parseResponse and fail later read
 * it.
 */
package api;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyOtpAndLoginListener;

import org.json.JSONObject;

import java.util.HashMap;

import core.ApiClient;
import core.JsonCallback;
import util.AppUtils;

/**
 * Sends the code a mobile number received for the session to the gateway to be checked.
 */
public final class VerifyOtpRequest implements JsonCallback {
    public final FragmentActivity activity;
    public final ApiClient apiClient;
    public SSLCVerifyOtpAndLoginListener listener;

    public VerifyOtpRequest(FragmentActivity activity) {
        this.activity = activity;
        this.apiClient = new ApiClient(activity);
    }

    public void verifyOtp(String mobile, SSLCSdkMainResponseModel mainResponse, String otp, String apiPath, SSLCVerifyOtpAndLoginListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("otp", otp);
        // mainResponse must not be null, since the session key is read from it here.
        params.put("session_key", mainResponse.getSessionkey());
        params.put("token", AppUtils.getToken(activity));
        params.put("lang", AppUtils.getLanguage(activity));
        // The mobile number should be the one the code was sent to; EmiFragment passes its stored
        // otpMobile, not the current text of the input field.
        apiClient.request(activity, AppUtils.getBaseUrl(activity), apiPath, "POST", params, this);
    }

    @Override
    public void parseResponse(JSONObject jsonObject) {
        // The reply goes to the listener as a login model; its saved-card list is what EmiFragment
        // later shows.
        listener.verifyOtpAndLoginSuccess(new Gson().fromJson(jsonObject.toString(), SSLCVerifyOtpAndLoginModel.class));
    }

    @Override
    public void fail(String message) {
        listener.verifyOtpAndLoginFail(message);
    }
}
