/*
 * Robolectric tests of the pay-later activity started from the payment screen, covering a
 * purchase, the subscription offer, and the credit and due-bill limits. Each test opens the
 * activity from the intent the payment screen started for a result, and waits for its progress
 * dialog to close before checking.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.torriren.sslcommerzlibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.PaymentTest;

public class SSLPayLaterActivitySSLCTest extends PaymentTest {
    private ShadowActivity.IntentForResult launch;
    private SSLPayLaterActivitySSLC payLater;

    private void openPayLater(String amount, String phone) {
        startPayment("qwerty", amount, phone);
        screen.findViewById(R.id.btn_pay_later).performClick();
        // The payment screen may start other activities first, so started intents are taken until
        // the pay-later one appears.
        do {
            launch = shadowOf(screen).getNextStartedActivityForResult();
        } while (!launch.intent.getComponent().getClassName().equals(SSLPayLaterActivitySSLC.class.getName()));
        payLater = Robolectric.buildActivity(SSLPayLaterActivitySSLC.class, launch.intent).setup().get();
        waitUntil(() -> !payLater.progressDialog.isShowing());
    }

    /**
     * Presses confirm, then accepts the confirmation alert.
     */
    private void confirm() {
        payLater.confirmButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void payLaterPurchaseClosesThePaymentScreen() {
        openPayLater("150", "01711111111");
        assertEquals("2500", payLater.remainingCreditView.getText().toString());
        confirm();
        waitUntil(payLater::isFinishing);
        assertEquals("success", success.getStatus());
        // Feeds the pay-later result back to the payment screen by hand, after which that screen
        // finishes.
        shadowOf(screen).receiveResult(launch.intent, shadowOf(payLater).getResultCode(), shadowOf(payLater).getResultIntent());
        assertTrue(screen.isFinishing());
    }

    /**
     * This phone has no subscription, so an offer dialog shows, and declining closes pay later.
     */
    @Test
    public void noSubscriptionOffersOneAndDecliningCloses() {
        openPayLater("150", "01722222222");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.tvNo).performClick();
        assertTrue(payLater.isFinishing());
    }

    /**
     * Accepting the offer closes the dialog and toasts the subscription.
     */
    @Test
    public void subscribingClosesTheOffer() {
        openPayLater("150", "01722222222");
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tvYes).performClick();
        waitUntil(() -> !offer.isShowing());
        assertEquals("You are subscribed to pay later", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 3000 is above the 2500 credit shown for this phone, so the refusal shows before confirm is
     * pressed.
     */
    @Test
    public void amountAboveTheBalanceIsRefusedUpFront() {
        openPayLater("3000", "01711111111");
        assertEquals(payLater.getString(R.string.sorry_your_cart_amount_exceeds), payLater.statusMessageView.getText().toString());
        assertFalse(payLater.confirmButton.isEnabled());
    }

    /**
     * For this phone a 500 purchase is allowed, while 2000 shows a due of 1500 and is refused. The
     * second openPayLater call replaces both fields, so the later checks read the new activity.
     */
    @Test
    public void dueBillIsShownAndKeepsOnlyAnAllowedPurchaseOpen() {
        openPayLater("500", "01733333333");
        assertTrue(payLater.confirmButton.isEnabled());
        openPayLater("2000", "01733333333");
        assertEquals(View.VISIBLE, payLater.dueDetailsLayout.getVisibility());
        assertEquals("1500", payLater.dueAmountView.getText().toString());
        assertEquals(payLater.getString(R.string.sorry_your_cart_amount_exceeds), payLater.statusMessageView.getText().toString());
        assertFalse(payLater.confirmButton.isEnabled());
    }
}
