/*
 * Receives the result of downloading one bank logo for a BankAdapter row. On success the bitmap
 * goes into that row's logo view. On failure the message is shown as a toast, using the adapter's
 * inflater context.
 */
package app.adapter;

import util.AppUtils;

import android.graphics.Bitmap;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

public final class BankImageListener implements SSLCDowloadImageListener {

    public final BankAdapter adapter;
    public final BankAdapter.BankViewHolder holder;

    public BankImageListener(BankAdapter adapter, BankAdapter.BankViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void downloadSuccess(Bitmap image) {
        holder.logo.setImageBitmap(image);
    }

    @Override
    public void downloadFailed(String message) {
        AppUtils.showToast(adapter.inflater.getContext(), message);
    }
}
