package app.payment.ui;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyLoginSessionListener;

import java.util.ArrayList;

import util.AppUtils;

/**
 * Handles the wallet login reply: the session's saved wallets, now with the one just logged in,
 * are shown on the mobile banking page.
 */
public final class WalletLoginListener implements SSLCVerifyLoginSessionListener {
    public final PaymentActivity fragment;

    public WalletLoginListener(PaymentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void verifyLoginSessionSuccess(SSLCVerifyLoginSessionModel model) {
        fragment.progressDialog.hide();
        if (model.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())
                && model.getData() != null && !model.getData().getData().getbKashWTs().isEmpty()) {
            fragment.showSavedWallets(new ArrayList<>(model.getData().getData().getbKashWTs()),
                    fragment.descriptions.get(fragment.selectedIndex).getType());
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
