/*
 * Robolectric tests of the card page's login, saved-card and new-card flows, driven through the
 * page's widgets and the inherited payment helpers. Login is answered with the gateway's code or
 * with one made to differ from it. Saved cards are deleted through a confirmation alert and paid
 * with a CVC. New cards are filled in the form and either paid at once or first saved with a code
 * sent to a mobile number.
 */
package app.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCResendOtpModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import support.PaymentTest;

public class EmiFragmentTest extends PaymentTest {
    private EmiFragment page;

    private void openCards() {
        page = openCards("150");
    }

    /**
     * A wrong answer always differs from the sent code: "000000" becomes "111111" and any other
     * code becomes "000000".
     */
    private void logIn(String mobile, boolean rightCode) {
        logIn(page, mobile, code -> rightCode ? code : code.equals("000000") ? "111111" : "000000");
    }

    private void tapRow(int recyclerId, int position) {
        row(page.getView(), recyclerId, position).performClick();
    }

    /**
     * Taps the row's delete icon and confirms with the positive button of the alert that appears.
     */
    private void deleteCard(int position) {
        row(page.getView(), R.id.rv_saved_cards, position).findViewById(R.id.layout_card_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A working login lists three saved cards, the first masked between its first six and last
     * four digits.
     */
    @Test
    public void loginShowsTheSavedCards() {
        openCards();
        logIn("01711111111", true);
        waitUntil(() -> page.cardListLayout.getVisibility() == View.VISIBLE);
        assertEquals(3, page.savedCardAdapter.getItemCount());
        assertEquals("411111******1111", page.savedCardAdapter.cards.get(0).getCardNo());
    }

    /**
     * Sending a code disables the resend link until its countdown ends; 21 seconds on the main
     * looper are enough. The resend counts as done once the gateway's code for the number changes,
     * and that new code is the one entered.
     */
    @Test
    public void resentCodeLogsIn() {
        openCards();
        page.loginMobileInput.setText("01711111111");
        page.getView().findViewById(R.id.btn_send_otp).performClick();
        waitUntil(() -> page.otpInputLayout.getVisibility() == View.VISIBLE);
        String first = gateway.codeFor("01711111111");
        assertFalse(page.resendText.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(page.resendText.isEnabled());
        page.resendText.performClick();
        waitUntil(() -> !first.equals(gateway.codeFor("01711111111")));
        page.otpEditText.setText(gateway.codeFor("01711111111"));
        page.getView().findViewById(R.id.btn_verify_otp).performClick();
        waitUntil(() -> page.savedCardAdapter != null);
        assertEquals("Rahim Uddin", screen.getTitle().toString());
    }

    /**
     * Calls the resend listener directly with a failed response, so no request is made; both links
     * must stay enabled.
     */
    @Test
    public void refusedResendLeavesTheLinksUsable() {
        openCards();
        new ResendOtpListener(page).resendOtpSuccess(new Gson().fromJson("{\"status\":\"failed\",\"message\":\"Try later\"}", SSLCResendOtpModel.class));
        assertTrue(page.changeNumberText.isEnabled());
        assertTrue(page.resendText.isEnabled());
    }

    /**
     * The wrong code brings the gateway's message as a toast and creates no card adapter.
     */
    @Test
    public void wrongLoginCodeShowsNoCards() {
        openCards();
        logIn("01711111111", false);
        waitUntil(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(page.savedCardAdapter);
    }

    /**
     * After the first delete the list drops to two and the former second card moves to the top;
     * the next delete ends with the empty layout shown and the list hidden.
     */
    @Test
    public void deleteRemovesTheCardAndTheLastOneLeavesNone() {
        openCards();
        logIn("01711111111", true);
        waitUntil(() -> page.savedCardAdapter != null);
        deleteCard(0);
        waitUntil(() -> page.savedCardAdapter.getItemCount() == 2);
        assertEquals("371449******8431", page.savedCardAdapter.cards.get(0).getCardNo());
        deleteCard(0);
        waitUntil(() -> page.emptyCardLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.cardListView.getVisibility());
    }

    /**
     * Logging out from the empty state shows the card selection and resend layouts again and
     * clears the code field.
     */
    @Test
    public void logOutAfterDeletingEveryCardRestoresTheLoginForm() {
        openCards();
        logIn("01711111111", true);
        waitUntil(() -> page.savedCardAdapter != null);
        deleteCard(0);
        waitUntil(() -> page.savedCardAdapter.getItemCount() == 2);
        deleteCard(0);
        waitUntil(() -> page.emptyCardLayout.getVisibility() == View.VISIBLE);
        page.savedCardsFooter.performClick();
        waitUntil(() -> page.savedCardAdapter == null);
        assertEquals(View.VISIBLE, page.cardSelectionLayout.getVisibility());
        assertEquals(View.VISIBLE, page.resendLayout.getVisibility());
        assertEquals("", page.otpEditText.getText().toString());
    }

    /**
     * Opening the page again after a login and saving a new card under another number must send
     * that number its own code.
     */
    @Test
    public void nextPaymentAsksTheNextCustomerForACode() {
        openCards();
        logIn("01711111111", true);
        waitUntil(() -> page.savedCardAdapter != null);
        openCards();
        fillNewCard("378282246310005", "12/30");
        page.saveCardCheckBox.setChecked(true);
        page.saveMobileInput.setText("01898765432");
        screen.payButton.performClick();
        waitUntil(() -> page.otpInputLayout.getVisibility() == View.VISIBLE);
        assertNotNull(gateway.codeFor("01898765432"));
    }

    @Test
    public void failedDeleteKeepsTheCard() {
        openCards();
        logIn("01711111111", true);
        waitUntil(() -> page.savedCardAdapter != null);
        deleteCard(0);
        waitUntil(() -> page.savedCardAdapter.getItemCount() == 2);
        // The card deleted a moment ago, shown again: the gateway no longer has it.
        page.savedCardAdapter.cards.add(0, new Gson().fromJson("{\"cardNo\":\"411111******1111\",\"type\":\"visa\",\"cardindex\":\"C100\"}",
                SSLCVerifyOtpAndLoginModel.CardNo.class));
        deleteCard(0);
        waitUntil(() -> "No such card".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, page.savedCardAdapter.getItemCount());
    }

    /**
     * A saved card needs only its CVC before pay turns on; after the payment page completes, the
     * result is valid and the screen finishes.
     */
    @Test
    public void savedCardPaysAfterThePaymentPage() throws Exception {
        openCards();
        logIn("01711111111", true);
        waitUntil(() -> page.savedCardAdapter != null);
        tapRow(R.id.rv_saved_cards, 0);
        page.cvcInput.setText("123");
        assertTrue(screen.payButton.isEnabled());
        screen.payButton.performClick();
        completePaymentPage(screen);
        assertEquals("VALID", success.getStatus());
        assertTrue(screen.isFinishing());
    }

    /**
     * The second saved card needs four CVC digits: three keep pay off, four turn it on.
     */
    @Test
    public void cvcShorterThanTheCardTypeKeepsPayOff() {
        openCards();
        logIn("01711111111", true);
        waitUntil(() -> page.savedCardAdapter != null);
        tapRow(R.id.rv_saved_cards, 1);
        page.cvcInput.setText("123");
        assertFalse(screen.payButton.isEnabled());
        page.cvcInput.setText("1234");
        assertTrue(screen.payButton.isEnabled());
    }

    /**
     * Opens the new-card form from the first method row and fills number, expiry and a fixed CVC
     * of 123.
     */
    private void fillNewCard(String number, String expiry) {
        tapRow(R.id.rv_card_methods, 0);
        assertEquals(View.VISIBLE, page.cardLayout.getVisibility());
        page.cardNumberInput.setText(number);
        page.expiryInput.setText(expiry);
        page.newCardCvcInput.setText("123");
    }

    @Test
    public void newCardPaysAfterThePaymentPage() throws Exception {
        openCards();
        fillNewCard("4111111111111111", "12/30");
        screen.payButton.performClick();
        completePaymentPage(screen);
        assertEquals("VALID", success.getStatus());
    }

    /**
     * Ticking save makes pay first send a code to the given mobile, and the masked text keeps only
     * the last four digits. Once verified, the button shows the amount, and a later login with the
     * same number lists this card first, masked to its first six and last four digits.
     */
    @Test
    public void newCardIsSavedWithACodeBeforeItPays() throws Exception {
        openCards();
        fillNewCard("5105105105105100", "12/30");
        page.saveCardCheckBox.setChecked(true);
        page.saveMobileInput.setText("01799999999");
        screen.payButton.performClick();
        waitUntil(() -> page.otpInputLayout.getVisibility() == View.VISIBLE);
        assertEquals(" **** **** **** 5100", page.maskedCardText.getText().toString());
        page.otpEditText.setText(gateway.codeFor("01799999999"));
        page.getView().findViewById(R.id.btn_verify_otp).performClick();
        waitUntil(() -> screen.payButton.getText().toString().equals("Pay 150.00 Taka"));
        screen.payButton.performClick();
        completePaymentPage(screen);
        assertEquals("VALID", success.getStatus());
        openCards();
        logIn("01799999999", true);
        waitUntil(() -> page.savedCardAdapter != null);
        assertEquals("510510******5100", page.savedCardAdapter.cards.get(0).getCardNo());
    }

    /**
     * Moving the pager to the second page turns pay off; coming back to the cards page turns it on
     * again for the still-filled form.
     */
    @Test
    public void payComesBackWithTheCardsPage() {
        openCards();
        fillNewCard("5555555555554444", "08/29");
        screen.viewPager.setCurrentItem(1, false);
        assertFalse(screen.payButton.isEnabled());
        screen.viewPager.setCurrentItem(0, false);
        assertTrue(screen.payButton.isEnabled());
    }

    /**
     * A past expiry is declined: the gateway's reason arrives as a toast and no success is
     * reported.
     */
    @Test
    public void declinedCardShowsWhy() {
        openCards();
        fillNewCard("4111111111111111", "01/20");
        screen.payButton.performClick();
        waitUntil(() -> "The card is expired".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(success);
    }
}
