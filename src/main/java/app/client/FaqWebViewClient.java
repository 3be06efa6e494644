/*
 * Keeps FAQ navigation inside the same WebView, hides the activity's progress bar when a page
 * finishes, and cancels any load that reports an SSL error.
 */
package app.client;

import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

public final class FaqWebViewClient extends WebViewClient {

    public final FAQActivitySSLC activity;

    public FaqWebViewClient(FAQActivitySSLC activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Uri uri = Uri.parse(url);
        final String uriHost = uri.getHost();

        // Returning true without loading leaves the current page in place.
        if (url == null)
            return true;

        if (!TextUtils.isEmpty(uriHost) && url.startsWith("fb://") && uriHost.contains("profile"))
            return true;

        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
