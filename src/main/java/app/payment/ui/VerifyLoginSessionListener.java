/*
 * Handles the reply to a login-session check for a MobileBankingFragment. On success it shows the
 * saved wallets whose type matches the payment type, or, when none match, opens SaveWalletDialog,
 * whose save starts a wallet login through BkashInitViewModel with WalletLoginListener taking the
 * result. A failed check hides the progress dialog and shows the message.
 */
package app.payment.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyLoginSessionListener;

import java.util.ArrayList;

import util.AppUtils;
import api.BkashInitViewModel;

public final class VerifyLoginSessionListener implements SSLCVerifyLoginSessionListener {

    public final MobileBankingFragment fragment;
    public final String paymentType;

    public VerifyLoginSessionListener(MobileBankingFragment fragment, String type) {
        this.fragment = fragment;
        this.paymentType = type;
    }

    /**
     * Shows the fragment's progress dialog, starts the login with device id, model and IP address
     * plus the session values from the main response, and dismisses the save dialog right after
     * the request is made.
     */
    private void requestWalletLogin(String type, SaveWalletDialog dialog, String username, String password) {
        fragment.progressDialog.show();
        BkashInitViewModel bkashInitViewModel = new BkashInitViewModel(fragment.getActivity());
        bkashInitViewModel.initLogin(AppUtils.getDeviceId(fragment.getActivity()), AppUtils.getDeviceModel(fragment.getActivity()), AppUtils.getIpAddress(fragment.getActivity()), fragment.mainResponse.getLoginTransSession(),
                fragment.mainResponse.getSessionkey(), "", type, new WalletLoginListener(fragment));
        dialog.dismiss();
    }

    @Override
    public void verifyLoginSessionSuccess(SSLCVerifyLoginSessionModel sslcVerifyLoginSessionModel) {
        fragment.progressDialog.hide();
        // A status that does not contain success, compared in lower case, only hides the progress
        // dialog; no wallets or dialog are shown.
        if (sslcVerifyLoginSessionModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            String type = paymentType;
            ArrayList<SSLCVerifyLoginSessionModel.bKashWT> bKashArray = new ArrayList<>();
            // Wallets are kept when their type equals paymentType ignoring case: with payment type
            // bKash, a wallet of type BKASH is kept and one of type nagad is dropped. Null data
            // leaves the list empty, which leads to the save dialog.
            if (sslcVerifyLoginSessionModel.getData() != null && sslcVerifyLoginSessionModel.getData().getData().getbKashWTs().size() > 0) {
                for (SSLCVerifyLoginSessionModel.bKashWT wt : sslcVerifyLoginSessionModel.getData().getData().getbKashWTs()) {
                    if (wt.getType().toLowerCase().equalsIgnoreCase(type.toLowerCase())) {
                        bKashArray.add(wt);
                    }
                }
            }
            if (bKashArray.size() > 0) {
                fragment.showSavedWallets(bKashArray, paymentType);
            } else {
                FragmentManager fragmentManager = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager();
                SaveWalletDialog newFragment = new SaveWalletDialog();
                Bundle arguments = new Bundle();
                // The dialog learns which kind of wallet to save from an enum ordinal stored under
                // the Common.Type name; a bKash payment type stores the bKash ordinal.
                if (paymentType.toLowerCase().equalsIgnoreCase(SSLCEnums.UIType.bKash.name().toLowerCase()))
                    arguments.putInt(SSLCEnums.Common.Type.name(), SSLCEnums.UIType.bKash.ordinal());
                // Otherwise "nagad" maps to nagad and every other type maps to other.
                else arguments.putInt(SSLCEnums.Common.Type.name(), paymentType.toLowerCase().equalsIgnoreCase(SSLCEnums.UIType.nagad.name().toLowerCase()) ? SSLCEnums.UIType.nagad.ordinal() : SSLCEnums.UIType.other.ordinal());
                newFragment.setArguments(arguments);
                newFragment.show(fragmentManager, "dialog_fragment");
                // Save hands the payment type and this dialog to requestWalletLogin, which
                // dismisses the dialog once the login request is sent.
                newFragment.saveListener = (username, password) -> requestWalletLogin(paymentType, newFragment, username, password);
                // Cancelling re-enables the pay button, labelled with the name of the currently
                // selected description.
                newFragment.cancelListener = () -> {
                    newFragment.dismiss();
                    fragment.payListener.onBtnPayActive(true, fragment.descriptions.get(fragment.selectedIndex).getName());
                };
            }
        }
    }

    @Override
    public void verifyLoginSessionFail(String message) {
        fragment.progressDialog.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }
}
