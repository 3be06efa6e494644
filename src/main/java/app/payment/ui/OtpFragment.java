/*
 * Runs the one-time-code step of a payment: the customer confirms a mobile number, a code is
 * requested for it, and six single-character boxes collect the reply, either typed or filled from
 * an SMS. onCreate parses the main response from the arguments, onCreateView builds the progress
 * bar from it, and onViewCreated binds and colors the views, so the arguments must be present
 * before the view is made. sendOtp asks the server for a code and reveals the boxes on success.
 * Once six characters are present, submitOtpIfComplete sends them through VerifyOtpListener, which
 * on success starts merchant validation with this fragment as listener. Both validator callbacks
 * report to the shared transaction listener and finish the activity.
 */
package app.payment.ui;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.model.util.SSLCProgressBarHandler;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomEdittext;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomTextView;
import com.torriren.sslcommerzlibrary.view.custom.SSLSmsBroadcastReceiver;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCMerchantValidatorListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import util.AppUtils;
import util.FocusRunnable;
import util.OtpCountdownTimer;
import api.MerchantValidator;
import api.SendOtpToRegisterRequest;
import api.VerifyOtpRequest;
import app.widget.TextChangeListener;
import callback.CancelListener;

/**
 * The fragment is itself the merchant validator listener, so validation started by
 * VerifyOtpListener returns to merchantValidatorSuccess or merchantValidatorFail here.
 */
public class OtpFragment extends Fragment implements SSLCMerchantValidatorListener {

    public SSLCCustomTextView changeNumberText, changeNumberOtpText, pageTitleText;
    public SSLCCustomEdittext firstPin, secondPin, thirdPin, fourthPin, fifthPin, sixthPin;
    public LinearLayout loginView;
    public RelativeLayout otpBox;
    public Button verifyButton;
    public SSLCCustomEdittext mobileNumberInput;
    public SSLCCustomTextView resendOtpText, termConditionTitle;
    public MerchantValidator merchantValidator;
    public AppCompatImageView dobLogo;
    public SSLCSdkMainResponseModel mainResponse;
    /**
     * Set while an SMS fills the boxes so that the watchers on the first five boxes skip their
     * trimming, focus moves and submit attempts; submitOtpIfComplete clears it again.
     */
    public boolean autoFilled = false;

    /**
     * Static and never assigned in this class; VerifyOtpListener reads the store id and password
     * from it, so it must be set before a code is verified successfully.
     */
    public static SSLCommerzInitialization initialization;

    public SSLCProgressBarHandler progressBar;

