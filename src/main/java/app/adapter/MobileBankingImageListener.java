/*
 * Receives the result of downloading one mobile banking logo. On success the bitmap goes into that
 * row's logo view. On failure the message is shown as a toast, using the adapter's inflater
 * context.
 */
package app.adapter;

import util.AppUtils;

import android.graphics.Bitmap;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

public final class MobileBankingImageListener implements SSLCDowloadImageListener {

    public final MobileBankingAdapter adapter;
    public final MobileBankingAdapter.MobileBankingViewHolder holder;

    public MobileBankingImageListener(MobileBankingAdapter adapter, MobileBankingAdapter.MobileBankingViewHolder holder) {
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
