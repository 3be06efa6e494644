/*
 * Acts as the callback for a pay-later request, turning the JSON reply into a pay-later response
 * model for the listener or passing the error text to it.
 */
package api;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCPayLaterResponse;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayLaterListener;

import org.json.JSONObject;

public final class PayLaterViewModel extends ViewModel implements JsonCallback {

    public final ApiClient apiClient;
    public final Context context;
    /**
     * Callers must assign it before a reply arrives, as both callbacks use it without a check.
     */
    public SSLCPayLaterListener listener;

    public PayLaterViewModel(Context context) {
        this.context = context;
        this.apiClient = new ApiClient(this.context);
    }

    @Override
    public void parseResponse(JSONObject data) {
        SSLCPayLaterResponse response = new Gson().fromJson(data.toString(), SSLCPayLaterResponse.class);
        listener.payLaterSuccess(response);
    }

    @Override
    public void fail(String msg) {
        listener.payLaterFail(msg);
    }
}
