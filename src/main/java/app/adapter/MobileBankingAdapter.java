/*
 * Shows the mobile banking methods as RecyclerView rows, each with a downloaded logo, a check icon
 * and a divider. Binding loads the logo through MobileBankingImageListener, auto-selects the first
 * bound item flagged for it, and attaches a MobileBankingClickListener. That click listener reads
 * and writes selectedPosition, hasSelection and each item's status, and reports changes through
 * listener. The selection state lives in these public fields, which the adapter and its click
 * listener share.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;

import java.util.ArrayList;
import java.util.List;

public final class MobileBankingAdapter extends RecyclerView.Adapter {

    public final List<SSLCSdkMainResponseModel.Desc> items;
    public final LayoutInflater inflater;
    /**
     * Adapter position of the selected item, or -1 while nothing has been chosen.
     */
    public int selectedPosition;
    public MobileBankingSelectionListener listener;
    public final Context context;
    /**
     * Becomes true after an auto-selection or after any click; from then on, binding no longer
     * auto-selects.
     */
    public Boolean hasSelection;

    public MobileBankingAdapter(Context context, ArrayList<SSLCSdkMainResponseModel.Desc> items) {
        selectedPosition = -1;
        hasSelection = false;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a recycled holder is only
        // handed back to the position it was created for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_mobile_banking_recycler_sslc, parent, false);
        return new MobileBankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MobileBankingViewHolder myViewHolder = (MobileBankingViewHolder) holder;
        SSLCSdkMainResponseModel.Desc item = this.items.get(position);


        // The task gets a MobileBankingImageListener, which sets this holder's logo on success or
        // shows a toast on failure.
        new SSLCDownloadImageTask(inflater.getContext(), myViewHolder.logo, item.getLogo(),
                new MobileBankingImageListener(this, myViewHolder));

        // Rows other than selectedPosition hide their check icon; the selected row's icon stays as
        // the click or auto-selection left it.
        if (this.selectedPosition != position)
            myViewHolder.checkIcon.setVisibility(View.GONE);

        // Only the first bound item whose autoselect value is "1" is selected this way, because
        // the flag blocks later binds. listener must already be set when such an item is bound.
        if (!hasSelection) {
            if (this.items.get(position).getAutoselect().equals("1")) {
                hasSelection = true;
                item.setStatus(true);
                selectedPosition = myViewHolder.getAdapterPosition();
                myViewHolder.checkIcon.setVisibility(View.VISIBLE);
                listener.onBankSelected(myViewHolder.checkIcon, myViewHolder.getAdapterPosition(),
                        this.items, true);
            }
        }

        myViewHolder.itemView.setOnClickListener(new MobileBankingClickListener(this, myViewHolder, item));

        // Hide the divider for the items of the last row
        if (this.items.size() % 3 == 0) {
            if (position == this.items.size() - 1 || position == this.items.size() - 2 ||
                    position == this.items.size() - 3) {
                myViewHolder.divider.setVisibility(View.GONE);
            }
        } else if (this.items.size() % 3 == 2) {
            if (position == this.items.size() - 1 || position == this.items.size() - 2) {
                myViewHolder.divider.setVisibility(View.GONE);
            }
        } else if (this.items.size() % 3 == 1) {
            if (position == this.items.size() - 1) {
                myViewHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Hears that a mobile banking method was selected or deselected in the list.
     */
    public interface MobileBankingSelectionListener {
        void onBankSelected(View checkIcon, int position, List<SSLCSdkMainResponseModel.Desc> items, boolean selected);
    }

    public final class MobileBankingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final AppCompatImageView checkIcon;
        public final View divider;

        public MobileBankingViewHolder(View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.merchantImage);
            this.checkIcon = itemView.findViewById(R.id.selectedContentArea);
            this.divider = itemView.findViewById(R.id.view);
        }
    }
}
