/*
 * Receives the offer lookup result as a JsonCallback; success and failure each map to exactly one
 * listener method.
 */
package api;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCGetOfferListener;

import org.json.JSONObject;

/**
 * Parses the offer response and hands it on to listener.
 */
public final class GetOfferViewModel extends ViewModel implements JsonCallback {

    public final Context context;
    public final ApiClient apiClient;
    /**
     * Not set by the constructor; assign it before a callback arrives, because neither method
     * checks for null.
     */
    public SSLCGetOfferListener listener;

    public GetOfferViewModel(Context context) {
        this.context = context;
        apiClient = new ApiClient(this.context);
    }


    @Override
    public final void parseResponse(JSONObject jsonObject) {
        // Gson binds the re-serialised JSON text onto the offer model, leaving any fields the
        // reply omits at their defaults.
        SSLCOfferModel response = new Gson().fromJson(jsonObject.toString(), SSLCOfferModel.class);
        listener.getOfferSuccess(response);
    }

    @Override
    public final void fail(String message) {
        listener.getOfferFail(message);
    }
}
