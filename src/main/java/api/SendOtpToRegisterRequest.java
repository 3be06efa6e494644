/*
 * Posts a mobile number, session key, app token and language to a path the caller chooses, then
 * hands the Gson-parsed reply to the listener as an OTP model. Because the path is a parameter,
 * one class serves several code flows; EmiFragment uses it with "card/send-otp" and
 * "unionpay/send-otp". The instance is the JSON callback, so sendOtp must store the listener
 * before the request goes out.
 */
package api;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

import org.json.JSONObject;

import java.util.HashMap;

import core.ApiClient;
import core.JsonCallback;
import util.AppUtils;

/**
 * Asks the gateway to send a code to a mobile number for the session.
 */
public final class SendOtpToRegisterRequest implements JsonCallback {
    public final FragmentActivity activity;
    public final ApiClient apiClient;
    public SSLCSendOtpToRegisterListener listener;

    public SendOtpToRegisterRequest(FragmentActivity activity) {
        this.activity = activity;
        this.apiClient = new ApiClient(activity);
    }

    public void sendOtp(String mobile, String sessionKey, String apiPath, SSLCSendOtpToRegisterListener listener) {
        // parseResponse and fail both answer this listener, so it is set before the request is
        // sent.
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("session_key", sessionKey);
        params.put("token", AppUtils.getToken(activity));
        params.put("lang", AppUtils.getLanguage(activity));
        apiClient.request(activity, AppUtils.getBaseUrl(activity), apiPath, "POST", params, this);
    }

    @Override
    public void parseResponse(JSONObject jsonObject) {
        // The whole reply is re-serialized to text and mapped by Gson; success here means only
        // that a reply arrived, and the model's own status tells whether a code was sent.
        listener.sendOtpToRegSuccess(new Gson().fromJson(jsonObject.toString(), SSLCSendOtpToRegisterModel.class));
    }

    @Override
    public void fail(String message) {
        listener.sendOtpToRegFail(message);
    }
}
