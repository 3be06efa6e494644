/*
 * Handles the reply to a send-OTP request made while registering a new card. The reply's message
 * is always shown as a toast. On a success status, the OTP entry and resend views replace the send
 * view and a resend countdown starts. The card details panel then shows the masked number, the EMI
 * note and the card brand image. The failure callback only hides the loading dialog and shows the
 * message.
 */
package app.payment.ui;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

import util.AppUtils;
import util.CardTypeChecker;
import util.FocusRunnable;
import util.OtpCountdownTimer;

public final class RegisterOtpCardListener implements SSLCSendOtpToRegisterListener {
    private final EmiFragment fragment;

    public RegisterOtpCardListener(EmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
        fragment.loadingDialog.hide();
        // The toast comes before the status check, so failure messages are shown too.
        AppUtils.showToast(fragment.getActivity(), sslcSendOtpToRegisterModel.getMessage());
        if (failed(sslcSendOtpToRegisterModel)) return;
        fragment.otpEditText.requestFocus();
        // Focus is requested now and again through a FocusRunnable posted 100 ms later on a new
        // Handler.
        new Handler().postDelayed(new FocusRunnable(fragment.otpEditText), 100);
        fragment.resendLayout.setVisibility(View.VISIBLE);
        fragment.otpInputLayout.setVisibility(View.VISIBLE);
        fragment.sendOtpLayout.setVisibility(View.GONE);
        fragment.resendText.setEnabled(false);
        // The countdown is given 20000 as its length. The configured primary colour is prefixed
        // with "#" to form the hex string that Color.parseColor parses.
        new OtpCountdownTimer(20000, fragment.resendText, fragment.resendOtpText, fragment.changeNumberText,
                Color.parseColor("#" + fragment.sdkConfig.getPrimaryColor()), fragment.getActivity()).start();
        fragment.emptyCardLayout.setVisibility(View.GONE);
        fragment.cardDetailsLayout.setVisibility(View.VISIBLE);
        String maskedCardNum = fragment.cardNumberInput.getText().toString();
        // Only the last four characters stay visible, e.g. "4111111111111111" becomes " **** ****
        // **** 1111". Input of four or fewer characters is shown as typed.
        if (maskedCardNum.length() > 4) {
            maskedCardNum = " **** **** **** " + maskedCardNum.substring(maskedCardNum.length() - 4);
        }
        fragment.maskedCardText.setText(maskedCardNum);
        // The EMI note is set only when the EMI status is 1 and the BIN field holds at least one
        // digit.
        if (fragment.sdkConfig.getEmiStatus() == 1) {
            String bin = fragment.binEditText.getText().toString().replaceAll("\\D+", "");
            if (!bin.isEmpty()) {
                fragment.emiText.setText(R.string.ssl_has_emi);
            }
        }
        setCardImage(fragment.cardNumber);
    }

    /**
     * Checks the brands in a fixed order, Visa first and Dinersclub last, and uses the first
     * match. A number that matches none leaves the current image unchanged.
     */
    private void setCardImage(String cardNumber) {
        if (CardTypeChecker.matches(SSLCEnums.CardType.Visa, cardNumber)) {
            fragment.cardImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_visa_new));
        } else if (CardTypeChecker.matches(SSLCEnums.CardType.Mastercard, cardNumber)) {
            fragment.cardImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_mastercard_new));
        } else if (CardTypeChecker.matches(SSLCEnums.CardType.Amex, cardNumber)) {
            fragment.cardImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_amex_new));
        } else if (CardTypeChecker.matches(SSLCEnums.CardType.Unionpay, cardNumber)) {
            fragment.cardImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_unionpay));
        } else if (CardTypeChecker.matches(SSLCEnums.CardType.Dinersclub, cardNumber)) {
            fragment.cardImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_dinnerclub));
        }
    }

    // True when the response status is not a success
    private boolean failed(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
        // The top-level status only has to contain SUCCESS, ignoring case, unlike
        // RegisterOtpListener, which checks the nested data status.
        return !sslcSendOtpToRegisterModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase());
    }

    @Override
    public void sendOtpToRegFail(String message) {
        fragment.loadingDialog.hide();
        AppUtils.showToast(fragment.getActivity(), message);
    }
}
