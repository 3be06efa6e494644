/*
 * Forwards the FAQ WebView's load progress, from 0 to 100, to the FAQ activity's progress bar;
 * FaqWebViewClient hides that bar once a page finishes.
 */
package app.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

public final class FaqWebChromeClient extends WebChromeClient {

    public final FAQActivitySSLC activity;

    public FaqWebChromeClient(FAQActivitySSLC activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
