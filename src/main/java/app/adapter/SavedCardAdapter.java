/*
 * Lists the user's saved payment accounts in a RecyclerView, showing the wallet, a friendly name,
 * an icon for two recognised bank names and a delete control. Each bind attaches a
 * SavedCardDeleteClickListener and a SavedCardItemClickListener, which pass the row's position to
 * deleteListener and clickListener. The item listener also keeps selectedPosition current. Both
 * callbacks are public fields that the host sets after construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;

import java.util.ArrayList;
import java.util.List;

public final class SavedCardAdapter extends RecyclerView.Adapter {

    public final List<SSLCVerifyLoginSessionModel.bKashWT> cards;
    public final LayoutInflater inflater;
    /**
     * Position of the selected card, or -1 when none is selected; only SavedCardItemClickListener
     * changes it.
     */
    public int selectedPosition;
    public SavedCardDeleteListener deleteListener;
    public SavedCardClickListener clickListener;
    public final Context context;

    public SavedCardAdapter(final FragmentActivity activity, ArrayList<SSLCVerifyLoginSessionModel.bKashWT> cards) {
        this.selectedPosition = -1;
        this.inflater = LayoutInflater.from(activity);
        this.cards = cards;
        this.context = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only recycled for the position it was made
        // for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_mobile_banking_save_cards_sslc, parent, false);
        return new SavedCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SavedCardViewHolder myViewHolder = (SavedCardViewHolder) holder;

        SSLCVerifyLoginSessionModel.bKashWT savedCard = cards.get(position);

        myViewHolder.name.setText(savedCard.getWallet());
        myViewHolder.bankName.setText(savedCard.getFriendlyName());

        // The bank name is matched without regard to case. Any other name hides the icon, so a
        // rebound row never keeps an icon from an earlier bind.
        if (savedCard.getBankName().toLowerCase().equalsIgnoreCase("bkash")) {
            myViewHolder.bankIcon.setVisibility(View.VISIBLE);
            myViewHolder.bankIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bkash_with_text));
        } else if (savedCard.getBankName().toLowerCase().equalsIgnoreCase("nagad")) {
            myViewHolder.bankIcon.setVisibility(View.VISIBLE);
            myViewHolder.bankIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_nagad_with_text));
        } else {
            myViewHolder.bankIcon.setVisibility(View.GONE);

        }

        // Resource id 0 clears any background from the row container on every bind.
        myViewHolder.container.setBackgroundResource(0);

        // Types containing "another" or "wallet" hide the friendly name and the delete control, so
        // only other types can be deleted here. Both branches set visibility, so a rebind never
        // keeps the old state.
        if (savedCard.getType().contains("another") || savedCard.getType().contains("wallet")) {
            myViewHolder.bankName.setVisibility(View.GONE);
            myViewHolder.deleteLayout.setVisibility(View.GONE);
        } else {
            myViewHolder.bankName.setVisibility(View.VISIBLE);
            myViewHolder.deleteLayout.setVisibility(View.VISIBLE);
        }

        myViewHolder.deleteLayout.setOnClickListener(new SavedCardDeleteClickListener(this, myViewHolder));
        myViewHolder.itemView.setOnClickListener(new SavedCardItemClickListener(this, myViewHolder));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Called with the row's adapter position when its delete control is tapped.
     */
    public interface SavedCardDeleteListener {
        void onDeleteClick(int position);
    }

    public interface SavedCardClickListener {
        /**
         * position is the tapped row; selectedPosition is the selection from before this tap, or
         * -1 if there was none.
         */
        void onCardClick(View view, int position, int selectedPosition);
    }

    public final class SavedCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView bankName;
        public final LinearLayout deleteLayout;
        public final ImageView bankIcon;
        public final LinearLayout container;

        public SavedCardViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tv_name);
            this.bankName = itemView.findViewById(R.id.tv_bank_name);
            this.deleteLayout = itemView.findViewById(R.id.layout_card_delete);
            this.bankIcon = itemView.findViewById(R.id.iv_bank);
            this.container = itemView.findViewById(R.id.layoutMother);
        }
    }
}
