/*
 * Runs one full payment as a walk-through and saves a PNG of each screen. It starts the local
 * gateway and points gateway.url at it, opens MainActivity, and starts a payment through
 * IntegrateSSLCommerz.getInstance. It then builds the payment screen from the intent Robolectric
 * recorded. Next it turns the screen's pages, asks for an operator-billing code, reads that code
 * back from the gateway and types it one digit per box. Finally it waits until either listener
 * callback sets done. The waitFor helpers idle the main looper between polls so that replies
 * posted from the gateway's thread are delivered.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.payment.ui.OtpFragment;
import gateway.LocalGateway;
import nodex.pos.app.MainActivity;

/**
 * The start: the point-of-sale app opens, then takes a payment as an integrating app does, paid
 * by operator billing with the code the local gateway sent. A PNG of each screen goes to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentExample {
    /**
     * Set by both the success and the failure callback, so the final wait ends on either outcome.
     */
    private boolean done;

    @Test
    public void takeAPayment() throws Exception {
        LocalGateway gateway = new LocalGateway(0);
        System.setProperty("gateway.url", gateway.url());
        save(Robolectric.buildActivity(MainActivity.class).setup().get(), "1-point-of-sale");

        Application app = RuntimeEnvironment.getApplication();
        // The phone here, 01711111111, is the number that codeFor is later asked about.
        SSLCommerzInitialization initialization = new SSLCommerzInitialization("testbox", "qwerty", "150",
                "BDT", "T1001", gateway.url() + "/success", "01711111111", "TESTBOX");
        IntegrateSSLCommerz.getInstance(app, initialization, new SSLCTransactionResponseListener() {
            @Override
            public void transactionSuccess(SSLCTransactionInfoModel info) {
                System.out.println("Payment succeeded: " + info.getStatus() + ", transaction " + info.getTranId() + ", amount " + info.getAmount());
                done = true;
            }

            @Override
            public void transactionFail(String message) {
                System.out.println("Payment failed: " + message);
                done = true;
            }
        });
        // Robolectric records activity starts instead of running them, so the screen is built from
        // the recorded intent.
        Intent start = shadowOf(app).getNextStartedActivity();
        MainUIActivitySSLC screen = Robolectric.buildActivity(MainUIActivitySSLC.class, start).setup().get();
        // The screen's pages exist only once pagerAdapter is set.
        waitFor(() -> screen.pagerAdapter != null);
        // The condition is never true, so this just runs the main looper for 1.5 s. That gives
        // queued work time to finish before the screen is drawn.
        waitFor(() -> false, 1500);
        save(screen, "2-cards");
        // Passing false turns the page without animation, so the capture that follows shows the
        // new page.
        screen.viewPager.setCurrentItem(1, false);
        waitFor(() -> false, 1500);
        save(screen, "3-mobile-banking");
        screen.viewPager.setCurrentItem(2, false);
        // The third page is cast to OtpFragment; the cast throws if that page is of another type.
        OtpFragment operatorBilling = (OtpFragment) screen.pagerAdapter.getItem(2);
        waitFor(() -> operatorBilling.getView() != null);
        waitFor(() -> false, 1500);
        save(screen, "4-operator-billing");
        operatorBilling.verifyButton.performClick();
        waitFor(() -> operatorBilling.otpBox.getVisibility() == View.VISIBLE);
        // Each box takes one character, so the code must have at least six characters or substring
        // throws.
        String code = gateway.codeFor("01711111111");
        save(screen, "5-code");
        operatorBilling.firstPin.setText(code.substring(0, 1));
        operatorBilling.secondPin.setText(code.substring(1, 2));
        operatorBilling.thirdPin.setText(code.substring(2, 3));
        operatorBilling.fourthPin.setText(code.substring(3, 4));
        operatorBilling.fifthPin.setText(code.substring(4, 5));
        operatorBilling.sixthPin.setText(code.substring(5, 6));
        // Nothing is clicked after the last box is filled, so the test relies on the fragment
        // submitting the code by itself. If no callback comes, this wait returns after 10 s
        // without failing.
        waitFor(() -> done);
        gateway.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10_000);
    }

    /**
     * Polls every 10 ms and idles the main looper after each sleep. On timeout it just returns,
     * unlike PaymentTest.waitUntil, which fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Draws the window's decor view at its laid-out size. A view that has not been laid out has
     * zero width and height, and createBitmap rejects that. Real pixels come out only because the
     * class runs in NATIVE graphics mode.
     */
    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The folder is relative to the working directory. mkdirs also succeeds harmlessly when
        // the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
