/*
 * Receives an EMI result as a JsonCallback and relays it to the listener, parsed into the model
 * with Gson on success or as a plain message on failure.
 */
package api;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCEMIListener;

import org.json.JSONObject;

public final class EmiViewModel extends ViewModel implements JsonCallback {

    public final Context context;
    public final ApiClient apiClient;
    /**
     * Left null by the constructor, so it has to be assigned before a response or failure is
     * delivered.
     */
    public SSLCEMIListener listener;


    public EmiViewModel(Context context) {
        this.context = context;
        apiClient = new ApiClient(this.context);
    }


    @Override
    public final void parseResponse(JSONObject jsonObject) {
        SSLCEMIModel response = new Gson().fromJson(jsonObject.toString(), SSLCEMIModel.class);
        listener.emiSuccess(response);
    }

    @Override
    public final void fail(String message) {
        listener.emiFail(message);
    }
}
