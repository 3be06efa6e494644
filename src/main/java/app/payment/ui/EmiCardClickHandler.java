package app.payment.ui;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

import java.util.List;

import app.adapter.SavedBankCardAdapter;

/**
 * The saved-card list's item listener: gives SavedBankCardAdapter and the CVC watcher the cards
 * shown and the cards page they act on.
 */
public class EmiCardClickHandler implements SavedBankCardAdapter.CardItemListener {
    public final EmiFragment fragment;
    /**
     * Must be the list the adapter shows, since toggleCard indexes it with adapter positions.
     */
    public final List<SSLCVerifyOtpAndLoginModel.CardNo> cards;

    public EmiCardClickHandler(EmiFragment fragment, List<SSLCVerifyOtpAndLoginModel.CardNo> cards) {
        this.fragment = fragment;
        this.cards = cards;
    }
}
