/*
 * Relays an image download result to an OtpFragment: a failure shows the error text as a toast,
 * and a success puts the bitmap into the fragment's dobLogo view.
 */
package app.payment.ui;

import android.graphics.Bitmap;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

import util.AppUtils;

public final class ImageDownloadListener
        implements SSLCDowloadImageListener {

    public final OtpFragment fragment;

    public ImageDownloadListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void downloadFailed(String errDesc) {
        AppUtils.showToast(fragment.getActivity(), errDesc);
    }

    @Override
    public final void downloadSuccess(Bitmap bitmap) {
        fragment.dobLogo.setImageBitmap(bitmap);
    }

}
