/*
 * Passes the payment WebView's load progress, from 0 to 100, to the payment activity's progress
 * bar.
 */
package app.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

public final class PaymentWebChromeClient extends WebChromeClient {

    public final WebViewActivitySSLC activity;

    public PaymentWebChromeClient(WebViewActivitySSLC activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
