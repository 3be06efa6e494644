/*
 * Robolectric tests that drive the card page through its widgets and the inherited payment
 * helpers, then check the page's package-visible fields, toasts or the reported result. Each test
 * opens the page afresh and then either picks a card method row or logs in for saved cards. BIN
 * offers are picked from a popup list, UnionPay asks for a number and then a code in two
 * successive dialogs, and the FAQ link starts an activity that the test builds from the started
 * intent.
 */
package app.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.PaymentTest;

/**
 * Offers and BIN discounts, EMI, the card method list, UnionPay, the FAQ page and log out.
 */
public class CardExtrasTest extends PaymentTest {
    private EmiFragment page;

    /**
     * Opens the card page for an amount of 150; most tests here need no particular amount.
     */
    private void openCards() {
        page = openCards("150");
    }

    private View row(int recyclerId, int position) {
        return row(page.getView(), recyclerId, position);
    }

    /**
     * Answers the login prompt with the sent code unchanged, so login succeeds, then waits for the
     * saved-card adapter that a finished login creates.
     */
    private void logIn() {
        logIn(page, "01711111111", code -> code);
        waitUntil(() -> page.savedCardAdapter != null);
    }

    /**
     * A negative row means the last popup entry. The popup opens asynchronously, so the wait must
     * come before its list is read; the item is then clicked by position.
     */
    private void chooseBinRow(int row) {
        page.binEditText.performClick();
        int position = row < 0 ? page.popupItems.size() - 1 : row;
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    /**
     * The offer from the last BIN row has id D10 and takes the paid amount from 2750.50 to
     * 2475.45, nine tenths of it.
     */
    @Test
    public void offerForTheCardsBinLowersTheAmountPaid() throws Exception {
        page = openCards("2750.50");
        row(R.id.rv_card_methods, 0).performClick();
        page.cardNumberInput.setText("5105102468135790");
        page.expiryInput.setText("10/29");
        page.newCardCvcInput.setText("321");
        chooseBinRow(-1);
        assertEquals("D10", page.selectedDiscountId);
        assertEquals(View.VISIBLE, page.discountLayout.getVisibility());
        screen.payButton.performClick();
        completePaymentPage(screen);
        assertEquals("2475.45", success.getAmount());
    }

    /**
     * The same last row with a card whose BIN has no offer leaves the id at "0" and the discount
     * layout hidden.
     */
    @Test
    public void binWithNoOfferGetsNoDiscount() {
        openCards();
        row(R.id.rv_card_methods, 0).performClick();
        page.cardNumberInput.setText("5555555555554444");
        chooseBinRow(-1);
        assertEquals("0", page.selectedDiscountId);
        assertEquals(View.GONE, page.discountLayout.getVisibility());
    }

    /**
     * Row 1 of the popup fills the BIN field by itself, with no card number typed.
     */
    @Test
    public void offerBinIsPickedWithoutACard() {
        openCards();
        row(R.id.rv_card_methods, 0).performClick();
        chooseBinRow(1);
        assertEquals("411111", page.binEditText.getText().toString());
    }

    /**
     * The first saved card lists two EMI banks; the third item in the tenure chooser sets the
     * option to "12".
     */
    @Test
    public void cardWithSeveralEmiBanksOffersTheirTenures() {
        openCards();
        logIn();
        View visa = row(R.id.rv_saved_cards, 0);
        visa.performClick();
        assertEquals(2, page.emiBankList.size());
        assertEquals(View.VISIBLE, visa.findViewById(R.id.layout_emi_title).getVisibility());
        visa.findViewById(R.id.layout_emi).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("12", page.selectedEmiOption);
    }

    /**
     * With a single EMI bank the EMI title stays hidden.
     */
    @Test
    public void cardWithOneEmiBankShowsNoEmiChoice() {
        openCards();
        logIn();
        View amex = row(R.id.rv_saved_cards, 1);
        amex.performClick();
        assertEquals(1, page.emiBankList.size());
        assertEquals(View.GONE, amex.findViewById(R.id.layout_emi_title).getVisibility());
    }

    /**
     * The second method row opens the new-card form, and pay stays off while the form is empty.
     */
    @Test
    public void methodWithRFlagZeroOpensTheCardForm() {
        openCards();
        row(R.id.rv_card_methods, 1).performClick();
        assertEquals(View.VISIBLE, page.cardLayout.getVisibility());
        assertEquals(View.GONE, page.cardSelectionLayout.getVisibility());
        assertTrue(!screen.payButton.isEnabled());
    }

    /**
     * The third row is a method with its own payment page, and the pay button names it.
     */
    @Test
    public void otherMethodPaysThroughItsPage() throws Exception {
        openCards();
        row(R.id.rv_card_methods, 2).performClick();
        assertEquals("Pay DBBL Nexus", screen.payButton.getText().toString());
        screen.payButton.performClick();
        completePaymentPage(screen);
        assertEquals("VALID", success.getStatus());
    }

    /**
     * Waits until the dialog tagged "unionpay" exists and has its view, since answering needs its
     * input and OK button.
     */
    private UnionPayOtpDialog unionPayDialog() {
        waitUntil(() -> page.getParentFragmentManager().findFragmentByTag("unionpay") != null
                && page.getParentFragmentManager().findFragmentByTag("unionpay").getView() != null);
        return (UnionPayOtpDialog) page.getParentFragmentManager().findFragmentByTag("unionpay");
    }

    private void answer(UnionPayOtpDialog dialog, String text) {
        ((EditText) dialog.getView().findViewById(R.id.etMobile)).setText(text);
        dialog.getView().findViewById(R.id.buttonOk).performClick();
    }

    /**
     * The first dialog takes the local mobile number; a new dialog instance then asks for the
     * code, which the gateway keeps under the number with the +880 prefix. A three-digit code is
     * refused with a toast, and the same dialog then takes the real code.
     */
    @Test
    public void unionPayCardTakesTheHoldersCode() throws Exception {
        openCards();
        row(R.id.rv_card_methods, 0).performClick();
        page.cardNumberInput.setText("6200000000000005");
        page.expiryInput.setText("12/30");
        page.newCardCvcInput.setText("123");
        screen.payButton.performClick();
        UnionPayOtpDialog mobileDialog = unionPayDialog();
        answer(mobileDialog, "1711111111");
        waitUntil(() -> unionPayDialog() != mobileDialog);
        UnionPayOtpDialog codeDialog = unionPayDialog();
        answer(codeDialog, "123");
        assertEquals("Enter a valid code.", ShadowToast.getTextOfLatestToast());
        answer(codeDialog, gateway.codeFor("+8801711111111"));
        completePaymentPage(screen);
        assertEquals("VALID", success.getStatus());
    }

    @Test
    public void faqPageOpensAndRefusesABadCertificate() {
        openCards();
        page.getView().findViewById(R.id.tv_faq).performClick();
        page.faqPopupWindow.getContentView().performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        FAQActivitySSLC faq = Robolectric.buildActivity(FAQActivitySSLC.class, intent).setup().get();
        WebView view = faq.findViewById(R.id.web_view);
        assertEquals(gateway.url() + "/faq", shadowOf(view).getLastLoadedUrl());
        // A one-element array lets the anonymous handler record the cancel, since a captured local
        // must be effectively final.
        boolean[] cancelled = {false};
        shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    /**
     * The footer logs out: the adapter is dropped, the card list hidden and the login form shown
     * again.
     */
    @Test
    public void logOutHidesTheSavedCards() {
        openCards();
        logIn();
        page.savedCardsFooter.performClick();
        waitUntil(() -> page.savedCardAdapter == null);
        assertEquals(View.GONE, page.cardListLayout.getVisibility());
        assertEquals(View.VISIBLE, page.otpLayout.getVisibility());
    }
}
