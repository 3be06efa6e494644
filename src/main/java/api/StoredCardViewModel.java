/*
 * Serves as the callback for paying with a stored card: a JSON reply becomes a transaction-info
 * model for the listener's success method.
 */
package api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithStoredCardListener;

import org.json.JSONObject;

public final class StoredCardViewModel extends ViewModel implements JsonCallback {

    public final ApiClient apiClient;
    public final Context context;
    /**
     * Must be assigned before a reply arrives; parseResponse and fail call it directly.
     */
    public SSLCPayWithStoredCardListener listener;

    public StoredCardViewModel(FragmentActivity requireContext) {
        this.context = requireContext;
        this.apiClient = new ApiClient(this.context);
    }

    @Override
    public void parseResponse(JSONObject data) {
        SSLCTransactionInfo transactionInfo = new Gson().fromJson(data.toString(), SSLCTransactionInfo.class);
        listener.payWithStoredCardInfoSuccess(transactionInfo);
    }

    @Override
    public void fail(String msg) {
        // Every message given to fail is reported through the listener's validation-error method.
        listener.payWithStoredCardInfoValidationError(msg);
    }
}
