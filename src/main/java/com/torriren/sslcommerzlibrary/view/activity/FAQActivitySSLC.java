/*
 * Displays a web page whose title and address come from intent extras, using web clients that
 * receive this screen and its public progress bar.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.torriren.sslcommerzlibrary.R;

import app.client.FaqWebChromeClient;
import app.client.FaqWebViewClient;
import core.ApiClient;

/**
 * Shows the FAQ page (checker 2) or a wallet's terms (checker 3) from the "url" extra.
 */
public class FAQActivitySSLC extends AppCompatActivity {
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_sslc);
        // A missing checker counts as 2, and only 3 selects the terms title, so any other value
        // shows the FAQ title.
        setTitle(getIntent().getIntExtra("checker", 2) == 3 ? R.string.ssl_term_condition_bold : R.string.ssl_faq);
        progressBar = findViewById(R.id.progress_web);
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new FaqWebViewClient(this));
        webView.setWebChromeClient(new FaqWebChromeClient(this));
        String url = getIntent().getStringExtra("url");
        // Without a url extra the ssl_terms string is loaded; either way localUrl may rewrite its
        // host.
        webView.loadUrl(ApiClient.localUrl(url != null ? url : getString(R.string.ssl_terms)));
    }
}
