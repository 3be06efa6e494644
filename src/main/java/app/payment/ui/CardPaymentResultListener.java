/*
 * Handles the reply to a pay-with-card request made from the EMI fragment. Every callback hides
 * the loading dialog first. Failures, validation errors and non-success replies are shown as
 * toasts. A successful reply of type otp or moto opens the library's web view activity through the
 * host activity's payment launcher, so the payment result is delivered back to that activity.
 */
package app.payment.ui;

import android.content.Intent;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithCardInfoListener;

import util.AppUtils;

public final class CardPaymentResultListener implements SSLCPayWithCardInfoListener {
    private final EmiFragment fragment;

    public CardPaymentResultListener(EmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void payWithCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfo) {
        fragment.loadingDialog.hide();
        if (sslcTransactionInfo.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // Only the otp and moto types, compared ignoring case, open the payment page. A
            // success of any other type ends here with no further action.
            if (sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.otp.name().toLowerCase()) ||
                    sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase())) {
                Intent intent = new Intent(fragment.getActivity(), WebViewActivitySSLC.class);
                // The web view loads the URL from the reply and also receives the session key and
                // the fragment's static main response.
                intent.putExtra("redirectUrl", sslcTransactionInfo.getData().getUrl());
                intent.putExtra("merchantName", "");
                intent.putExtra("session_key", fragment.sdkConfig.getSessionkey());
                intent.putExtra("sdkMainResponse", EmiFragment.sdkMainResponse);
                ((MainUIActivitySSLC) fragment.getActivity()).paymentPageLauncher.launch(intent);
            }
        } else {
            AppUtils.showToast(fragment.getActivity(), sslcTransactionInfo.getMessage());
        }
    }

    @Override
    public void payWithCardInfoFail(String message) {
        fragment.loadingDialog.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }

    @Override
    public void payWithCardInfoValidationError(String message) {
        fragment.loadingDialog.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }
}
