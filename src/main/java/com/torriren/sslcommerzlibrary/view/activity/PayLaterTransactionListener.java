/*
 * Handles the reply to the final pay-later transaction request. A success reply shows the server
 * message in the SDK's custom toast and builds a transaction record from the activity's main
 * response. It passes that record to the integrator's static listener if one is set, closes the
 * activity's progress dialog and finishes the activity with RESULT_OK. A failure or non-success
 * reply closes the progress dialog and shows a message, but leaves the activity open.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCPayLaterResponse;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayLaterListener;

public final class PayLaterTransactionListener implements SSLCPayLaterListener {
    /**
     * Gives access to the activity's progress dialog, its main response and its result.
     */
    public final SSLPayLaterActivitySSLC activity;

    public PayLaterTransactionListener(SSLPayLaterActivitySSLC activity) {
        this.activity = activity;
    }

    @Override
    public void payLaterFail(String message) {
        // Long toast with the SDK's custom layout
        Context applicationContext = activity.getApplicationContext();
        Toast toast = new Toast(applicationContext);
        toast.setDuration(Toast.LENGTH_LONG);
        // The layout is inflated with a null parent because the view becomes the toast's own root
        // through setView.
        View view = ((LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_toast_layout_sslc, null);
        ((TextView) view.findViewById(R.id.toastText)).setText(message);
        toast.setView(view);
        toast.show();


        // Dialog work is skipped while the activity is finishing, so a dialog belonging to a
        // closing window is not touched.
        if (!activity.isFinishing()) {
            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void payLaterSuccess(SSLCPayLaterResponse response) {
        // The status field of the outer data decides the outcome; the display message is read one
        // level deeper, from the nested data.
        if (response.getData().getStatus().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            Context applicationContext = activity.getApplicationContext();
            Toast toast = new Toast(applicationContext);
            toast.setDuration(Toast.LENGTH_LONG);
            View view = ((LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_toast_layout_sslc, null);
            ((TextView) view.findViewById(R.id.toastText)).setText(response.getData().getData().getMsgToDisplay());
            toast.setView(view);
            toast.show();
            // Amount and transaction id come from the main response the activity received in its
            // intent, while the status is the one the server just returned.
            SSLCTransactionInfoModel transactionInfoModel = new SSLCTransactionInfoModel();
            transactionInfoModel.setAmount(activity.mainResponse.getAmount());
            transactionInfoModel.setTranId(activity.mainResponse.getTranId());
            transactionInfoModel.setStatus(response.getData().getStatus());
            // The integrator's static listener, when one is registered, is told before the
            // activity finishes.
            if (IntegrateSSLCommerz.sslcTransactionResponseListener != null) {
                IntegrateSSLCommerz.sslcTransactionResponseListener.transactionSuccess(transactionInfoModel);
            }

            if (!activity.isFinishing()) {
                Dialog dialog = activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
            // The activity's own launching intent is returned as result data, so the caller gets
            // back the extras it sent.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
            return;
        }

        if (!activity.isFinishing()) {
            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }

        // The server's reason replaces the generic failure text only when it is non-null and
        // non-empty.
        String message = activity.getString(R.string.ssl_transaction_failed);
        if (response.getData().getReason() != null && !response.getData().getReason().isEmpty()) {
            message = response.getData().getReason();
        }

        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();


    }
}
