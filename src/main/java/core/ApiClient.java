package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends form-encoded requests to the gateway on a background thread and answers on the main
 * thread. With the system property gateway.url set (e.g. http://127.0.0.1:8089), the scheme, host
 * and port of every URL are replaced with it.
 */
public final class ApiClient {
    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * A JSON reply goes to parseResponse; an I/O error, an HTTP error or a reply that is not JSON
     * goes to fail.
     */
    public void request(Context context, String baseUrl, String api, String method,
                        HashMap<String, String> params, JsonCallback callback) {
        // Bound to the main looper, so callbacks reach the main thread whichever thread called
        // request.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // A reply that is a JSON array or plain text throws JSONException and goes to
                // fail.
                JSONObject reply = new JSONObject(send(baseUrl + api, method, params));
                mainHandler.post(() -> callback.parseResponse(reply));
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> callback.fail(e.getMessage()));
            }
        }).start();
    }

    /**
     * Sends the parameters as a form and returns the reply body; an HTTP error status throws.
     */
    public static String send(String url, String method, Map<String, ?> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(localUrl(url)).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            // Both key and value are URL-encoded. A null value is sent as the text "null".
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        // The body must be written before the response code is read, because reading the response
        // sends the request.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        // Only 4xx and 5xx statuses throw. A 2xx or 3xx body is returned as it is.
        if (code >= 400) {
            // The message names the URL as given, not the one rewritten by localUrl.
            throw new IOException("HTTP " + code + " from " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The URL as given, or pointed at gateway.url when that property is set.
     */
    public static String localUrl(String url) {
        String gateway = System.getProperty("gateway.url");
        if (gateway == null || gateway.isEmpty()) return url;
        String authority = URI.create(url).getRawAuthority();
        // Everything after the authority is kept. For authority host:443 with path
        // /securepay/x?y=1, the result is the property value followed by /securepay/x?y=1.
        return gateway + url.substring(url.indexOf(authority) + authority.length());
    }
}
