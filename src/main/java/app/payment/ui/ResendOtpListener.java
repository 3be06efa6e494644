/*
 * Handles the reply to a resend-OTP request. It hides the loading dialog and, on a success status,
 * locks the resend and change-number links behind a new countdown. The reply's message is always
 * shown as a toast.
 */
package app.payment.ui;

import android.graphics.Color;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCResendOtpModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCResendOtpListener;

import util.AppUtils;
import util.OtpCountdownTimer;

public final class ResendOtpListener implements SSLCResendOtpListener {
    private final EmiFragment fragment;

    public ResendOtpListener(EmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resendOtpSuccess(SSLCResendOtpModel sslcResendOtpModel) {
        fragment.loadingDialog.hide();
        // The status must equal SUCCESS ignoring case. A status that only contains it does not
        // count, unlike the contains check in RegisterOtpCardListener.
        if (sslcResendOtpModel.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // Both links are disabled and greyed on a sent code, and only the countdown
            // re-enables them; any other reply leaves them usable.
            fragment.resendOtpText.setEnabled(false);
            fragment.changeNumberText.setEnabled(false);
            fragment.resendOtpText.setTextColor(fragment.getResources().getColor(R.color.grey));
            fragment.changeNumberText.setTextColor(fragment.getResources().getColor(R.color.grey));
            // The resend text is disabled as well. The timer receives the three views and the
            // primary colour with "#" prefixed.
            fragment.resendText.setEnabled(false);
            new OtpCountdownTimer(20000, fragment.resendText, fragment.resendOtpText, fragment.changeNumberText,
                    Color.parseColor("#" + fragment.sdkConfig.getPrimaryColor()), fragment.getActivity()).start();
        }
        // Shown after the status branch, so every reply's message appears whether it succeeded or
        // not.
        AppUtils.showToast(fragment.getActivity(), sslcResendOtpModel.getMessage());
    }

    @Override
    public void resendOtpFail(String message) {
        fragment.loadingDialog.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }
}
