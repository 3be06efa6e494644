/*
 * Receives a log-out result as a JsonCallback and passes it on to the listener, as a Gson-parsed
 * model on success or the raw message on failure.
 */
package api;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCLogOutModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCLogOutListener;

import org.json.JSONObject;

public final class LogOutViewModel extends ViewModel implements JsonCallback {

    public final Context context;
    public final ApiClient apiClient;
    /**
     * Must be assigned before the result arrives; both callbacks use it without a null check.
     */
    public SSLCLogOutListener listener;

    public LogOutViewModel(Context context) {
        this.context = context;
        apiClient = new ApiClient(this.context);
    }
    @Override
    public final void parseResponse(JSONObject jsonObject) {
        SSLCLogOutModel response = new Gson().fromJson(jsonObject.toString(), SSLCLogOutModel.class);
        listener.logOutSuccess(response);
    }

    @Override
    public final void fail(String message) {
        listener.logOutFail(message);
    }
}