    /**
     * Holds the receiver registered by the latest send, so the next send and onPause know which
     * one to unregister; it is not set back to null after unregistering.
     */
    public SSLSmsBroadcastReceiver smsReceiver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up through the host activity rather than the inflated view, so every id
        // below must resolve in the activity's current hierarchy before the color and listener
        // calls that follow use them.
        loginView = getActivity().findViewById(R.id.layout_login_view);
        otpBox = getActivity().findViewById(R.id.layout_otp_box);
        verifyButton = getActivity().findViewById(R.id.btn_verify);
        mobileNumberInput = getActivity().findViewById(R.id.et_mobile_number_ssl);
        firstPin = getActivity().findViewById(R.id.pin1);
        secondPin = getActivity().findViewById(R.id.pin2);
        thirdPin = getActivity().findViewById(R.id.pin3);
        fourthPin = getActivity().findViewById(R.id.pin4);
        fifthPin = getActivity().findViewById(R.id.pin5);
        sixthPin = getActivity().findViewById(R.id.pin6);
        changeNumberText = getActivity().findViewById(R.id.tv_change_number);
        changeNumberOtpText = getActivity().findViewById(R.id.tv_change_number_otp);
        resendOtpText = getActivity().findViewById(R.id.tv_resend_otp);
        pageTitleText = getActivity().findViewById(R.id.tv_page_title);
        dobLogo = getActivity().findViewById(R.id.dob_logo);
        termConditionTitle = getActivity().findViewById(R.id.tv_term_condition_title);
        getActivity().findViewById(R.id.tv_skip).setVisibility(View.GONE);
        // Colors in the main response are hex strings without the leading hash, so one is prefixed
        // before parsing; a primary color of 1A73E8 becomes #1A73E8, and a value Color.parseColor
        // cannot read throws IllegalArgumentException here.
        changeNumberText.setTextColor(Color.parseColor("#" + mainResponse.getPrimaryColor()));
        changeNumberOtpText.setTextColor(getResources().getColor(R.color.grey));
        verifyButton.setBackground(AppUtils.createBackground(Color.parseColor("#" + mainResponse.getActiveColor()), Color.parseColor("#" + mainResponse.getActiveColor()), getResources().getColor(R.color.very_light_grey)));
        resendOtpText.setTextColor(Color.parseColor("#" + mainResponse.getPrimaryColor()));
        otpBox.setVisibility(View.GONE);
        // A mobile number already in the main response is shown locked with verify enabled;
        // otherwise the field is editable and verify starts disabled, with PhoneNumberWatcher
        // attached below to react to typing.
        if (!mainResponse.getCustMobile().isEmpty()) {
            mobileNumberInput.setText(mainResponse.getCustMobile());
            mobileNumberInput.setEnabled(false);
            verifyButton.setEnabled(true);
        } else {
            mobileNumberInput.setEnabled(true);
            verifyButton.setEnabled(false);
        }
        // Requests the logo named in the main response for dobLogo and reports back through
        // ImageDownloadListener, which holds this fragment.
        new SSLCDownloadImageTask(getActivity(), dobLogo, mainResponse.getDobLogo(), new ImageDownloadListener(this));
        mobileNumberInput.addTextChangedListener(new PhoneNumberWatcher(this));
        merchantValidator = new MerchantValidator(getActivity());
        // The box watchers are bound only after all six boxes have been looked up above, since
        // bindPinFields dereferences each of them.
        bindPinFields();
        // Verify and resend share sendOtp, so a resend clears the boxes and replaces the SMS
        // receiver exactly as a first send does.
        verifyButton.setOnClickListener(v -> sendOtp());
        resendOtpText.setOnClickListener(v -> sendOtp());
        // Returns from the code boxes to the number entry with an empty, editable field; the code
        // already sent is not withdrawn, and its receiver stays registered until the next send or
        // onPause.
        changeNumberOtpText.setOnClickListener(v -> {
            pageTitleText.setText(Html.fromHtml(getString(R.string.ssl_confirm_mobile_number_for_security)));
            otpBox.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            mobileNumberInput.getText().clear();
            mobileNumberInput.setEnabled(true);
            mobileNumberInput.setHint(R.string.ssl_enter_mobile_number);
            changeNumberText.setText("Ex. 01XXXXXXXXX");
            mobileNumberInput.requestFocus();
        });

