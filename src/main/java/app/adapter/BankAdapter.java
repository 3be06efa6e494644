/*
 * Shows one row per card method with its name and downloaded logo, and keeps a single selected
 * position, where -1 means none. A tap toggles that row: tapping the selected row clears the
 * selection, and tapping any other row moves it there. The whole list is then redrawn so only one
 * row looks selected. The callback receives the tapped position, the list and the new state.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;

import java.util.ArrayList;

import adapter.card.SelectionCallback;

/**
 * The session's card methods with their logos; a tap selects a method (a second tap deselects it)
 * and tells the selection callback.
 */
public final class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {
    public final ArrayList<SSLCSdkMainResponseModel.Desc> items;
    public final LayoutInflater inflater;
    public final SelectionCallback callback;
    /**
     * -1 means no row is selected; otherwise this is an index into items.
     */
    public int selectedPosition = -1;

    public BankAdapter(LayoutInflater inflater, ArrayList<SSLCSdkMainResponseModel.Desc> items, SelectionCallback callback) {
        this.inflater = inflater;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(inflater.inflate(R.layout.list_item_bank_sslc, parent, false));
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        SSLCSdkMainResponseModel.Desc item = items.get(position);
        holder.name.setText(item.getName());
        // Set on every bind, so a recycled row never keeps the selected look of the row it showed
        // before.
        holder.itemView.setSelected(position == selectedPosition);
        // A new download task starts on each bind, with a listener that gets this adapter and
        // holder.
        new SSLCDownloadImageTask(inflater.getContext(), holder.logo, item.getLogo(), new BankImageListener(this, holder));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row was bound, so it stays
            // right after the list changes.
            int clicked = holder.getAdapterPosition();
            // Example: with row 2 selected, tapping row 2 gives selected false and position -1;
            // tapping row 4 gives selected true and position 4.
            boolean selected = clicked != selectedPosition;
            selectedPosition = selected ? clicked : -1;
            // Every row is rebound so the previously selected row loses its highlight.
            notifyDataSetChanged();
            // On a deselect the callback still gets the tapped position, with isSelected false.
            callback.onItemSelected(clicked, items, selected);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class BankViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;

        public BankViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_bank_logo);
            name = itemView.findViewById(R.id.tv_bank_method);
        }
    }
}
