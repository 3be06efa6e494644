package app.payment.ui;

/**
 * The confirm dialog for removing a saved payment method: a SaveWalletDialog opened with the
 * Delete UI type, whose yes is the removal and whose no closes it.
 */
public class PaymentMethodDialog extends SaveWalletDialog {
}
