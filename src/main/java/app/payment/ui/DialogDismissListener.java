/*
 * Dismisses the given PaymentMethodDialog whenever a cancel is reported through
 * DialogCancelListener.
 */
package app.payment.ui;

import callback.DialogCancelListener;

public final class DialogDismissListener implements DialogCancelListener {
    public final PaymentMethodDialog dialog;

    public DialogDismissListener(PaymentMethodDialog paymentMethodDialog) {
        this.dialog = paymentMethodDialog;
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();

    }
}
