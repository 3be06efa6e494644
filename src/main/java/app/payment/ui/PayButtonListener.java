package app.payment.ui;

/**
 * The payment screen's one Pay button, switched on (with the label of what it pays) or off by the
 * pages.
 */
public interface PayButtonListener {
    /**
     * Pages turn the button off with active false and an empty label.
     */
    void onBtnPayActive(boolean active, String label);
}
