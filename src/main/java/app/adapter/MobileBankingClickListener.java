/*
 * Handles a tap on a mobile banking row. With no network it shows a toast and stops. Otherwise it
 * toggles or moves the selection held in the adapter's fields, reports the change through the
 * adapter's listener, and rebinds the whole list.
 */
package app.adapter;

import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;

import util.AppUtils;

public final class MobileBankingClickListener implements View.OnClickListener {

    public final MobileBankingAdapter adapter;
    public final MobileBankingAdapter.MobileBankingViewHolder holder;
    public final SSLCSdkMainResponseModel.Desc desc;

    public MobileBankingClickListener(MobileBankingAdapter adapter, MobileBankingAdapter.MobileBankingViewHolder holder, SSLCSdkMainResponseModel.Desc desc) {
        this.adapter = adapter;
        this.holder = holder;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the adapter has a listener.
        if (adapter.listener == null)
            return;

        // This is set before the network check, so even a click that stops for lack of network
        // prevents later binds from auto-selecting.
        adapter.hasSelection = true;
        if (!AppUtils.isNetworkAvailable(adapter.context)) {
            AppUtils.showToast(adapter.inflater.getContext(), adapter.context.getResources().getString(R.string.ssl_internet_connection));
            return;
        }

        // A second click on the selected, active item deselects it; any other click selects and
        // clears the old selection, whose check icon clears on the full rebind.
        if (adapter.selectedPosition == holder.getAdapterPosition() && desc.isStatus()) {
            desc.setStatus(false);
            holder.checkIcon.setVisibility(View.GONE);
            adapter.listener.onBankSelected(holder.checkIcon,
                    holder.getAdapterPosition(),
                    adapter.items,
                    false);
            adapter.notifyDataSetChanged();
        } else {
            // Clears the status of the previously selected item, if there is one, so at most one
            // item has status true. For example, moving from position 2 to 5 sets item 2 false and
            // item 5 true.
            if (adapter.selectedPosition >= 0) adapter.items.get(adapter.selectedPosition).setStatus(false);
            desc.setStatus(true);
            adapter.selectedPosition = holder.getAdapterPosition();
            holder.checkIcon.setVisibility(View.VISIBLE);
            adapter.listener.onBankSelected(holder.checkIcon,
                    holder.getAdapterPosition(),
                    adapter.items,
                    true);
            adapter.notifyDataSetChanged();
        }
    }
}
