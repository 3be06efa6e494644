/*
 * Receives the outcome of a saved-card delete request started by DeleteCardDialogListener, and
 * reads that listener's fragment, card list and position to update the list. Both callbacks hide
 * the loading dialog first and show the server or error message as a toast.
 */
package app.payment.ui;

import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCCardDeleteListener;

import util.AppUtils;

public final class CardDeleteResultListener implements SSLCCardDeleteListener {
    private final DeleteCardDialogListener deleteListener;

    public CardDeleteResultListener(DeleteCardDialogListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void cardDeleteSuccess(SSLCCardDeleteModel sslcCardDeleteModel) {
        deleteListener.fragment.loadingDialog.hide();
        // The status is compared to SUCCESS ignoring case. Any other status only shows the message
        // and keeps the card in the list.
        if (sslcCardDeleteModel.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            AppUtils.showToast(deleteListener.fragment.getActivity(), sslcCardDeleteModel.getMessage());
            deleteListener.cards.remove(deleteListener.position);
            // When the removal leaves a single entry, the empty-card view is shown and the
            // selection and list views are hidden. Otherwise the adapter redraws the shortened
            // list.
            if (deleteListener.cards.size() == 1) {
                deleteListener.fragment.emptyCardLayout.setVisibility(View.VISIBLE);
                deleteListener.fragment.cardSelectionLayout.setVisibility(View.GONE);
                deleteListener.fragment.cardListView.setVisibility(View.GONE);
            } else {
                deleteListener.fragment.savedCardAdapter.notifyDataSetChanged();
            }
        } else {
            AppUtils.showToast(deleteListener.fragment.getActivity(), sslcCardDeleteModel.getMessage());
        }
    }

    @Override
    public void cardDeleteFail(String message) {
        deleteListener.fragment.loadingDialog.hide();
        AppUtils.showToast(deleteListener.fragment.getActivity(), message);
    }
}
