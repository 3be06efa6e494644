/*
 * Serves as the callback for an OTP resend request, mapping the JSON reply with Gson onto a resend
 * model for the listener or forwarding the error message.
 */
package api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCResendOtpModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCResendOtpListener;

import org.json.JSONObject;

public final class ResendOtpViewModel extends ViewModel implements JsonCallback {

    public final ApiClient apiClient;
    public final Context context;
    /**
     * Must be assigned by the caller before a reply comes back, since parseResponse and fail call
     * it directly.
     */
    public SSLCResendOtpListener listener;

    public ResendOtpViewModel(FragmentActivity requireContext) {
        this.context = requireContext;
        this.apiClient = new ApiClient(this.context);
    }

    @Override
    public void parseResponse(JSONObject data) {
        SSLCResendOtpModel otpModel = new Gson().fromJson(data.toString(), SSLCResendOtpModel.class);
        listener.resendOtpSuccess(otpModel);
    }

    @Override
    public void fail(String msg) {
        listener.resendOtpFail(msg);
    }
}
