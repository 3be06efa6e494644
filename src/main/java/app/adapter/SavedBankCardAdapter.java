/*
 * Binds a list of saved payment cards to RecyclerView rows and handles what happens when a row is
 * tapped. onCreateViewHolder inflates a row whose views CardViewHolder looks up once.
 * onBindViewHolder resets the row to its collapsed look, picks a brand icon and CVC length, shows
 * any BIN-matched offer, and wires the EMI, delete and row clicks. A row tap runs toggleCard,
 * which writes the chosen card into the EmiFragment held by the item listener. It then either
 * expands the CVC and EMI area or enables the pay button, and finally updates selectedPosition and
 * expanded.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCAnimationManager;
import com.torriren.sslcommerzlibrary.model.util.SSLCChangeCursorColor;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import util.AppUtils;
import util.CardTypeChecker;
import util.FocusRunnable;
import app.payment.ui.CvcWatcher;
import app.payment.ui.EmiCardClickHandler;
import app.payment.ui.EmiFragment;

import java.util.Iterator;
import java.util.List;

/**
 * The adapter is declared without a type argument, so the framework's onBindViewHolder receives a
 * plain ViewHolder and forwards it to the typed overload.
 */
public final class SavedBankCardAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * Rows index this list by adapter position, and getItemCount returns its size.
     */
    public final List<SSLCVerifyOtpAndLoginModel.CardNo> cards;
    public final Context context;
    public final SSLCSdkMainResponseModel response;
    public final SSLCOfferModel offerModel;
    public SavedBankCardAdapter.CardItemListener itemListener;
    public SavedBankCardAdapter.CardEmiListener emiListener;
    public SavedBankCardAdapter.CardDeleteListener deleteListener;
    /**
     * Adapter position of the selected row, or -1 when none is selected; toggleCard flips it
     * between the tapped position and -1.
     */
    public int selectedPosition;
    /**
     * Position of the most recent tap, or -1 before any tap; only toggleCard writes it.
     */
    public int lastPosition;
    /**
     * Set true when the selected row is tapped again, and false when another row is selected and
     * on every bind.
     */
    public boolean expanded;

    /**
     * Does nothing while itemListener is null. The card is read from the handler's own cards list
     * at the tapped position, not from this.cards, so both lists must keep the same order.
     */
    private final void toggleCard(SavedBankCardAdapter.CardViewHolder holder, View v) {
        if (this.itemListener != null) {
            // This is set before the branches below read the expanded flag of the fragment's
            // savedCardAdapter.
            if (this.selectedPosition == holder.getAdapterPosition()) {
                this.expanded = true;
            }

            this.lastPosition = holder.getAdapterPosition();
            int adapterPosition = holder.getAdapterPosition();
            // Captured before the selection is updated at the end, so every later comparison sees
            // the previous selection.
            int prevSelectedPosition = this.selectedPosition;
            EmiCardClickHandler handler = (EmiCardClickHandler) this.itemListener;
            SSLCVerifyOtpAndLoginModel.CardNo card = handler.cards.get(adapterPosition);
            EmiFragment fragment = handler.fragment;
            fragment.payActive = false;
            fragment.selectedEmiOption = "0";
            // Schedules a rebind of the previously selected row; onBindViewHolder then hides its
            // CVC area, clears its CVC text and removes its border.
            fragment.savedCardAdapter.notifyItemChanged(prevSelectedPosition);
            fragment.selectedCardIndex = card.getCardindex();
            // The fragment's cvcInput and cvcLayout now point at views inside the tapped row, so
            // fragment code that later reads the CVC reads this row.
            fragment.cvcInput = v.findViewById(R.id.et_card_cvc);
            LinearLayout deleteLayout = v.findViewById(R.id.layout_card_delete);
            fragment.cvcLayout = v.findViewById(R.id.layout_cvc);
            RelativeLayout emiTitleLayout = v.findViewById(R.id.layout_emi_title);
            LinearLayout motherLayout = v.findViewById(R.id.layoutMother);
            motherLayout.setBackgroundResource(R.drawable.bg_border_lochmara_colored_sslc);
            deleteLayout.setVisibility(View.GONE);
            // The "another" row opens the fragment's new-card form instead of CVC entry and clears
            // any earlier card number and CVC.
            if (card.getType().contains("another")) {
                fragment.anotherCardLayout.setVisibility(View.VISIBLE);
                motherLayout.setBackgroundResource(0);
                fragment.savedCardsHeader.setVisibility(View.GONE);
                fragment.savedCardsFooter.setVisibility(View.GONE);
                fragment.anotherCardForm.setVisibility(View.VISIBLE);
                fragment.cvcInput.setText("");
                fragment.cardNumberInput.setText("");
            } else {
                fragment.selectedCardType = card.getType().toLowerCase();
                AppUtils.hideKeyboard(fragment.getView());
                fragment.cvcInput.clearFocus();
                // The row's earlier watcher is replaced, so each tap leaves one watcher on the CVC.
                if (fragment.cvcInput.getTag() instanceof CvcWatcher) {
                    fragment.cvcInput.removeTextChangedListener((CvcWatcher) fragment.cvcInput.getTag());
                }
                CvcWatcher cvcWatcher = new CvcWatcher(handler, card);
                fragment.cvcInput.setTag(cvcWatcher);
                fragment.cvcInput.addTextChangedListener(cvcWatcher);
                // The first 8 digits are stored as the fragment's BIN, while the EMI bank lookup
                // below uses only the first 6.
                fragment.selectedCardBin = card.getCardNo().substring(0, 8);
                String cardIndex = card.getCardindex();
                Iterator<String> iterator = AppUtils.cardIndexMap.keySet().iterator();
                // A card counts as stored if its index matches a key of AppUtils.cardIndexMap,
                // ignoring case. An empty map gives false.
                boolean storedCard = false;
                while (!storedCard && iterator.hasNext()) storedCard = cardIndex.equalsIgnoreCase(iterator.next());
                int withoutOtp = 0;
                try {
                    withoutOtp = Integer.parseInt(card.getWithoutOTP());
                } catch (NumberFormatException e) {
                    // a missing or malformed flag counts as 0
                }

                // cards that pay without OTP skip the CVC entry, except a stored card flagged with 1
                if (!(storedCard && withoutOtp == 1) && withoutOtp != 0) {
                    // A re-tap of the row that was already selected finds expanded true and the
                    // same position, so the pay button is turned off, matching the deselection
                    // below.
                    if (fragment.savedCardAdapter.expanded && prevSelectedPosition == adapterPosition) {
                        fragment.paymentListener.onBtnPayActive(false, card.getType());
                    } else {
                        fragment.payActive = true;
                        fragment.paymentListener.onBtnPayActive(true, card.getType());
                    }
                } else {
                    fragment.paymentListener.onBtnPayActive(false, "");
                    // The primary color arrives as hex without a leading '#', so one is prefixed
                    // before parsing.
                    new SSLCChangeCursorColor(fragment.getActivity())
                            .setCursorColor(fragment.cvcInput, Color.parseColor("#" + fragment.sdkConfig.getPrimaryColor()));
                    // Focus moves to the CVC only when a different row was picked. FocusRunnable
                    // runs 100 ms later through a Handler on the current thread's looper.
                    if (prevSelectedPosition != adapterPosition) {
                        new Handler().postDelayed(new FocusRunnable(fragment.cvcInput), 100L);
                    }
                    SSLCAnimationManager.getInstance().expand(fragment.cvcLayout);
                    if (fragment.sdkConfig.getEmiStatus().intValue() == 1) {
                        String bin = card.getCardNo().substring(0, 6);
                        fragment.emiBankList = fragment.getEmiBanks(bin);
                        // The EMI title expands only when the 6-digit BIN yields more than one
                        // bank; for example, 2 banks expand it and 1 does not.
                        if (fragment.emiBankList.size() > 1) {
                            SSLCAnimationManager.getInstance().expand(emiTitleLayout);
                        }
                    }
                }
            }

            // Tapping the selected row clears the selection to -1 and marks expanded; tapping any
            // other row selects it and clears expanded.
            int position = holder.getAdapterPosition();
            // When the selected row is tapped again, its rebind collapses it, and the selection is
            // cleared.
            if (this.selectedPosition == position) {
                this.notifyItemChanged(position);
                this.selectedPosition = -1;
                this.expanded = true;
            } else {
                this.selectedPosition = position;
                this.expanded = false;
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.list_item_save_cards_sslc, parent, false);
        return new SavedBankCardAdapter.CardViewHolder(view);
    }

    /**
     * Resets every view that toggleCard may have changed, because rows are rebound after
     * notifyItemChanged and when holders are reused.
     */
    public final void onBindViewHolder(final SavedBankCardAdapter.CardViewHolder holder, final int position) {
        final SSLCVerifyOtpAndLoginModel.CardNo card = SavedBankCardAdapter.this.cards.get(position);
        holder.nameText.setText(card.getCardNo());
        holder.bankNameText.setText(card.getBankName());
        holder.cvcLayout.setVisibility(View.GONE);
        holder.cvcInput.setText("");
        holder.availEmiText.setText(context.getResources().getString(R.string.ssl_avail_emi));
        holder.emiTitleLayout.setVisibility(View.GONE);
        holder.offerLayout.setVisibility(View.GONE);
        String active = response.getActiveColor();
        String primary = response.getPrimaryColor();
        int color = context.getResources().getColor(R.color.very_light_grey);
        // The EMI button background is built by AppUtils.createBackground from the response's
        // active and primary colors, given as hex without '#', and the very_light_grey resource.
        Drawable background = AppUtils.createBackground(Color.parseColor("#" + active), Color.parseColor("#" + primary), color);
        holder.emiLayout.setBackground(background);
        if (this.response.getOfferStatus().intValue() == 1) {
            // The first 6 digits are compared, ignoring case, with every allowed BIN of every
            // discount. The loop does not stop at a match, so when two discounts match, the later
            // one's title is shown.
            String cardBin = card.getCardNo().substring(0, 6);

            if (this.offerModel != null) {
                String discountTitle;
                List<SSLCOfferModel.DiscountList> discountList = this.offerModel.getData().getData().getDiscountList();

                for (SSLCOfferModel.DiscountList discount : discountList) {
                    for (String bin : discount.getAllowedBIN()) {
                        if (bin.equalsIgnoreCase(cardBin)) {

                            holder.offerLayout.setVisibility(View.VISIBLE);
                            discountTitle = discount.getDiscountTitle();
                            holder.offerTitleText.setText(discountTitle);
                        }
                    }
                }
            }
        }

        holder.motherLayout.setBackgroundResource(0);
        // The pseudo-card "another" row shows a fixed label and has no bank name or delete
        // control.
        if (card.getType().contains("another")) {
            holder.nameText.setText(context.getResources().getString(R.string.ssl_pay_using_another_card));
            holder.bankNameText.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.GONE);
        } else {
            holder.bankNameText.setVisibility(View.VISIBLE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
        }

        // The type is lowercased before matching. Amex and any unrecognised type allow a 4-digit
        // CVC and the rest allow 3; for example, "VISA" becomes "visa", gets the Visa icon and a
        // 3-digit limit.
        String type = card.getType().toLowerCase();

        if (CardTypeChecker.matches(SSLCEnums.CardType.Visa, type)) {
            AppUtils.setMaxLength(holder.cvcInput, 3);
            holder.cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_visa_new));
        } else {
            if (CardTypeChecker.matches(SSLCEnums.CardType.Mastercard, type)) {
                AppUtils.setMaxLength(holder.cvcInput, 3);
                holder.cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mastercard_new));
            } else {
                if (CardTypeChecker.matches(SSLCEnums.CardType.Amex, type)) {
                    AppUtils.setMaxLength(holder.cvcInput, 4);
                    holder.cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_amex_new));
                } else {
                    if (CardTypeChecker.matches(SSLCEnums.CardType.Unionpay, type)) {
                        AppUtils.setMaxLength(holder.cvcInput, 3);
                        holder.cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unionpay));
                    } else {
                        if (CardTypeChecker.matches(SSLCEnums.CardType.Dinersclub, type)) {
                            AppUtils.setMaxLength(holder.cvcInput, 3);
                            holder.cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dinnerclub));
                        } else {
                            AppUtils.setMaxLength(holder.cvcInput, 4);
                            holder.cardImage.setImageResource(R.drawable.default_card);
                        }
                    }
                }
            }
        }

        // The row's own views are passed so the listener can update them in place for this card
        // number.
        holder.emiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SavedBankCardAdapter.this.emiListener.onEmiClick(holder.emiLayout, holder.offerLayout, holder.availEmiText, card.getCardNo());
            }
        });
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The position is read when the click happens, not at bind time, so it reflects
                // any moves since the row was bound.
                SavedBankCardAdapter.this.deleteListener.onDeleteClick(holder.getAdapterPosition());
            }
        });
        // Every bind clears expanded, so a rebind triggered by toggleCard leaves it false until
        // the next tap sets it.
        this.expanded = false;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                toggleCard(holder, v);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.cards.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder.
        this.onBindViewHolder((SavedBankCardAdapter.CardViewHolder) holder, position);
    }

    /**
     * Both positions start at -1, meaning no row is selected or tapped yet; the cards list is kept
     * as passed.
     */
    public SavedBankCardAdapter(FragmentActivity context, List cards, SSLCSdkMainResponseModel response, SSLCOfferModel offerModel) {
        super();
        this.selectedPosition = -1;
        this.lastPosition = -1;
        this.expanded = false;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.context = context;
        this.response = response;
        this.offerModel = offerModel;
    }

    /**
     * Receives the row's adapter position at click time.
     */
    public interface CardDeleteListener {
        void onDeleteClick(int position);
    }

    /**
     * Gets the row's EMI, offer and label views together with the card number.
     */
    public interface CardEmiListener {
        void onEmiClick(LinearLayout emiLayout, LinearLayout offerLayout, TextView availEmiText, String cardNo);
    }

    /**
     * Declares no methods; toggleCard casts the listener to EmiCardClickHandler and reads its
     * cards and fragment, so any other implementation fails that cast on a tap.
     */
    public interface CardItemListener {

    }

    /**
     * Holds the views of one list_item_save_cards_sslc row, looked up once when the holder is
     * created so binds and clicks can reuse them.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cardImage;
        public final TextView nameText;
        public final TextView bankNameText;
        public final EditText cvcInput;
        public final RelativeLayout emiTitleLayout;
        public final LinearLayout cvcLayout;
        public final LinearLayout emiLayout;
        public final TextView availEmiText;
        public final LinearLayout deleteLayout;
        public final LinearLayout motherLayout;
        public final TextView offerTitleText;
        public final LinearLayout offerLayout;

        public CardViewHolder(View view) {
            super(view);
            this.cardImage = view.findViewById(R.id.iv_card);
            this.nameText = view.findViewById(R.id.tv_name);
            this.bankNameText = view.findViewById(R.id.tv_bank_name);
            this.cvcInput = view.findViewById(R.id.et_card_cvc);
            this.emiTitleLayout = view.findViewById(R.id.layout_emi_title);
            this.cvcLayout = view.findViewById(R.id.layout_cvc);
            this.emiLayout = view.findViewById(R.id.layout_emi);
            this.availEmiText = view.findViewById(R.id.tv_avail_emi);
            this.deleteLayout = view.findViewById(R.id.layout_card_delete);
            this.motherLayout = view.findViewById(R.id.layoutMother);
            this.offerTitleText = view.findViewById(R.id.tv_offer_title);
            this.offerLayout = view.findViewById(R.id.layout_offer);

        }
    }
}
