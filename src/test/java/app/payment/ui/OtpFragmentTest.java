package app.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;

import org.junit.Test;

import java.time.Duration;

import support.PaymentTest;

/**
 * Operator billing page: sending a code to a mobile number, typing it into six boxes, and ending
 * the payment either way.
 */
public class OtpFragmentTest extends PaymentTest {
    private OtpFragment page;

    private void openOperatorBilling(String mobile) {
        openOperatorBilling("testbox", mobile);
    }

    /**
     * The store id is passed through so a test can use a store other than testbox, as the
     * logging-off test does.
     */
    private void openOperatorBilling(String store, String mobile) {
        startPayment(store, "qwerty", "150", "");
        // Operator billing is page 2 of the pager.
        screen.viewPager.setCurrentItem(2);
        waitUntil(() -> screen.pagerAdapter.getItem(2).getView() != null);
        page = (OtpFragment) screen.pagerAdapter.getItem(2);
        page.mobileNumberInput.setText(mobile);
    }

    private void sendCode() {
        page.verifyButton.performClick();
        waitUntil(() -> page.otpBox.getVisibility() == View.VISIBLE);
    }

    /**
     * The code must have at least six characters, one per box; filling the last box submits it,
     * which the callers then wait on.
     */
    private void typeCode(String code) {
        page.firstPin.setText(code.substring(0, 1));
        page.secondPin.setText(code.substring(1, 2));
        page.thirdPin.setText(code.substring(2, 3));
        page.fourthPin.setText(code.substring(3, 4));
        page.fifthPin.setText(code.substring(4, 5));
        page.sixthPin.setText(code.substring(5, 6));
    }

    @Test
    public void rightCodePays() {
        openOperatorBilling("01711111111");
        assertTrue(page.verifyButton.isEnabled());
        sendCode();
        typeCode(gateway.codeFor("01711111111"));
        waitUntil(() -> success != null);
        assertEquals("VALID", success.getStatus());
        assertEquals("T1001", success.getTranId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeFailsWithTheGatewaysReason() {
        openOperatorBilling("01311111111");
        sendCode();
        String code = gateway.codeFor("01311111111");
        typeCode(code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> failure != null);
        assertEquals("Wrong code", failure);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void verifyIsEnabledOnlyForTheChannelsOperator() {
        // Verify is on only for a full number of the channel's operator; a short number or another
        // operator's keeps it off, and the +880 prefix is accepted.
        openOperatorBilling("0171111");
        assertFalse(page.verifyButton.isEnabled());
        page.mobileNumberInput.setText("01911111111");
        assertFalse(page.verifyButton.isEnabled());
        page.mobileNumberInput.setText("+8801711111111");
        assertTrue(page.verifyButton.isEnabled());
    }

    @Test
    public void smsCodeAfterAResendFillsTheBoxesAndSubmitsOnce() throws Exception {
        openOperatorBilling("01788800055");
        sendCode();
        String first = gateway.codeFor("01788800055");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        page.resendOtpText.performClick();
        waitUntil(() -> !first.equals(gateway.codeFor("01788800055")));
        String code = gateway.codeFor("01788800055");
        Bundle extras = new Bundle();
        // A hand-built SMS retriever broadcast: success status and a message containing the resent
        // code.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your payment code is " + code);
        screen.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        waitUntil(() -> success != null);
        // The sixth box holds the last digit, showing the code was copied from the message into
        // the boxes.
        assertEquals(code.substring(5), page.sixthPin.getText().toString());
        assertEquals("VALID", success.getStatus());
        // A real sleep and one more idle let a late second submission arrive; a failure then would
        // mean the code was sent twice.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure);
    }

    @Test
    public void merchantValidationFailureReachesTheApp() {
        openOperatorBilling("01711111111");
        // Replaced after the page opened, so only the verify step sees the wrong credentials.
        OtpFragment.initialization = new SSLCommerzInitialization("testbox", "wrong", "150", "BDT", "T1001", "", "", "TESTBOX");
        sendCode();
        typeCode(gateway.codeFor("01711111111"));
        waitUntil(() -> failure != null);
        assertEquals("Invalid store credentials", failure);
    }

    @Test
    public void failureWithoutAnAppListenerOrReplyDataStillEndsThePayment() {
        openOperatorBilling("01711111111");
        // With no app listener a failure must still close the screen; the listener is put back
        // before the next check.
        IntegrateSSLCommerz.sslcTransactionResponseListener = null;
        page.merchantValidatorFail("Timed out");
        assertTrue(screen.isFinishing());
        IntegrateSSLCommerz.sslcTransactionResponseListener = this;
        // A failed reply without a message falls back to the generic transaction-failed string.
        new VerifyOtpListener(page).verifyOtpAndLoginSuccess(new Gson().fromJson("{\"status\":\"failed\"}", SSLCVerifyOtpAndLoginModel.class));
        assertEquals(screen.getString(R.string.ssl_transaction_failed), failure);
    }

    @Test
    public void requestLogIsSentWhereThePaymentEnds() {
        openOperatorBilling("01711111111");
        sendCode();
        typeCode(gateway.codeFor("01711111111"));
        waitUntil(() -> !gateway.requestLogs.isEmpty());
        assertEquals("testbox", gateway.requestLogs.get(0).get("store_id"));
        assertEquals("T1001", gateway.requestLogs.get(0).get("tran_id"));
        assertTrue(gateway.requestLogs.get(0).get("response").contains("VALID"));
    }

    @Test
    public void requestLogIsNotSentWhenLoggingIsOff() throws Exception {
        openOperatorBilling("quietbox", "01711111111");
        sendCode();
        typeCode(gateway.codeFor("01711111111"));
        waitUntil(() -> success != null);
        // Gives a log request time to arrive, so the empty check cannot pass too early.
        Thread.sleep(300);
        assertTrue(gateway.requestLogs.isEmpty());
    }
}
