/*
 * Callbacks for an image download: the Bitmap, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import android.graphics.Bitmap;

public interface SSLCDowloadImageListener {
    void downloadSuccess(Bitmap image);

    void downloadFailed(String message);
}
