/*
 * Base for payment tests; the class is its own transaction listener, so each outcome lands in
 * success or failure. Before each test a gateway starts on a free port and its URL becomes
 * gateway.url; after each test both are undone. The helpers build on one another: startPayment
 * opens the payment screen, and openCards uses it and waits for the cards page's data. logIn and
 * row then act on that page, and completePaymentPage finishes a payment once the screen has opened
 * its web page. waitUntil is what lets replies from the gateway's thread arrive, because it keeps
 * running the main looper.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;

import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.payment.ui.EmiFragment;

import gateway.LocalGateway;

/**
 * Starts the local gateway for each test, and a payment as an integrating app would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PaymentTest implements SSLCTransactionResponseListener {
    protected LocalGateway gateway;
    protected MainUIActivitySSLC screen;
    /**
     * Both outcome fields stay null until the listener is called, so tests tell success from
     * failure by which one is set.
     */
    protected SSLCTransactionInfoModel success;
    protected String failure;

    @Before
    public void startGateway() throws Exception {
        // Port 0 makes the gateway bind a free port; url() then gives the real one.
        gateway = new LocalGateway(0);
        System.setProperty("gateway.url", gateway.url());
    }

    @After
    public void stopGateway() {
        gateway.stop();
        System.clearProperty("gateway.url");
    }

    @Override
    public void transactionSuccess(SSLCTransactionInfoModel transactionInfoModel) {
        success = transactionInfoModel;
    }

    @Override
    public void transactionFail(String message) {
        failure = message;
    }

    /**
     * Starts a payment of the amount for the store and waits for its payment screen.
     */
    protected ActivityController<MainUIActivitySSLC> startPayment(String storePasswd, String amount, String phone) {
        // Uses the store id "testbox".
        return startPayment("testbox", storePasswd, amount, phone);
    }

    protected ActivityController<MainUIActivitySSLC> startPayment(String storeId, String storePasswd, String amount, String phone) {
        Application application = RuntimeEnvironment.getApplication();
        // Every payment uses currency BDT and transaction id T1001, and sends the success URL to
        // the running gateway.
        IntegrateSSLCommerz.getInstance(application, new SSLCommerzInitialization(storeId, storePasswd, amount, "BDT",
                "T1001", gateway.url() + "/success", phone, "TESTBOX"), this);
        Intent intent = shadowOf(application).getNextStartedActivity();
        ActivityController<MainUIActivitySSLC> controller = Robolectric.buildActivity(MainUIActivitySSLC.class, intent).setup();
        // Also stops waiting if the screen finishes. A payment whose start closes the screen
        // therefore returns here instead of timing out, and the caller can check failure.
        waitUntil(() -> controller.get().pagerAdapter != null || controller.get().isFinishing());
        screen = controller.get();
        return controller;
    }

    /**
     * Opens a payment's cards page.
     */
    protected EmiFragment openCards(String amount) {
        // Uses the password "qwerty" and no phone.
        startPayment("qwerty", amount, "");
        EmiFragment page = (EmiFragment) screen.pagerAdapter.getItem(0);
        // Waits until the view, the offers and the EMI data are all present, so callers can act on
        // a page that has loaded.
        waitUntil(() -> page.getView() != null && page.offerModel != null && page.emiModel != null);
        return page;
    }

    /**
     * Logs a card holder in on the cards page: sends the code, and verifies what code gives.
     */
    protected void logIn(EmiFragment page, String mobile, Function<String, String> code) {
        page.loginMobileInput.setText(mobile);
        page.getView().findViewById(R.id.btn_send_otp).performClick();
        waitUntil(() -> page.otpInputLayout.getVisibility() == View.VISIBLE);
        // The function turns the code the gateway sent into the one typed. For example, code ->
        // code verifies correctly, while code -> "000000" usually tests a wrong code.
        page.otpEditText.setText(code.apply(gateway.codeFor(mobile)));
        page.getView().findViewById(R.id.btn_verify_otp).performClick();
    }

    /**
     * The row at the position of a list, laid out.
     */
    protected static View row(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        // Scrolling makes the list create the row. findViewHolderForAdapterPosition stays null
        // until the row is laid out, which the looper runs below.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from the gateway's thread).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before the deadline, so one that already holds returns at once.
        // After 10 s the assertion fails with "timed out".
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The method declares no checked exceptions, so an interrupt becomes a test
                // failure.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Plays the web view's part on the payment page that the screen opened: loads it (following
     * its redirect), reports the page reached, and hands the page's result back to the screen.
     */
    protected static void completePaymentPage(MainUIActivitySSLC screen) throws IOException {
        ShadowActivity.IntentForResult page;
        do {
            waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
            page = shadowOf(screen).getNextStartedActivityForResult();
        } while (!page.intent.getComponent().getClassName().equals(WebViewActivitySSLC.class.getName()));
        WebViewActivitySSLC web = Robolectric.buildActivity(WebViewActivitySSLC.class, page.intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // Loads the URL the web view was given. HttpURLConnection follows same-protocol redirects
        // by default, and getResponseCode is what sends the request.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        connection.getResponseCode();
        // After a followed redirect, getURL gives the final address, so the web activity is told
        // the page it ended on.
        shadowOf(view).getWebViewClient().onPageFinished(view, connection.getURL().toString());
        waitUntil(web::isFinishing);
        // Delivers the web activity's result to the screen as if that activity had returned it.
        shadowOf(screen).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }
}
