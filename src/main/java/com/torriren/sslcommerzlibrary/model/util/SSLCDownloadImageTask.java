package com.torriren.sslcommerzlibrary.model.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import core.ApiClient;

/**
 * Downloads an image off the main thread as soon as it is created, and hands the bitmap (or the
 * reason it failed) to the listener on the main thread.
 */
public final class SSLCDownloadImageTask {

    public SSLCDownloadImageTask(Context context, ImageView imageView, String url, SSLCDowloadImageListener listener) {
        // Results are posted to the main thread, because the listener may touch views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // try-with-resources closes the stream on both success and failure.
            try (InputStream in = new URL(ApiClient.localUrl(url)).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode. Throwing here sends that
                // case down the failure path.
                if (bitmap == null) throw new IOException("Not an image: " + url);
                mainHandler.post(() -> listener.downloadSuccess(bitmap));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> listener.downloadFailed(e.getMessage()));
            }
        }).start();
    }
}
