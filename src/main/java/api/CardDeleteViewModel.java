/*
 * Receives a card-delete result as a JsonCallback and forwards it to the listener, either as a
 * Gson-parsed model or as a failure message.
 */
package api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCCardDeleteListener;

import org.json.JSONObject;

public final class CardDeleteViewModel extends ViewModel implements JsonCallback {
    public final Context context;
    public final ApiClient apiClient;
    public SSLCCardDeleteListener listener;

    /**
     * Takes an activity but keeps it only as a Context, which is also what the ApiClient is built
     * with.
     */
    public CardDeleteViewModel(FragmentActivity activity) {
        this.context = activity;
        apiClient = new ApiClient(this.context);
    }


    @Override
    public final void parseResponse(JSONObject jsonObject) {
        // The JSONObject is turned back into text so Gson can bind it; fields absent from the JSON
        // keep their default values.
        SSLCCardDeleteModel response = new Gson().fromJson(jsonObject.toString(), SSLCCardDeleteModel.class);
        listener.cardDeleteSuccess(response);
    }

    @Override
    public final void fail(String message) {
        listener.cardDeleteFail(message);
    }

}
