/*
 * Reads the status and message from an SMS Retriever broadcast and reports the outcome to the
 * public listener field, which must be set before broadcasts arrive.
 */
package com.torriren.sslcommerzlibrary.view.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.CancelListener;

/**
 * Takes the six-digit code out of an SMS that the SMS Retriever delivers and hands it to the
 * listener via onOtpReceived(code); a timeout calls listener.onCancel().
 */
public class SSLSmsBroadcastReceiver extends BroadcastReceiver {
    public CancelListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Broadcasts are dropped silently when there is no listener, no extras, or a different
        // action.
        if (listener == null || extras == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // The first run of exactly six digits bounded by non-word characters wins: "code
            // 123456." yields 123456, while 1234567 matches nothing and no callback is made.
            Matcher code = Pattern.compile("\\b\\d{6}\\b").matcher(String.valueOf(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)));
            if (code.find()) listener.onOtpReceived(code.group());
        } else {
            // Any status that is missing or is not SUCCESS, not only a timeout, calls onCancel.
            listener.onCancel();
        }
    }
}
