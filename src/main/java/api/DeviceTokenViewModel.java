/*
 * Receives a device-token result as a JsonCallback: success JSON becomes a model via Gson and goes
 * to the listener, while a failure passes its message on.
 */
package api;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCGetDeviceTokenModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCGetDeviceTokenListener;

import org.json.JSONObject;

public final class DeviceTokenViewModel extends ViewModel implements JsonCallback {

    public final Context context;
    public final ApiClient apiClient;
    /**
     * Must be set before any callback arrives; both methods dereference it directly.
     */
    public SSLCGetDeviceTokenListener listener;

    public DeviceTokenViewModel(Context context) {
        this.context = context;
        apiClient = new ApiClient(this.context);
    }


    @Override
    public final void parseResponse(JSONObject jsonObject) {
        // Re-serialising the org.json object gives Gson the text it parses.
        SSLCGetDeviceTokenModel response = new Gson().fromJson(jsonObject.toString(), SSLCGetDeviceTokenModel.class);
        listener.deviceTokenSuccess(response);
    }

    @Override
    public final void fail(String message) {
        listener.deviceTokenFail(message);
    }
}
