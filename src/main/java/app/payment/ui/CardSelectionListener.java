/*
 * Reacts to a row chosen in the EMI fragment's saved-card list, reading each row's flag from the
 * description list passed at construction.
 */
package app.payment.ui;

import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;

import java.util.ArrayList;

import adapter.card.SelectionCallback;

public final class CardSelectionListener implements SelectionCallback {
    private final EmiFragment fragment;
    private final ArrayList<SSLCSdkMainResponseModel.Desc> descriptions;

    public CardSelectionListener(EmiFragment fragment, ArrayList<SSLCSdkMainResponseModel.Desc> descriptions) {
        this.fragment = fragment;
        this.descriptions = descriptions;
    }

    @Override
    public void onItemSelected(int selectedPosition,
                               ArrayList<SSLCSdkMainResponseModel.Desc> items, boolean isSelected) {
        // An rFlag of "0" switches from card selection to the card entry form, and the save-card
        // layout is shown only while its checkbox is ticked.
        if (descriptions.get(selectedPosition).getRFlag().equals("0")) {
            if (fragment.saveCardCheckBox.isChecked()) {
                fragment.saveCardLayout.setVisibility(View.VISIBLE);
            }
            fragment.cardLayout.setVisibility(View.VISIBLE);
            fragment.cardSelectionLayout.setVisibility(View.GONE);
        } else {
            // Any other row enables the pay button with that row's name when it is selected, and
            // disables it with an empty label when it is deselected.
            if (isSelected) {
                fragment.paymentListener.onBtnPayActive(true, items.get(selectedPosition).getName());
            } else {
                fragment.paymentListener.onBtnPayActive(false, "");
            }
        }
    }
}
