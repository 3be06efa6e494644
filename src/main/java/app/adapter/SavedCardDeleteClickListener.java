/*
 * Forwards a tap on a saved card's delete control to the adapter's deleteListener, along with the
 * row's current adapter position. deleteListener must be set before any tap.
 */
package app.adapter;

import android.view.View;

public final class SavedCardDeleteClickListener implements View.OnClickListener {

    public final SavedCardAdapter adapter;
    public final SavedCardAdapter.SavedCardViewHolder holder;

    public SavedCardDeleteClickListener(SavedCardAdapter adapter, SavedCardAdapter.SavedCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onDeleteClick(holder.getAdapterPosition());
    }
}
