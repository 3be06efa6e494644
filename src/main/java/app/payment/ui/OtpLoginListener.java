/*
 * Handles the result of the library's combined OTP verification and login for an EmiFragment, and
 * hides the fragment's loading dialog on every outcome. A failure, or a status that does not
 * signal success, shows a toast. On success the customer's name goes to the fragment's verify
 * callback. The name, session and mobile number are then stored in default shared preferences and
 * the keyboard is hidden. Finally the fragment's layouts are shown or hidden depending on whether
 * the account has saved cards and whether the save-card box is ticked.
 */
package app.payment.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyOtpAndLoginListener;

import util.AppUtils;

public final class OtpLoginListener
        implements SSLCVerifyOtpAndLoginListener {

    public final EmiFragment fragment;

    public OtpLoginListener(EmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void verifyOtpAndLoginFail(String errDesc) {
        fragment.loadingDialog.hide();
        AppUtils.showToast(fragment.getActivity(), errDesc);
    }

    @Override
    public final void verifyOtpAndLoginSuccess(SSLCVerifyOtpAndLoginModel verifyOtpAndLoginModel) {
        fragment.loadingDialog.hide();

        // The status check is a case-insensitive substring test, so "Success" and "SUCCESS" both
        // pass.
        if (verifyOtpAndLoginModel.getStatus().toLowerCase()
                .contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            String customerName = verifyOtpAndLoginModel.getData().getData().getCustFName();
            String customerLName = verifyOtpAndLoginModel.getData().getData().getCustLName();

            // The last name is appended after one space only when it is non-empty: "first" and
            // "last" give "first last", while "first" and "" stay "first".
            if (!customerLName.isEmpty()) customerName = customerName + " " + customerLName;

            // The callback receives the full name and true before any of the values below are
            // saved.
            fragment.userVerifyCallback.onUserVerify(customerName, true);

            // Each value gets its own editor and a synchronous commit, so the keys customer_name,
            // cust_session and mobile_no are stored by the time this method returns.
            SharedPreferences.Editor nameEditor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
            nameEditor.putString("customer_name", customerName);
            nameEditor.commit();

            String customerSession = verifyOtpAndLoginModel.getData().getData().getCustSession();
            SharedPreferences.Editor sessionEditor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
            sessionEditor.putString("cust_session", customerSession);
            sessionEditor.commit();

            String mobileNumber = verifyOtpAndLoginModel.getData().getData().getMobileNo();
            SharedPreferences.Editor mobileEditor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
            mobileEditor.putString("mobile_no", mobileNumber);
            mobileEditor.commit();

            AppUtils.hideKeyboard(fragment.getView());

            // This branch runs when the login returned at least one saved card.
            if (verifyOtpAndLoginModel.getData().getData().getCardNos().size() > 0) {
                // With the box ticked, the pay button is activated with the current amount text
                // and only the card details and OTP layouts stay visible before showCardList is
                // given the cards.
                if (fragment.saveCardCheckBox.isChecked()) {
                    fragment.paymentListener.onBtnPayActive(true, fragment.amountInput.getText().toString());

                    fragment.cardDetailsLayout.setVisibility(VISIBLE);
                    fragment.otpLayout.setVisibility(VISIBLE);
                    fragment.dobLayout.setVisibility(GONE);
                    fragment.bankLayout.setVisibility(GONE);
                    fragment.mobileLayout.setVisibility(GONE);
                    fragment.resendLayout.setVisibility(GONE);
                    fragment.cardListLayout.setVisibility(GONE);

                    fragment.showCardList(verifyOtpAndLoginModel.getData().getData().getCardNos());
                } else {
                    // With the box unticked, the pay button is left untouched and the card list
                    // layout is made visible for showCardList.
                    fragment.otpLayout.setVisibility(GONE);
                    fragment.dobLayout.setVisibility(GONE);
                    fragment.resendLayout.setVisibility(GONE);
                    fragment.cardListLayout.setVisibility(VISIBLE);

                    fragment.showCardList(verifyOtpAndLoginModel.getData().getData().getCardNos());
                }
            } else {
                // With no saved cards the OTP layout is shown either way, and a ticked box also
                // activates the pay button and hides the bank layout.
                if (fragment.saveCardCheckBox.isChecked()) {
                    fragment.paymentListener.onBtnPayActive(true, fragment.amountInput.getText().toString());

                    fragment.otpLayout.setVisibility(VISIBLE);
                    fragment.dobLayout.setVisibility(GONE);
                    fragment.bankLayout.setVisibility(GONE);
                    fragment.mobileLayout.setVisibility(GONE);
                } else {
                    fragment.otpLayout.setVisibility(VISIBLE);
                    fragment.dobLayout.setVisibility(GONE);
                    fragment.mobileLayout.setVisibility(GONE);
                }
                // Both no-card branches hide the resend and card list layouts.
                fragment.resendLayout.setVisibility(GONE);
                fragment.cardListLayout.setVisibility(GONE);
            }
        } else
            AppUtils.showToast(fragment.getActivity(), verifyOtpAndLoginModel.getMessage());
    }
}
