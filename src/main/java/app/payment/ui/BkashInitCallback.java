/*
 * Handles the result of starting a bKash payment for a MobileBankingFragment. Both outcomes first
 * hide the fragment's progress dialog. A successful status stores the redirect URL on the fragment
 * and enables the pay button, labelled with the selected method's name. Any other status, or a
 * failure, shows the message as a toast.
 */
package app.payment.ui;

import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCbKashInitModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCbKashInitListener;

import util.AppUtils;

public final class BkashInitCallback implements SSLCbKashInitListener {
    public final MobileBankingFragment fragment;

    public BkashInitCallback(MobileBankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success(SSLCbKashInitModel model) {
        fragment.progressDialog.hide();
        // The status check is a case-insensitive substring test, so a status such as "Success" or
        // "SUCCESS" passes.
        if (model.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            this.fragment.redirectUrl = model.getData().getData().getRedirectURL();
            fragment.payListener.onBtnPayActive(true, fragment.descriptions.get(fragment.selectedIndex).getName());
        } else {
            AppUtils.showToast(fragment.getActivity(), model.getMessage());
        }
    }

    @Override
    public final void fail(String msg) {
        fragment.progressDialog.hide();
        AppUtils.showToast(fragment.getActivity(), msg);
    }

}
