/*
 * Enables an OtpFragment's verify button when its mobile number field holds a valid number whose
 * channel name, built from the fragment's DOB channel and the operator code, is a DobChannel
 * constant. The check runs in afterTextChanged on every edit, and the other two callbacks do
 * nothing.
 */
package app.payment.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import util.AppUtils;

public final class PhoneNumberWatcher
        implements TextWatcher {

    public final OtpFragment fragment;

    public PhoneNumberWatcher(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s,
                                        int start,
                                        int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s,
                                    int start,
                                    int before,
                                    int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The text is read from the fragment's field rather than from the Editable argument.
        String mobileNumber = fragment.mobileNumberInput.getText().toString();

        // Mobile number with optional 88 / +88 prefix
        if (mobileNumber.length() >= 11 &&
                Pattern.compile("^(?:\\+?88)?01[13-9]\\d{8}$", Pattern.CASE_INSENSITIVE).matcher(mobileNumber).matches()) {
            // Channel name is the DOB channel followed by the operator code, the first three of
            // the number's last eleven digits
            String targetOpeCode = fragment.mainResponse.getDobChannel() + mobileNumber.substring(mobileNumber.length() - 11, mobileNumber.length() - 8);

            // For example, "+8801712345678" has 14 characters, so characters 3 to 5 give "017",
            // which is appended to the DOB channel. The set of constant names is rebuilt on each
            // edit and matched by exact, case-sensitive name.
            Set<String> opCodeList = new HashSet<>();
            for (SSLCEnums.DobChannel payChan : SSLCEnums.DobChannel.values()) {
                opCodeList.add(payChan.name());
            }

            // A valid number whose channel name is not a constant leaves the button as it was.
            if (opCodeList.contains(targetOpeCode)) {
                fragment.verifyButton.setEnabled(true);
                AppUtils.hideKeyboard(fragment.mobileNumberInput);
            }
        } else
            fragment.verifyButton.setEnabled(false);
    }
}