        // Unlocks a prefilled number for editing while staying on the entry screen, unlike the
        // handler above, which also swaps the visible layouts.
        changeNumberText.setOnClickListener(v -> {
            mobileNumberInput.getText().clear();
            mobileNumberInput.setEnabled(true);
            mobileNumberInput.setHint(R.string.ssl_enter_mobile_number);
            changeNumberText.setText("Ex. 01XXXXXXXXX");
        });
    }


    /**
     * Fills the six boxes from a retrieved SMS; it is called on every send, and each resend
     * replaces the receiver registered before, so one SMS fills the boxes once.
     */
    public void registerSmsReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is swallowed so the new registration below still goes ahead.
        try {
            // onPause may have unregistered it already.
            if (smsReceiver != null) getActivity().unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException alreadyUnregistered) {
        }
        // Any failure from here on, including NoClassDefFoundError when the SMS retriever classes
        // are absent at runtime, is swallowed, so sendOtp still requests the code and the user can
        // type it by hand.
        try {
            smsReceiver = new SSLSmsBroadcastReceiver();
            smsReceiver.listener = new CancelListener() {
                @Override
                public void onOtpReceived(String otp) {
                    // Set before the first setText so the watchers on boxes one to five skip it.
                    // The sixth box's watcher does not check the flag, so filling it last submits
                    // the code: for 482915, boxes one to five get 4, 8, 2, 9, 1 silently and 5
                    // triggers submitOtpIfComplete with all six present. Characters past the sixth
                    // are ignored.
                    autoFilled = true;
                    // charAt(0) to charAt(5) throw if the delivered code is shorter than six
                    // characters.
                    firstPin.setText(String.valueOf(otp.charAt(0)));
                    secondPin.setText(String.valueOf(otp.charAt(1)));
                    thirdPin.setText(String.valueOf(otp.charAt(2)));
                    fourthPin.setText(String.valueOf(otp.charAt(3)));
                    fifthPin.setText(String.valueOf(otp.charAt(4)));
                    sixthPin.setText(String.valueOf(otp.charAt(5)));
                }

                @Override
                public void onCancel() {

                }
            };
            IntentFilter intentFilter =
                    new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Unregistered in onPause or by the next send, whichever comes first.
            getActivity().registerReceiver(smsReceiver, intentFilter);
            // Starts the Play services SMS retriever, which delivers a retrieved message as an
            // SMS_RETRIEVED_ACTION broadcast to the receiver registered above; the success and
            // failure listeners are empty, so the outcome of the start is not reported.
            SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
            Task<Void> task = client.startSmsRetriever();
            task.addOnSuccessListener(aVoid -> {

            });

            task.addOnFailureListener(e -> {

            });
        } catch (NoClassDefFoundError | Exception err){
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The main response arrives as a JSON string under main_response; without arguments
            // mainResponse stays null, and onCreateView and onViewCreated both read it, so the
            // host must always pass it.
            mainResponse = new SSLCSdkMainResponseModel().fromJSON(getArguments().getString("main_response"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dob_sslc, container, false);
        // Tinted with the primary color and shared by sendOtp, submitOtpIfComplete and
        // VerifyOtpListener, which each show or hide this one instance.
        progressBar = new SSLCProgressBarHandler(getActivity(), Color.parseColor("#" + mainResponse.getPrimaryColor()));
        return view;
    }

    /**
     * Wires the six boxes as one code field: each watcher keeps only the newest character in its
     * box and moves focus on to the next box, while a delete in boxes two to six moves focus back
     * one box. Every watcher that accepts a character calls submitOtpIfComplete, but only the
     * sixth asks it to warn about a short code.
     */
    public void bindPinFields() {
        firstPin.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                // An empty box, as after a delete or the clearing in sendOtp, triggers nothing.
                if (editable.length() > 0) {
                    if (!autoFilled) {
                        firstPin.removeTextChangedListener(this);
                        // Keeps only the last character typed: typing 7 into a box holding 3 gives
                        // 37, and substring(1, 2) leaves 7. The watcher is removed around setText
                        // because that call would otherwise fire this same watcher again.
                        firstPin.setText(editable.toString().substring(editable.length() - 1, editable.length()));
                        firstPin.addTextChangedListener(this);
                        firstPin.clearFocus();
                        secondPin.requestFocus();
                        secondPin.setCursorVisible(true);
                        // Passing false means a code that is still short is neither sent nor
                        // reported; boxes can be filled out of order, so any box may be the one
                        // that completes all six.
                        submitOtpIfComplete(OtpFragment.this, false);
                    }
                }
            }

            @Override
            public void onBeforeTextChanged() {
            }
        });
        secondPin.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                if(editable.length() > 0) {
                    if (!autoFilled) {
                        secondPin.removeTextChangedListener(this);
                        secondPin.setText(editable.toString().substring(editable.length() - 1, editable.length()));
                        secondPin.addTextChangedListener(this);
                        EditTextUtils.moveCursorToEnd(secondPin);
                        secondPin.clearFocus();
                        thirdPin.requestFocus();
                        thirdPin.setCursorVisible(true);
                        submitOtpIfComplete(OtpFragment.this, false);
                    }
                }
            }

            @Override
            public void onBeforeTextChanged() {
            }
        });
        // Acts on key-down only, so one press moves focus back one box rather than two; returning
        // false leaves the event unconsumed so the edit text's own delete handling still runs.
        secondPin.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    secondPin.clearFocus();
                    firstPin.requestFocus();
                    firstPin.setCursorVisible(true);
                    EditTextUtils.moveCursorToEnd(firstPin);
                }
            }
            return false;
        });

        thirdPin.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                if(editable.length() > 0) {
                    if (!autoFilled) {
                        thirdPin.removeTextChangedListener(this);
                        thirdPin.setText(editable.toString().substring(editable.length() - 1, editable.length()));
                        thirdPin.addTextChangedListener(this);
                        EditTextUtils.moveCursorToEnd(thirdPin);
                        thirdPin.clearFocus();
                        fourthPin.requestFocus();
                        fourthPin.setCursorVisible(true);
                        submitOtpIfComplete(OtpFragment.this, false);
                    }
                }
            }

            @Override
            public void onBeforeTextChanged() {
            }
        });
        thirdPin.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    thirdPin.clearFocus();
                    secondPin.requestFocus();
                    secondPin.setCursorVisible(true);
                    EditTextUtils.moveCursorToEnd(secondPin);
                }
            }
            return false;
        });
        fourthPin.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                if(editable.length() > 0) {
                    if (!autoFilled) {
                        fourthPin.removeTextChangedListener(this);
                        fourthPin.setText(editable.toString().substring(editable.length() - 1, editable.length()));
                        fourthPin.addTextChangedListener(this);
                        EditTextUtils.moveCursorToEnd(fourthPin);
                        fourthPin.clearFocus();
                        fifthPin.requestFocus();
                        fifthPin.setCursorVisible(true);
                        submitOtpIfComplete(OtpFragment.this, false);
                    }
                }
            }

            @Override
            public void onBeforeTextChanged() {
            }
        });
        fourthPin.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fourthPin.clearFocus();
                    thirdPin.requestFocus();
                    thirdPin.setCursorVisible(true);
                    EditTextUtils.moveCursorToEnd(thirdPin);
                }
            }
            return false;
        });
        fifthPin.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                if(editable.length() > 0) {
                    if (!autoFilled) {
                        fifthPin.removeTextChangedListener(this);
                        fifthPin.setText(editable.toString().substring(editable.length() - 1, editable.length()));
                        fifthPin.addTextChangedListener(this);
                        EditTextUtils.moveCursorToEnd(fifthPin);
                        fifthPin.clearFocus();
                        sixthPin.requestFocus();
                        sixthPin.setCursorVisible(true);
                        EditTextUtils.moveCursorToEnd(sixthPin);
                        submitOtpIfComplete(OtpFragment.this, false);
                    }
                }
            }

            @Override
            public void onBeforeTextChanged() {
            }
        });
        fifthPin.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    fifthPin.clearFocus();
                    fourthPin.requestFocus();
                    fourthPin.setCursorVisible(true);
                    EditTextUtils.moveCursorToEnd(fourthPin);
                }
            }
            return false;
        });
        sixthPin.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                // Unlike the other five, this watcher runs even while autoFilled is set, which is
                // what lets an SMS fill end with a submit; it also does not move focus, as there
                // is no next box.
                if (editable.length() > 0) {
                    sixthPin.removeTextChangedListener(this);
                    sixthPin.setText(editable.toString().substring(editable.length() - 1, editable.length()));
                    sixthPin.addTextChangedListener(this);
                    EditTextUtils.moveCursorToEnd(sixthPin);
                    // Passing true makes a short code show the pin-length toast, so finishing on
                    // the last box always gives feedback when another box is still empty.
                    submitOtpIfComplete(OtpFragment.this, true);
                }
            }

            @Override
            public void onBeforeTextChanged() {
            }
        });
        sixthPin.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sixthPin.clearFocus();
                    fifthPin.requestFocus();
                    fifthPin.setCursorVisible(true);
                    EditTextUtils.moveCursorToEnd(fifthPin);
                }
            }
            return false;
        });
    }

    /**
     * Public and static, taking the fragment explicitly; it reads every box and the number field
     * from it, so it can only run after onViewCreated has looked those views up.
     */
    public static void submitOtpIfComplete(OtpFragment fragment, boolean checkPinLength) {
        // Clearing the flag here ends an SMS fill at the first submit attempt, which the fill in
        // registerSmsReceiver reaches only when it writes the sixth box.
        fragment.autoFilled = false;
        String mobileNumber = fragment.mobileNumberInput.getText().toString();
        String pin = (fragment.firstPin.getText().toString() + fragment.secondPin.getText().toString() + fragment.thirdPin.getText().toString() +
                fragment.fourthPin.getText().toString() + fragment.fifthPin.getText().toString()
                + fragment.sixthPin.getText().toString());
        // With at most one character per box, six characters mean every box is filled; boxes
        // holding 1, 2, 3, 4, 5 and an empty sixth give 12345, length 5, so nothing is sent.
        if (pin.length() == 6) {
            fragment.progressBar.show();
            VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest(fragment.getActivity());
            // Sends the number currently in the input field together with the code;
            // VerifyOtpListener handles the reply and hides the progress bar shown just above.
            verifyOtpRequest.verifyOtp(mobileNumber, fragment.mainResponse, pin, "gp/verify-transaction", new VerifyOtpListener(fragment));
        } else if (checkPinLength) {
            AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.pin_length_must_be));
        }
    }

    public void sendOtp() {
        // Clearing happens before the new receiver is registered, and because each cleared box is
        // empty its watcher ignores the change, so no submit fires from here.
        firstPin.setText("");
        secondPin.setText("");
        thirdPin.setText("");
        fourthPin.setText("");
        fifthPin.setText("");
        sixthPin.setText("");
        // Registering before the request lets an SMS that arrives while the request is still
        // pending be caught.
        registerSmsReceiver();
        progressBar.show();
        SendOtpToRegisterRequest sendOtpToRegisterRequest = new SendOtpToRegisterRequest(getActivity());
        sendOtpToRegisterRequest.sendOtp(mobileNumberInput.getText().toString(), mainResponse.getSessionkey(), "gp/init-transaction", new SSLCSendOtpToRegisterListener() {
            @Override
            public void sendOtpToRegFail(String message) {
                progressBar.hide();
                AppUtils.showToast(getActivity(), message);
            }

            @Override
            public void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
                progressBar.hide();
                // Success needs data to be present and its status to contain success in any letter
                // case, so SUCCESS and Success both pass; any other reply keeps the number entry
                // visible.
                if (sslcSendOtpToRegisterModel.getData() != null && sslcSendOtpToRegisterModel.getData().getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
                    pageTitleText.setText(Html.fromHtml(getString(R.string.we_just_sent_you_secure_otp_message_to_your_mobile_to_pay) + AppUtils.formatAmount(mainResponse.getAmount()) + " " + getString(R.string.ssl_taka)));
                    AppUtils.showToast(getActivity(), sslcSendOtpToRegisterModel.getData().getData().getMsgToDisplay());
                    changeNumberOtpText.setEnabled(false);
                    changeNumberOtpText.setTextColor(getResources().getColor(R.color.grey));
                    otpBox.setVisibility(View.VISIBLE);
                    loginView.setVisibility(View.GONE);
                    firstPin.requestFocus();
                    // Focus is requested now and again 100 ms later through FocusRunnable, after
                    // the box has just been made visible.
                    new Handler().postDelayed(new FocusRunnable(firstPin), 100);
                    resendOtpText.setEnabled(false);
                    // Resend stays disabled while a countdown of 20 * 1000 = 20 000 ms runs; the
                    // timer receives the resend and change-number views, the primary color and the
                    // activity.
                    new OtpCountdownTimer(20 * 1000, resendOtpText, changeNumberOtpText, null, Color.parseColor("#" + mainResponse.getPrimaryColor()), getActivity()).start();
                } else {
                    // A reply without data shows its top-level message; otherwise the data's
                    // reason is shown and the number entry stays on screen.
                    AppUtils.showToast(getActivity(), sslcSendOtpToRegisterModel.getData() != null ? sslcSendOtpToRegisterModel.getData().getReason() : sslcSendOtpToRegisterModel.getMessage());
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each view is null-checked because a configuration change can arrive before onViewCreated
        // has looked it up; texts are reloaded from resources so they follow the new
        // configuration.
        if (changeNumberText != null) {
            changeNumberText.setText(R.string.ssl_change_number);
        }
        if (changeNumberOtpText != null) {
            changeNumberOtpText.setText(R.string.ssl_change_number);
        }
        if (verifyButton != null) {
            verifyButton.setText(R.string.ssl_verify);
        }
        if (mobileNumberInput != null) {
            mobileNumberInput.setHint(R.string.ssl_enter_mobile_number);
        }
        if (resendOtpText != null) {
            resendOtpText.setText(R.string.ssl_resend_otp);
        }
        if (termConditionTitle != null) {
            termConditionTitle.setText(R.string.ssl_term_condition_bold);
        }
        if (pageTitleText != null) {
            // The title is reset to the number-confirmation text even when the code boxes are the
            // visible screen.
            pageTitleText.setText(R.string.ssl_confirm_mobile_number_for_security);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the field is not cleared here, a later send or pause may unregister the same
        // receiver again; the exception that follows is swallowed in both places.
        if (smsReceiver != null) {
            try {
                getActivity().unregisterReceiver(smsReceiver);
            } catch (Exception err) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Accepts the transaction only when the model is present and its status equals valid or
     * validated ignoring case; any other status, such as invalid, is reported as a failure with
     * the model's error text, or the default failure string when that text is null or empty.
     */
    @Override
    public void merchantValidatorSuccess(SSLCTransactionInfoModel transactionInfoModel) {
        // A null model counts as a failure.
        if (transactionInfoModel != null && (transactionInfoModel.getStatus().toLowerCase().equalsIgnoreCase("valid") || transactionInfoModel.getStatus().toLowerCase().equalsIgnoreCase("validated"))) {
            SSLCTransactionResponseListener sslcTransactionResponseListener = IntegrateSSLCommerz.sslcTransactionResponseListener;
            if (sslcTransactionResponseListener != null) {
                sslcTransactionResponseListener.transactionSuccess(transactionInfoModel);
            }
        } else {
            String message = getString(R.string.ssl_transaction_failed);
            if (transactionInfoModel != null && transactionInfoModel.getError() != null && !transactionInfoModel.getError().isEmpty()) {
                message = transactionInfoModel.getError();
            }
            SSLCTransactionResponseListener sslcTransactionResponseListener = IntegrateSSLCommerz.sslcTransactionResponseListener;
            if (sslcTransactionResponseListener != null) {
                sslcTransactionResponseListener.transactionFail(message);
            }
        }
        // The activity finishes after either outcome, even when no transaction listener is set and
        // nothing was reported.
        getActivity().finish();
    }

    @Override
    public void merchantValidatorFail(String message) {
        // Forwards the validator's message unchanged to the shared transaction listener, then
        // closes the activity as the success path does.
        SSLCTransactionResponseListener sslcTransactionResponseListener = IntegrateSSLCommerz.sslcTransactionResponseListener;
        if (sslcTransactionResponseListener != null) {
            sslcTransactionResponseListener.transactionFail(message);
        }
        getActivity().finish();
    }

}
