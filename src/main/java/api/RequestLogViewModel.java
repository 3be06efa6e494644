/*
 * Builds a request log from the stored store and transaction ids, the given response and app
 * settings. It posts the log through the RequestBuilder only when request logging is enabled.
 */
package api;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModel;

import util.AppUtils;
import core.RequestBuilder;

import java.util.HashMap;

public final class RequestLogViewModel extends ViewModel {
    /**
     * One builder is reused across calls, so each send overwrites its url, api, method and
     * parameters.
     */
    public final RequestBuilder requestBuilder;
    public final Context context;

    public RequestLogViewModel(Context context) {
        this.context = context;
        requestBuilder = new RequestBuilder();
    }

    public final void sendRequestLog(String response) {
        HashMap<String, Object> customerInfoMap = new HashMap<>();
        customerInfoMap.put("store_id", PreferenceManager.getDefaultSharedPreferences(context).getString("ssl_store_id", ""));
        customerInfoMap.put("tran_id", PreferenceManager.getDefaultSharedPreferences(context).getString("ssl_tran_id", ""));
        customerInfoMap.put("response", response);
        customerInfoMap.put("params", AppUtils.getParams(context));
        // Only the exact environment string "LIVE" selects the live token; any other value gets
        // the sandbox one.
        customerInfoMap.put("api_token", AppUtils.getEnvironment(context).equals("LIVE")?"YOUR_LIVE_API_TOKEN":"YOUR_SANDBOX_API_TOKEN");
        customerInfoMap.put("lang", AppUtils.getLanguage(context));
        // The map is always built first, but when logging is off nothing is sent.
        if (AppUtils.isRequestLogEnabled(context)) {
            requestBuilder.url = "https://invoice.sslcommerz.com/api/";
            requestBuilder.api = "create-request-log";
            requestBuilder.methodType = "POST";
            requestBuilder.parameters = customerInfoMap;
            requestBuilder.allowCache = false;
            requestBuilder.execute();
        }

    }
}
