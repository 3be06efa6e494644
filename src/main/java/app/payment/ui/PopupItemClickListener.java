/*
 * Handles a tap in the EMI fragment's BIN popup by writing the text before the first dash into the
 * BIN field, hiding the discount layout and showing the choice as a toast.
 */
package app.payment.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import util.AppUtils;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    private final EmiFragment fragment;
    private final ListPopupWindow popupWindow;

    public PopupItemClickListener(EmiFragment fragment, ListPopupWindow listPopupWindow) {
        this.fragment = fragment;
        popupWindow = listPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is ignored and leaves the popup open.
        if (position > 0) {
            String clickedItem = fragment.popupItems.get(position);
            String[] allStr = clickedItem.split("-");
            // An entry made only of dashes splits to an empty array, so nothing changes and the
            // popup stays open. An entry such as "411111-Bank" sets "411111".
            if (allStr.length > 0) {
                fragment.discountLayout.setVisibility(View.GONE);
                fragment.binEditText.setText(allStr[0]);
                AppUtils.showToast(fragment.getActivity(), "You select : " + clickedItem);
                popupWindow.dismiss();
            }
        }
    }
}
