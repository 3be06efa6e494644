/*
 * Drives the payment WebView. Every link loads in the same view. When a page finishes at exactly
 * the initialization's success URL, the client asks the activity's merchant validator to check the
 * session, passing the store id, the password and the activity as the callback. An SSL error shows
 * a toast and cancels that load.
 */
package app.client;

import util.AppUtils;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

public final class PaymentWebViewClient extends WebViewClient {

    public final WebViewActivitySSLC activity;

    public PaymentWebViewClient(WebViewActivitySSLC activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every redirect of the payment flow in this
        // view, so onPageFinished can see the success URL.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This is an exact string match, so a success URL with extra query parameters or a
        // different trailing slash does not trigger validation.
        if (url.equals(activity.initialization.getSuccess_url())) {
            activity.merchantValidator.validateMerchant(activity.sessionKey, activity.initialization.getStore_id(), activity.initialization.getStore_passwd(), activity);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppUtils.showToast(activity, activity.getString(R.string.notification_error_ssl_cert_invalid));
        handler.cancel();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
