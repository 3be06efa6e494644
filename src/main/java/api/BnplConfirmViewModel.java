/*
 * Receives a BNPL confirmation result as a JsonCallback: a JSON reply is mapped onto the response
 * model with Gson and handed to the listener, and a failure message is passed straight on. The
 * listener must be assigned before either callback fires, since both methods use it without a null
 * check.
 */
package api;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCConfirmBNPLServiceListener;

import org.json.JSONObject;

public final class BnplConfirmViewModel extends ViewModel implements JsonCallback {
    public final Context context;
    public final ApiClient apiClient;
    public SSLCConfirmBNPLServiceListener listener;

    public BnplConfirmViewModel(Context context) {
        this.context = context;
        apiClient = new ApiClient(this.context);
    }

    @Override
    public final void parseResponse(JSONObject jsonObject) {
        SSLCConfirmBNPLServiceResponse response = new Gson().fromJson(jsonObject.toString(), SSLCConfirmBNPLServiceResponse.class);
        listener.confirmBnplServiceSuccess(response);
    }

    @Override
    public final void fail(String message) {
        listener.confirmBnplServiceFail(message);
    }
}
