/*
 * Wraps a non-cancelable Dialog whose only content is a ProgressBar tinted with the given colour;
 * show and hide toggle that dialog.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * A progress dialog in the given colour that the user cannot dismiss.
 */
public final class SSLCProgressBarHandler {
    private final Dialog dialog;

    public SSLCProgressBarHandler(Context context, int color) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        dialog = new Dialog(context);
        dialog.setContentView(progressBar);
        dialog.setCancelable(false);
    }

    public void show() {
        // Both methods check isShowing first, so repeated show or hide calls do nothing.
        if (!dialog.isShowing()) dialog.show();
    }

    public void hide() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
