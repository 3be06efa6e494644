/*
 * Loads the redirectUrl extra in a JavaScript-enabled WebView whose clients receive this screen,
 * with its progress bar, session key, validator and initialization held in public fields.
 * Validation results come back through the two merchant-validator callbacks, which tell the app's
 * listener and close with RESULT_OK.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCMerchantValidatorListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import api.MerchantValidator;
import app.client.PaymentWebChromeClient;
import app.client.PaymentWebViewClient;

/**
 * Shows a payment page. When it reaches the store's success URL the transaction is validated, the
 * integrating app hears the result, and the screen returns RESULT_OK.
 */
public class WebViewActivitySSLC extends AppCompatActivity implements SSLCMerchantValidatorListener {
    public ProgressBar progressBar;
    public String sessionKey;
    public MerchantValidator merchantValidator;
    public SSLCommerzInitialization initialization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_sslc);
        progressBar = findViewById(R.id.progress_web);
        sessionKey = getIntent().getStringExtra("session_key");
        merchantValidator = new MerchantValidator(this);
        // This field keeps the reference read at creation, even if
        // IntegrateSSLCommerz.initialization is replaced later.
        initialization = IntegrateSSLCommerz.initialization;
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setWebChromeClient(new PaymentWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("redirectUrl"));
    }

    @Override
    public void merchantValidatorSuccess(SSLCTransactionInfoModel transactionInfoModel) {
        SSLCTransactionResponseListener listener = IntegrateSSLCommerz.sslcTransactionResponseListener;
        // With no app listening, the page still closes.
        if (listener != null) {
            // The statuses valid and validated, in any case, count as success. Any other status is
            // a failure carrying the reply's error, or the ssl_transaction_failed text when that
            // error is null or empty.
            if (transactionInfoModel.getStatus().equalsIgnoreCase("valid") || transactionInfoModel.getStatus().equalsIgnoreCase("validated")) {
                listener.transactionSuccess(transactionInfoModel);
            } else {
                String error = transactionInfoModel.getError();
                listener.transactionFail(error == null || error.isEmpty() ? getString(R.string.ssl_transaction_failed) : error);
            }
        }
        // RESULT_OK is returned for failures too, because the payment screen's launcher finishes
        // on RESULT_OK, so the whole payment UI closes once a result is known.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void merchantValidatorFail(String message) {
        SSLCTransactionResponseListener listener = IntegrateSSLCommerz.sslcTransactionResponseListener;
        if (listener != null) {
            listener.transactionFail(message);
        }
        // As on success, a failed validation also returns RESULT_OK, which closes the payment
        // screen behind it.
        setResult(RESULT_OK);
        finish();
    }
}
