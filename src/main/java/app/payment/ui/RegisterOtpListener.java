/*
 * Handles the reply to a send-OTP registration request. On success it swaps the send view for the
 * OTP input, starts the resend countdown and hides the card details panel. Both callbacks hide the
 * loading dialog, and the reply's message is shown as a toast whether or not it succeeded.
 */
package app.payment.ui;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

import util.AppUtils;
import util.FocusRunnable;
import util.OtpCountdownTimer;

public final class RegisterOtpListener implements SSLCSendOtpToRegisterListener {
    private final EmiFragment fragment;

    public RegisterOtpListener(EmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
        fragment.loadingDialog.hide();
        AppUtils.showToast(fragment.getActivity(), sslcSendOtpToRegisterModel.getMessage());
        if (failed(sslcSendOtpToRegisterModel)) {
            return;
        }
        fragment.otpEditText.requestFocus();
        new Handler().postDelayed(new FocusRunnable(fragment.otpEditText), 100);
        fragment.otpInputLayout.setVisibility(View.VISIBLE);
        fragment.sendOtpLayout.setVisibility(View.GONE);
        // The resend text is disabled before the countdown starts with 20000 as its length and the
        // configured primary colour prefixed with "#".
        fragment.resendText.setEnabled(false);
        new OtpCountdownTimer(20000, fragment.resendText, fragment.resendOtpText, fragment.changeNumberText,
                Color.parseColor("#" + fragment.sdkConfig.getPrimaryColor()), fragment.getActivity()).start();
        fragment.cardDetailsLayout.setVisibility(View.GONE);
    }

    // True when the response carries no successful registration data
    private boolean failed(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
        // A null data object counts as failure before its status is read, so getStatus is never
        // called on null. Success means the nested status contains SUCCESS, ignoring case.
        return sslcSendOtpToRegisterModel.getData() == null ||
                !sslcSendOtpToRegisterModel.getData().getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase());
    }

    @Override
    public void sendOtpToRegFail(String message) {
        fragment.loadingDialog.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }
}
