/*
 * Handles the server's answer to a submitted code for OtpFragment. An accepted code starts
 * merchant validation, whose result returns to the fragment's validator callbacks; a rejected code
 * reports a transaction failure and finishes the activity, while a failed request only shows its
 * message.
 */
package app.payment.ui;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyOtpAndLoginListener;

import util.AppUtils;

public final class VerifyOtpListener implements SSLCVerifyOtpAndLoginListener {

    public final OtpFragment fragment;

    public VerifyOtpListener(OtpFragment otpFragment) {
        this.fragment = otpFragment;
    }

    @Override
    public void verifyOtpAndLoginSuccess(SSLCVerifyOtpAndLoginModel verifyOtpAndLoginModel) {
        fragment.progressBar.hide();
        // A reply without data counts as a failure.
        if (verifyOtpAndLoginModel.getData() != null && verifyOtpAndLoginModel.getData().getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // Validation uses the session key from the main response and the store id and password
            // from the static OtpFragment.initialization, passing the fragment as the listener for
            // the result.
            fragment.merchantValidator.validateMerchant(fragment.mainResponse.getSessionkey(), OtpFragment.initialization.getStore_id(), OtpFragment.initialization.getStore_passwd(), fragment);
        } else {
            String message = fragment.getString(R.string.ssl_transaction_failed);
            if (verifyOtpAndLoginModel.getData() != null) {
                // The reason from the data replaces the default failure text whenever data is
                // present.
                message = verifyOtpAndLoginModel.getData().getReason();
            }
            SSLCTransactionResponseListener sslcTransactionResponseListener = IntegrateSSLCommerz.sslcTransactionResponseListener;
            if (sslcTransactionResponseListener != null) {
                sslcTransactionResponseListener.transactionFail(message);
            }
            // The activity closes even when no transaction listener is set.
            fragment.getActivity().finish();
        }
    }

    @Override
    public void verifyOtpAndLoginFail(String message) {
        // A request failure only hides progress and shows the message, leaving the fragment open
        // with the boxes as they were.
        fragment.progressBar.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }
}
