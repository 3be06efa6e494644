/*
 * Reports a tap on a saved card to the adapter's clickListener, then toggles the adapter's
 * selectedPosition.
 */
package app.adapter;

import android.view.View;

public final class SavedCardItemClickListener implements View.OnClickListener {

    public final SavedCardAdapter adapter;
    public final SavedCardAdapter.SavedCardViewHolder holder;

    public SavedCardItemClickListener(SavedCardAdapter adapter, SavedCardAdapter.SavedCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener == null)
            return;

        // The listener sees the selection from before this tap. With card 2 selected, tapping 2
        // reports (2, 2) and resets the selection to -1; tapping 4 reports (4, 2) and selects 4.
        adapter.clickListener.onCardClick(v, holder.getAdapterPosition(), adapter.selectedPosition);

        // A second click on the selected card clears the selection
        if (adapter.selectedPosition == holder.getAdapterPosition()) {
            adapter.notifyItemChanged(holder.getAdapterPosition());
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition = holder.getAdapterPosition();
        }

    }
}
