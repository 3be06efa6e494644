/*
 * Receives the JSON reply of a card payment request as its callback and hands the listener either
 * a transaction-info model or the error text.
 */
package api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import core.ApiClient;
import core.JsonCallback;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithCardInfoListener;

import org.json.JSONObject;

public final class CardPaymentViewModel extends ViewModel implements JsonCallback {
    public final ApiClient apiClient;
    public final Context context;
    /**
     * Never set here; callers must assign it before a reply arrives, since both callbacks call it
     * directly.
     */
    public SSLCPayWithCardInfoListener listener;


    public CardPaymentViewModel(FragmentActivity requireContext) {
        this.context = requireContext;
        this.apiClient = new ApiClient(this.context);
    }

    @Override
    public void parseResponse(JSONObject data) {
        // Gson maps the reply by field name onto SSLCTransactionInfo.
        SSLCTransactionInfo transactionInfo = new Gson().fromJson(data.toString(), SSLCTransactionInfo.class);
        listener.payWithCardInfoSuccess(transactionInfo);
    }

    @Override
    public void fail(String msg) {
        listener.payWithCardInfoFail(msg);
    }

}
