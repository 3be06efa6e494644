/*
 * Robolectric tests of the mobile banking page, the pager's second page, driven through its wallet
 * rows, the save-wallet dialog and the pay button. A tap on a wallet row either opens the save
 * dialog, whose yes logs in and lists saved wallets of that type, or shows wallets already saved.
 * A saved wallet row fetches a redirect URL that pay then follows. The amount and customer phone
 * given at start change what the gateway answers.
 */
package app.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.adapter.SavedCardAdapter;
import support.PaymentTest;

/**
 * The mobile banking page: wallet list, login and saved wallets, wallet payment and removal.
 */
public class MobileBankingFragmentTest extends PaymentTest {
    private MobileBankingFragment page;

    /**
     * Starts a payment, switches the pager to the second page without animation and takes that
     * page from the adapter; its view exists only after layout, hence the wait.
     */
    private void openMobileBanking(String amount, String phone) {
        startPayment("qwerty", amount, phone);
        screen.viewPager.setCurrentItem(1, false);
        page = (MobileBankingFragment) screen.pagerAdapter.getItem(1);
        waitUntil(() -> page.getView() != null);
    }

    private View row(int recyclerId, int position) {
        return row(page.getView(), recyclerId, position);
    }

    /**
     * The save dialog is a fragment tagged "dialog_fragment" on the activity; it and its view
     * appear asynchronously.
     */
    private SaveWalletDialog saveDialog() {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null);
        SaveWalletDialog dialog = (SaveWalletDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        waitUntil(() -> dialog.getView() != null);
        return dialog;
    }

    /**
     * Taps the first wallet and answers yes, then waits for the saved-wallet adapter that the
     * login creates.
     */
    private void logInToBkash() {
        row(R.id.rv_mobile_banking, 0).performClick();
        saveDialog().getView().findViewById(R.id.tvYes).performClick();
        waitUntil(() -> page.cardsAdapter != null);
    }

    /**
     * Tapping a saved wallet fetches the redirect URL; only then does pay name the wallet and lead
     * to the payment page.
     */
    @Test
    public void walletLoginThenPaymentReachesTheApp() throws Exception {
        openMobileBanking("150", "");
        logInToBkash();
        assertEquals(2, page.cardsAdapter.getItemCount());
        row(R.id.rv_saved_wallets, 0).performClick();
        waitUntil(() -> page.redirectUrl != null);
        assertEquals("Pay bKash", screen.payButton.getText().toString());
        screen.payButton.performClick();
        completePaymentPage(screen);
        assertEquals("VALID", success.getStatus());
    }

    /**
     * After login the wallet row toggles its saved list: the next tap hides it and the one after
     * shows it again without the dialog.
     */
    @Test
    public void savedWalletsAreShownWithoutTheDialog() {
        openMobileBanking("150", "");
        logInToBkash();
        row(R.id.rv_mobile_banking, 0).performClick();
        assertEquals(View.GONE, page.cardsView.getVisibility());
        row(R.id.rv_mobile_banking, 0).performClick();
        waitUntil(() -> page.cardsView.getVisibility() == View.VISIBLE);
        assertEquals(2, page.cardsAdapter.getItemCount());
    }

    /**
     * With this phone the second wallet becomes selected without a tap, and the first stays
     * unselected.
     */
    @Test
    public void lastWalletsWalletIsAutoselected() {
        openMobileBanking("150", "01733333333");
        waitUntil(() -> page.descriptions.get(1).isStatus());
        assertFalse(page.descriptions.get(0).isStatus());
        assertEquals(1, page.selectedIndex);
    }

    /**
     * The preselected wallet is on the second page while the first page is showing, so pay stays
     * off until that page is shown.
     */
    @Test
    public void walletChosenOutOfViewSwitchesPayOnItsPage() {
        startPayment("qwerty", "150", "01733333333");
        saveDialog().getView().findViewById(R.id.tvNo).performClick();
        assertFalse(screen.payButton.isEnabled());
        screen.viewPager.setCurrentItem(1, false);
        assertEquals("Pay Nagad", screen.payButton.getText().toString());
        assertTrue(screen.payButton.isEnabled());
    }

    /**
     * A second tap on the selected wallet clears its flag and turns pay off.
     */
    @Test
    public void secondTapDeselects() {
        openMobileBanking("150", "");
        row(R.id.rv_mobile_banking, 0).performClick();
        saveDialog().getView().findViewById(R.id.tvNo).performClick();
        assertTrue(screen.payButton.isEnabled());
        row(R.id.rv_mobile_banking, 0).performClick();
        assertFalse(page.descriptions.get(0).isStatus());
        assertFalse(screen.payButton.isEnabled());
    }

