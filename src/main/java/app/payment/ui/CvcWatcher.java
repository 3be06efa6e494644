/*
 * Watches the CVC field for a saved card and enables the pay button once enough characters are
 * typed for that card's type.
 */
package app.payment.ui;

import android.text.Editable;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import util.AppUtils;
import util.CardTypeChecker;
import app.widget.TextChangeListener;

public final class CvcWatcher extends TextChangeListener {
    private final EmiCardClickHandler handler;
    private final SSLCVerifyOtpAndLoginModel.CardNo card;

    public CvcWatcher(EmiCardClickHandler handler, SSLCVerifyOtpAndLoginModel.CardNo card) {
        this.handler = handler;
        this.card = card;
    }

    @Override
    public void onEditableChanged(Editable editable) {
        // Amex cards need four characters and every other type needs three. For example, three
        // characters on an Amex card fall to the else branch.
        if ((CardTypeChecker.matches(SSLCEnums.CardType.Amex, card.getType().toLowerCase()) && editable.length() >= 4) ||
                (!CardTypeChecker.matches(SSLCEnums.CardType.Amex, card.getType().toLowerCase()) && editable.length() >= 3)) {
            this.handler.fragment.paymentListener.onBtnPayActive(true, card.getType());
            AppUtils.hideKeyboard(this.handler.fragment.focusedView);
        } else {
            // Short input disables the pay button only when the fragment's card input is not
            // marked valid, so valid card input keeps the button enabled.
            if (!this.handler.fragment.cardInputValid) {
                this.handler.fragment.paymentListener.onBtnPayActive(false, "");
            }
        }
    }

    @Override
    public void onBeforeTextChanged() {}
}
