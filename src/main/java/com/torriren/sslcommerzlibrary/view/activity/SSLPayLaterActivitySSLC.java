/*
 * Shows the customer's pay-later credit and lets them pay the current cart with it. onCreate reads
 * the main response from the "main_response" extra, shows a progress dialog and posts stored
 * credentials to sslbnpl/check-enable. Its inline listener fills the credit, expiry and due views
 * and enables or greys out the confirm button. An inactive or expired BNPL status opens a dialog
 * posting to sslbnpl/subscription. Confirming payment asks yes or no, then posts to
 * sslbnpl/transaction, handled by PayLaterTransactionListener. mainResponse, progressDialog and
 * the views are shared state.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import util.AppUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCPayLaterResponse;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomTextView;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayLaterListener;

import api.BnplConfirmViewModel;
import api.PayLaterViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SSLPayLaterActivitySSLC extends SSLCBaseActivity {
    public TextView remainingCreditView;
    public TextView totalCreditView;
    public TextView expiryDateView;
    public TextView payLaterAmountView;
    public TextView dueAmountView;
    public TextView payBeforeView;
    public TextView confirmButton;
    public TextView statusMessageView;
    public ProgressBar progressBar;
    /**
     * Parsed once in onCreate and read later for the session key by all three requests, and for
     * the amount, transaction id and button colour.
     */
    public SSLCSdkMainResponseModel mainResponse;
    /**
     * Made visible only when the check-enable reply reports a due, and gone otherwise; the divider
     * follows it.
     */
    public LinearLayout dueDetailsLayout;
    public View dividerView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sslpay_later_sslc);

        remainingCreditView = findViewById(R.id.tvRemainingCredit);
        totalCreditView = findViewById(R.id.tvTotalCredit);
        expiryDateView = findViewById(R.id.tvExpiryDate);
        dueDetailsLayout = findViewById(R.id.layout4);
        payLaterAmountView = findViewById(R.id.tvPayLaterAmount);
        dueAmountView = findViewById(R.id.tvDueAmount);
        payBeforeView = findViewById(R.id.tvPayBefore);
        confirmButton = findViewById(R.id.btnConfirmPayLater);
        progressBar = findViewById(R.id.progressBar);
        statusMessageView = findViewById(R.id.textView8);
        dividerView = findViewById(R.id.divider);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // progressDialog and context come from the base activity; the dialog is created only if
        // none exists yet, and submitTransaction reuses it.
        if (progressDialog == null) {
            (progressDialog = new ProgressDialog(context, R.style.alertDialogStyle)).setProgress(0);
        }
        progressDialog.setMessage("Loading...");
        // Made non-cancelable so the user cannot dismiss it before the check-enable reply arrives;
        // the reply handlers close it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        TextView dueDetailsText = findViewById(R.id.textView16);
        // Lets links inside the due-details text respond to taps.
        dueDetailsText.setMovementMethod(LinkMovementMethod.getInstance());

        Bundle extras = getIntent().getExtras();
        // The extra holds the response as JSON; the rest of onCreate reads mainResponse, so
        // callers must supply it.
        if (getIntent().hasExtra("main_response")) {
            mainResponse = new SSLCSdkMainResponseModel().fromJSON(extras.getString("main_response"));
        }

        if (mainResponse.getActiveColor() != null && !mainResponse.getActiveColor().isEmpty()) {
            // The colour is kept without a leading hash, so "#" is prepended before parsing, e.g.
            // "1A73E8" becomes "#1A73E8"; an empty or missing value falls back to the app's
            // primary colour.
            confirmButton.setBackgroundColor(Color.parseColor("#" + mainResponse.getActiveColor()));
        } else {
            confirmButton.setBackgroundColor(ContextCompat.getColor(SSLPayLaterActivitySSLC.this, R.color.colorPrimary));
        }


        // The view model is passed as the request's callback target, and the listener set on it
        // below receives the outcome.
        PayLaterViewModel payLaterViewModel = new PayLaterViewModel(SSLPayLaterActivitySSLC.this);
        String phone = AppUtils.getPhone(getApplicationContext());
        String regId = AppUtils.getRegId(getApplicationContext());
        String encKey = AppUtils.getEncKey(getApplicationContext());
        String token = AppUtils.getToken(getApplicationContext());
        String sessionKey = mainResponse.getSessionkey();

        // Handles the check-enable reply; after onCreate it is the only code here that enables or
        // disables the confirm button.
        payLaterViewModel.listener = new SSLCPayLaterListener() {
            @Override
            public void payLaterSuccess(SSLCPayLaterResponse model) {
                // Closes the loading dialog first, whether or not the reply is a success.
                if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The status is compared case-insensitively against the lowercased enum name, so
                // "SUCCESS" and "success" both match; a reply without data is a failure.
                if (model.getData() != null && model.getData().getStatus().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {

                    // Share of credit still available as a whole percentage: an available balance
                    // of 2500 against a limit of 10000 gives 2500 / 10000 * 100 = 25, and the int
                    // cast drops any fraction, so 33.3 becomes 33.
                    double percentage = Double.parseDouble(model.getData().getData().getAvailableBalance()) / Double.parseDouble(model.getData().getData().getCreditLimit()) * 100;
                    progressBar.setProgress((int) percentage);
                    remainingCreditView.setText(model.getData().getData().getAvailableBalance());
                    totalCreditView.setText(model.getData().getData().getCreditLimit());
                    // No expiry label is set when the date is missing.
                    if(model.getData().getData().getSubscriptionExiryDt() != null){
                        expiryDateView.setText("Subscription will expire on: "+ formatExpiryDate(model.getData().getData().getSubscriptionExiryDt()));
                    }
                    // The amount shown is the cart amount from the main response, not a value from
                    // this reply.
                    payLaterAmountView.setText(AppUtils.formatAmount(mainResponse.getAmount()));

                    // The subscription dialog opens on top of the screen while the rest of the
                    // reply is still applied below.
                    if (model.getData().getData().getBnplStatus().equals("no_active") || model.getData().getData().getBnplStatus().equals("subscription_expired")) {
                        showBnplConfirmDialog();
                    }


                    // Any value other than "yes" blocks the payment; "transaction_amount_more"
                    // selects the over-limit message and every other reason shows the due-expired
                    // message.
                    if(!model.getData().getData().getIsAllowTrans().equals("yes")) {
                        if(model.getData().getData().getTransNotPossible().equals("transaction_amount_more")){

                            statusMessageView.setText(R.string.sorry_your_cart_amount_exceeds);                        }else {
                            statusMessageView.setText(R.string.ssl_sorry_due_expired);

                        }
                        statusMessageView.setTextColor(Color.RED);

                        confirmButton.setEnabled(false);
                        confirmButton.setBackgroundColor(Color.GRAY); // Change background color to gray
                        confirmButton.setTextColor(Color.BLACK); // Change text color to black
                    }

                    // An outstanding due re-enables the button and restores its colours only when
                    // the transaction is allowed.
                    if (model.getData().getData().getIsDue().equals("yes")) {
                        dividerView.setVisibility(View.VISIBLE);
                        dueDetailsLayout.setVisibility(View.VISIBLE);
                        dueAmountView.setText(model.getData().getData().getDueBillAmt());
                        payBeforeView.setText("Pay before: " + model.getData().getData().getDueDateToPay());

                        if (model.getData().getData().getIsAllowTrans().equals("yes")) {
                            confirmButton.setEnabled(true);
                            if (mainResponse.getActiveColor() != null && !mainResponse.getActiveColor().isEmpty()) {
                                confirmButton.setBackgroundColor(Color.parseColor("#" + mainResponse.getActiveColor()));

                            } else {
                                confirmButton.setBackgroundColor(ContextCompat.getColor(SSLPayLaterActivitySSLC.this, R.color.colorPrimary));
                            }
                            confirmButton.setTextColor(Color.WHITE);
                        }
                    } else {
                        // With no due, the due row and its divider are removed from the layout.
                        dividerView.setVisibility(View.GONE);
                        dueDetailsLayout.setVisibility(View.GONE);

                    }
                } else {
                    // Shows the server's reason when data is present, otherwise the top-level
                    // message, and greys out the button.
                    Toast.makeText(getApplicationContext(), model.getData() != null ? model.getData().getReason() : model.getMessage(), Toast.LENGTH_SHORT).show();
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundColor(Color.GRAY); // Change background color to gray
                    confirmButton.setTextColor(Color.BLACK); // Change text color to black
                }
            }

            @Override
            public void payLaterFail(String message) {
                if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundColor(Color.GRAY); // Change background color to gray
                confirmButton.setTextColor(Color.BLACK); // Change text color to black

            }
        };

        // The same six parameters are sent by all three requests in this activity; only the path
        // differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("reg_id", regId);
        params.put("enc_key", encKey);
        params.put("token", token);
        params.put("gw_session_key", sessionKey);
        params.put("lang", AppUtils.getLanguage(payLaterViewModel.context));
        if (AppUtils.isNetworkAvailable(payLaterViewModel.context)) {
            // Live or sandbox endpoint, depending on the configured environment
            payLaterViewModel.apiClient.request(payLaterViewModel.context,
                    AppUtils.getEnvironment(payLaterViewModel.context).equals("LIVE") ? "https://live.gateway.example/securepay/api.php/"
                            : "https://sandbox.gateway.example/securepay/api.php/",
                    "sslbnpl/check-enable", "POST", params, payLaterViewModel);
        } else {
            // Offline, the failure listener is called directly, so the progress dialog closes and
            // the button is greyed out as on any failed check.
            payLaterViewModel.listener.payLaterFail(payLaterViewModel.context.getResources().getString(R.string.ssl_internet_connection));
        }

    }
    /**
     * Converts yyyy-MM-dd to dd MMM yyyy, with the month abbreviation in the device's default
     * locale; input that cannot be parsed gives an empty string after the stack trace is printed.
     */
    private String formatExpiryDate(String dbExpiryDate) {
        SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = "";
        try {
            Date date = dbDateFormat.parse(dbExpiryDate);
            formattedDate = newDateFormat.format(date);
            System.out.println("Formatted Date: " + formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Sets the toolbar title and attaches the confirm button's handler, which asks for
     * confirmation before any payment request is sent.
     */
    @Override
    public final void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.ssl_sdk_pay_later));
        }

        confirmButton.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(SSLPayLaterActivitySSLC.this);
                builder.setMessage(R.string.ssl_do_you_want_to_proceed);
                builder.setCancelable(true);
                // Only Yes proceeds, through submitTransaction; No or tapping outside just cancels
                // the question.
                builder.setPositiveButton(R.string.ssl_yes, this::submitTransaction);
                builder.setNegativeButton(R.string.ssl_no, (dialog, which) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();

        });
    }

    /**
     * Offers to activate the BNPL service: No closes the dialog and the whole activity, while Yes
     * sends the subscription request and leaves the dialog open until a success reply.
     */
    public final void showBnplConfirmDialog() {
        final Dialog dialog = new Dialog(SSLPayLaterActivitySSLC.this);
        dialog.setContentView(R.layout.dialog_confirm_bnpl_service);
        SSLCCustomTextView yes = dialog.findViewById(R.id.tvYes);
        SSLCCustomTextView no = dialog.findViewById(R.id.tvNo);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        yes.setOnClickListener(view -> confirmBnplService(dialog, view));
        dialog.show();


    }

    /**
     * Sends the subscription request with the same stored credentials as the check-enable call,
     * using the application context rather than the activity.
     */
    private void confirmBnplService(Dialog dialog, View view) {
        BnplConfirmViewModel confirmViewModel = new BnplConfirmViewModel(getApplicationContext());
        String phoneNumber = AppUtils.getPhone(getApplicationContext());
        String regId = AppUtils.getRegId(getApplicationContext());
        String encKey = AppUtils.getEncKey(getApplicationContext());
        String token = AppUtils.getToken(getApplicationContext());
        String sessionKey = mainResponse.getSessionkey();
        // The listener receives the dialog so that a success reply can dismiss it.
        confirmViewModel.listener = new BnplSubscriptionListener(this, dialog);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("reg_id", regId);
        params.put("enc_key", encKey);
        params.put("token", token);
        params.put("gw_session_key", sessionKey);
        params.put("lang", AppUtils.getLanguage(confirmViewModel.context));
        if (AppUtils.isNetworkAvailable(confirmViewModel.context)) {
            confirmViewModel.apiClient.request(confirmViewModel.context,
                    AppUtils.getEnvironment(confirmViewModel.context).equals("LIVE") ? "https://live.gateway.example/securepay/api.php/"
                            : "https://sandbox.gateway.example/securepay/api.php/",
                    "sslbnpl/subscription", "POST", params, confirmViewModel);
        } else {
            // Offline, the failure toast is shown without a request and the dialog stays open.
            confirmViewModel.listener.confirmBnplServiceFail(confirmViewModel.context.getResources().getString(R.string.ssl_internet_connection));
        }
    }

    /**
     * Closes the yes/no question, then reuses the progress dialog with a processing message while
     * the transaction request runs.
     */
    private void submitTransaction(DialogInterface dialog, int which) {
        dialog.cancel();
        if (progressDialog == null) {
            (progressDialog = new ProgressDialog(context, R.style.alertDialogStyle)).setProgress(0);
        }
        progressDialog.setMessage("Processing...");
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // Unlike the check in onCreate, this view model gets the application context, and its
        // reply goes to PayLaterTransactionListener, which finishes the activity on success.
        PayLaterViewModel payLaterViewModel = new PayLaterViewModel(getApplicationContext());

        String phone = AppUtils.getPhone(getApplicationContext());
        String regId = AppUtils.getRegId(getApplicationContext());
        String encKey = AppUtils.getEncKey(getApplicationContext());
        String token = AppUtils.getToken(getApplicationContext());
        String sessionKey = mainResponse.getSessionkey();

        payLaterViewModel.listener = new PayLaterTransactionListener(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("reg_id", regId);
        params.put("enc_key", encKey);
        params.put("token", token);
        params.put("gw_session_key", sessionKey);
        params.put("lang", AppUtils.getLanguage(payLaterViewModel.context));
        if (AppUtils.isNetworkAvailable(payLaterViewModel.context)) {
            payLaterViewModel.apiClient.request(payLaterViewModel.context,
                    AppUtils.getEnvironment(payLaterViewModel.context).equals("LIVE") ? "https://live.gateway.example/securepay/api.php/"
                            : "https://sandbox.gateway.example/securepay/api.php/",
                    "sslbnpl/transaction", "POST", params, payLaterViewModel);
        } else {
            payLaterViewModel.listener.payLaterFail(payLaterViewModel.context.getResources().getString(R.string.ssl_internet_connection));
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without setting a result, so the caller
            // receives RESULT_CANCELED unless a result was set earlier.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