    /**
     * Only one wallet is selected at a time; tapping another clears the first.
     */
    @Test
    public void tapOnAnotherWalletMovesTheSelection() {
        openMobileBanking("150", "");
        row(R.id.rv_mobile_banking, 0).performClick();
        row(R.id.rv_mobile_banking, 1).performClick();
        assertFalse(page.descriptions.get(0).isStatus());
        assertTrue(page.descriptions.get(1).isStatus());
    }

    /**
     * A null active network is how the shadow reports no connection; the tap then only toasts and
     * selects nothing.
     */
    @Test
    public void offlineTapShowsTheMessage() {
        openMobileBanking("150", "");
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(R.id.rv_mobile_banking, 0).performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(page.descriptions.get(0).isStatus());
    }

    /**
     * Declining to save still selects the wallet, so one press of pay completes the payment.
     */
    @Test
    public void cancelledSaveDialogPaysWithOnePress() throws Exception {
        openMobileBanking("2045", "");
        row(R.id.rv_mobile_banking, 1).performClick();
        saveDialog().getView().findViewById(R.id.tvNo).performClick();
        assertEquals("Pay Nagad", screen.payButton.getText().toString());
        screen.payButton.performClick();
        completePaymentPage(screen);
        assertEquals("VALID", success.getStatus());
    }

    /**
     * The first wallet's dialog has its own title and shows the terms link.
     */
    @Test
    public void bkashGetsItsOwnSaveDialog() {
        openMobileBanking("150", "");
        row(R.id.rv_mobile_banking, 0).performClick();
        View dialog = saveDialog().getView();
        assertEquals(screen.getString(R.string.ssl_save_bkash_wallet), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvTerms).getVisibility());
    }

    /**
     * The second wallet's terms link opens that wallet's terms page under the gateway URL.
     */
    @Test
    public void termsPageLoadsFromTheGateway() {
        openMobileBanking("150", "");
        row(R.id.rv_mobile_banking, 1).performClick();
        saveDialog().getView().findViewById(R.id.tvTerms).performClick();
        FAQActivitySSLC terms = Robolectric.buildActivity(FAQActivitySSLC.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(gateway.url() + "/terms/nagad", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Logging in to the second wallet replaces the adapter with one holding that wallet's entries.
     */
    @Test
    public void walletLoginListsOnlyItsType() {
        openMobileBanking("150", "");
        logInToBkash();
        SavedCardAdapter bkashWallets = page.cardsAdapter;
        row(R.id.rv_mobile_banking, 1).performClick();
        saveDialog().getView().findViewById(R.id.tvYes).performClick();
        waitUntil(() -> page.cardsAdapter != bkashWallets);
        assertEquals(2, page.cardsAdapter.getItemCount());
        assertEquals("nagad", page.cardsAdapter.cards.get(0).getType());
    }

    /**
     * Wallets saved in one payment are listed in the next one for the same phone.
     */
    @Test
    public void savedWalletReachesTheNextPayment() {
        openMobileBanking("150", "01811111111");
        logInToBkash();
        openMobileBanking("150", "01811111111");
        row(R.id.rv_mobile_banking, 0).performClick();
        waitUntil(() -> page.cardsView.getVisibility() == View.VISIBLE);
        assertEquals(2, page.cardsAdapter.getItemCount());
    }

    /**
     * Removal goes through a confirm fragment tagged "delete_wallet"; afterwards the empty view
     * shows, the list hides and pay is off.
     */
    @Test
    public void removingTheLastWalletLeavesNone() {
        openMobileBanking("150", "");
        logInToBkash();
        row(R.id.rv_saved_wallets, 0).findViewById(R.id.layout_card_delete).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("delete_wallet") != null
                && screen.getSupportFragmentManager().findFragmentByTag("delete_wallet").getView() != null);
        screen.getSupportFragmentManager().findFragmentByTag("delete_wallet").getView().findViewById(R.id.tvYes).performClick();
        waitUntil(() -> page.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.cardsView.getVisibility());
        assertFalse(screen.payButton.isEnabled());
    }

    /**
     * A 30000 payment is refused when the wallet starts: a toast gives the limit, no redirect URL
     * is kept and pay stays off.
     */
    @Test
    public void refusedWalletStartKeepsPayOff() {
        openMobileBanking("30000", "");
        logInToBkash();
        row(R.id.rv_saved_wallets, 0).performClick();
        waitUntil(() -> "The amount is above the wallet's limit".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(page.redirectUrl);
        assertFalse(screen.payButton.isEnabled());
    }
}
