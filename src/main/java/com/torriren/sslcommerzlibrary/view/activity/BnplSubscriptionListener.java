/*
 * Handles the reply to the BNPL subscription request. A failure, or a reply that is not a success,
 * shows a short toast. A successful reply shows the server's display message and closes the
 * confirmation dialog the activity passed in.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCConfirmBNPLServiceListener;

public final class BnplSubscriptionListener implements SSLCConfirmBNPLServiceListener {
    public final SSLPayLaterActivitySSLC activity;
    public final Dialog dialog;

    public BnplSubscriptionListener(SSLPayLaterActivitySSLC activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void confirmBnplServiceFail(String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirmBnplServiceSuccess(SSLCConfirmBNPLServiceResponse response) {
        // Success needs a data object whose status equals "success" ignoring case; only then is
        // the dialog dismissed, so on any other reply it stays open and Yes can be tapped again.
        if (response.getData() != null && response.getData().getStatus().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            Toast.makeText(activity.getApplicationContext(), response.getData().getMsgToDisplay(), Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
            return;
        }
        // Falls back to the generic error string when either the data or its reason is null.
        Toast.makeText(activity.getApplicationContext(),
                (response.getData() == null || response.getData().getReason() == null) ?
                        activity.getString(R.string.ssl_something_wrong) :
                        response.getData().getReason(),
                Toast.LENGTH_SHORT
        ).show();
    }
}
