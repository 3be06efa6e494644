package app.payment.ui;

/**
 * Hears that a card holder logged in, with the holder's name.
 */
public interface UserVerifyCallback {
    void onUserVerify(String customerName, boolean verified);
}
