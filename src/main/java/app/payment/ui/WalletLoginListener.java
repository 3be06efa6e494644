/*
 * Turns a wallet login reply into the mobile banking page's saved-wallet list. It keeps only the
 * wallets whose type matches the method at the fragment's selectedIndex and passes them to
 * showSavedWallets, or shows the reply's message in a toast when none match.
 */
package app.payment.ui;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyLoginSessionListener;

import java.util.ArrayList;

import util.AppUtils;

/**
 * Handles the wallet login reply: the session's saved wallets of the type logged in, now with the
 * one just logged in, are shown on the mobile banking page.
 */
public final class WalletLoginListener implements SSLCVerifyLoginSessionListener {
    public final MobileBankingFragment fragment;

    public WalletLoginListener(MobileBankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void verifyLoginSessionSuccess(SSLCVerifyLoginSessionModel model) {
        fragment.progressDialog.hide();
        // The type comes from the fragment's current selection, not from the reply.
        String type = fragment.descriptions.get(fragment.selectedIndex).getType();
        ArrayList<SSLCVerifyLoginSessionModel.bKashWT> wallets = new ArrayList<>();
        // The status check ignores case and needs only a partial match, so "Success" and
        // "SUCCESS_LOGIN" both pass; a reply without data keeps no wallet.
        if (model.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase()) && model.getData() != null) {
            for (SSLCVerifyLoginSessionModel.bKashWT wallet : model.getData().getData().getbKashWTs()) {
                if (wallet.getType().equalsIgnoreCase(type)) wallets.add(wallet);
            }
        }
        if (!wallets.isEmpty()) {
            fragment.showSavedWallets(wallets, type);
        } else {
            AppUtils.showToast(fragment.getActivity(), model.getMessage());
        }
    }

    @Override
    public void verifyLoginSessionFail(String message) {
        fragment.progressDialog.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }
}
