/*
 * Holds the listener and initialization in static fields that the payment screens read, copies a
 * few initialization values into default preferences, and launches the payment activity.
 */
package com.torriren.sslcommerzlibrary.view.singleton;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import app.payment.ui.OtpFragment;

/**
 * The library's start: keeps the integrating app's listener and initialization, and opens the
 * payment screen.
 */
public final class IntegrateSSLCommerz {
    public static SSLCTransactionResponseListener sslcTransactionResponseListener;
    public static SSLCommerzInitialization initialization;

    /**
     * Each call overwrites both static fields and OtpFragment's copy, so a second start replaces
     * the listener that any open screen reports to.
     */
    public static void getInstance(Context context, SSLCommerzInitialization initialization,
                                   SSLCTransactionResponseListener listener) {
        sslcTransactionResponseListener = listener;
        IntegrateSSLCommerz.initialization = initialization;
        OtpFragment.initialization = initialization;
        // ssl_sdk_type is the value AppUtils.getEnvironment reads to choose between the live and
        // sandbox base URLs.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ssl_sdk_type", initialization.getSdkType())
                .putString("ssl_store_id", initialization.getStore_id())
                .putString("ssl_tran_id", initialization.getTran_id())
                .apply();
        Intent intent = new Intent(context, MainUIActivitySSLC.class);
        // NEW_TASK lets the start work from a context that is not an activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
