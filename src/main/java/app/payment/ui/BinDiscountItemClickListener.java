/*
 * Handles a tap in the EMI fragment's BIN popup by writing the chosen BIN and discount id into
 * fields shared with that fragment and toggling the discount layout. Entries that hold a dash
 * select that entry's BIN and reset the discount id to "0". Entries without a dash set the BIN to
 * "0" and look up a discount for the entered card's first six digits in the fragment's offer data.
 */
package app.payment.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;

import util.AppUtils;

public final class BinDiscountItemClickListener implements AdapterView.OnItemClickListener {
    private final TextView binTextView;
    private final LinearLayout discountLayout;
    private final ListPopupWindow popupWindow;
    private final EmiFragment fragment;
    private final String cardNumber;

    public BinDiscountItemClickListener(EmiFragment fragment, LinearLayout discountLayout, TextView binTextView, String cardNumber, ListPopupWindow popupWindow) {
        this.fragment = fragment;
        this.discountLayout = discountLayout;
        this.binTextView = binTextView;
        this.cardNumber = cardNumber;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and leaves the popup open, so only later rows change any state.
        if (position > 0) {
            String clickedItem = fragment.popupItems.get(position);
            String[] allStr = clickedItem.split("-");
            if (allStr.length > 1) {
                discountLayout.setVisibility(View.GONE);
                fragment.selectedDiscountId = "0";
                binTextView.setText(allStr[0]);
                // Only the digits before the first dash are kept, e.g. "4111 11-Bank" gives
                // "411111".
                fragment.selectedBin = allStr[0].replaceAll("\\D+", "");
                AppUtils.showToast(fragment.getActivity(), "You select : " + clickedItem);
            } else {
                fragment.selectedBin = "0";
                binTextView.setText(allStr[0]);
                String cardbin = cardNumber.substring(0, 6);
                String discountInfo = "";
                if (fragment.offerModel != null) {
                    // Every discount and every allowed BIN is scanned, so when several discounts
                    // allow the same BIN the last match wins.
                    for (SSLCOfferModel.DiscountList discountModel : fragment.offerModel.getData().getData().getDiscountList()) {
                        for (String bin : discountModel.getAllowedBIN()) {
                            if (bin.equalsIgnoreCase(cardbin)) {
                                discountInfo = discountModel.getAvailDiscountId() + "--" + discountModel.getDiscountTitle();
                            }
                        }
                    }
                }
                // The id and title are joined with "--" and then split again. The discount id is
                // set, and the layout shown, only when both parts come back; otherwise the
                // previous id stays.
                if (!discountInfo.isEmpty()) {
                    String[] splitInfoDiscount = discountInfo.split("--");
                    if (splitInfoDiscount.length > 1) {
                        fragment.selectedDiscountId = splitInfoDiscount[0];
                        discountLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            popupWindow.dismiss();
        }
    }
}
