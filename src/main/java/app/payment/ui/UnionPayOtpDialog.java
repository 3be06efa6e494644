/*
 * Shows a dialog with two modes chosen by an int argument: entering a country code and mobile
 * number to request an OTP, or entering a six-digit OTP to verify it. onCreate reads the
 * arguments, onCreateView fits the one layout to the chosen mode and checks input when OK is
 * pressed, and onStart applies the cancellable flag and the width. Valid input goes to otpListener
 * and Exit goes to cancelListener; both must be set before a button is pressed.
 */
package app.payment.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import callback.DialogCancelListener;
import callback.OtpSubmitListener;
import util.AppUtils;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

public class UnionPayOtpDialog extends DialogFragment {


    public OtpSubmitListener otpListener;
    public DialogCancelListener cancelListener;
    public int uiType = 0;
    public boolean cancellable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the dialog must be created with an
        // arguments bundle; keys that are absent leave the field defaults in place.
        if (getArguments().containsKey("isCancellable"))
            cancellable=getArguments().getBoolean("isCancellable");
        if (getArguments().containsKey(SSLCEnums.Common.Type.name()))
            uiType = getArguments().getInt(SSLCEnums.Common.Type.name());
        // Locks the hosting activity, not only the dialog, to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_unionpay_mobile_sslc, container, false);
        // requestFeature only works before the dialog's content view is set, so it is called here
        // rather than later.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        TextView buttonOk = root.findViewById(R.id.buttonOk);
        TextView buttonExit = root.findViewById(R.id.buttonExit);
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        EditText etMobile = root.findViewById(R.id.etMobile);
        EditText etCountryCode = root.findViewById(R.id.etCountryCode);
        // The limit is chosen once, from whatever the country code field holds when the view is
        // built, so editing the code later does not change it. Example: a field showing "+880"
        // caps the number at 11 characters.
        int lengthValidate;
        if (uiType == SSLCEnums.UIType.Mobile.ordinal()) {
            tvTitle.setText(getActivity().getString(R.string.verify_mobile_unionpay_card));
            etMobile.setHint(getActivity().getString(R.string.ssl_enter_mobile_number));
            etCountryCode.setVisibility(View.VISIBLE);
            buttonOk.setText(getActivity().getString(R.string.ssl_get_otp));
            etMobile.requestFocus();
            etMobile.setCursorVisible(true);
            // Bangladeshi numbers are limited to 11 digits, others to 20
            if (etCountryCode.getText().toString().contains("+880"))
                lengthValidate = 11;
            else lengthValidate = 20;
        } else {
            tvTitle.setText(getActivity().getString(R.string.ssl_verification_code));
            etMobile.setHint(R.string.ssl_otp_unionpay);
            etCountryCode.setVisibility(View.GONE);
            buttonOk.setText(getActivity().getString(R.string.ssl_verify));
            lengthValidate = 6;
        }
        AppUtils.setMaxLength(etMobile, lengthValidate);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getView());
                String mobileStr = etMobile.getText().toString();
                if (uiType == SSLCEnums.UIType.Mobile.ordinal()) {
                    String code = etCountryCode.getText().toString();
                    // Mobile mode needs a non-empty code and at least five characters, so "1234"
                    // is rejected with a toast and the listener is not called.
                    if (code.isEmpty() || mobileStr.length() < 5) {
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.ssl_enter_mobile_number));
                        return;
                    }
                    otpListener.onOtpSubmit(code, mobileStr);
                } else {
                    if (mobileStr.length() == 6) {
                        // In OTP mode the country code argument is an empty string, and the OTP
                        // must be exactly six characters long.
                        otpListener.onOtpSubmit("", mobileStr);
                    } else
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.ssl_enter_valid_otp));
                }

            }
        });

        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getView());
                // The dialog does not dismiss itself here; it only reports the cancel.
                cancelListener.onCancel();
            }
        });

        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancellable);
            // The window exists by onStart, so its width is stretched to the screen here while its
            // height wraps the content; when cancellable is false, back-key cancellation is
            // blocked.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
