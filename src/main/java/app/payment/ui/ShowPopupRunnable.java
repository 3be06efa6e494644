/*
 * Wraps a ListPopupWindow's show call in a Runnable, so the popup can be shown by posting this to
 * a handler or view.
 */
package app.payment.ui;

import androidx.appcompat.widget.ListPopupWindow;

public final class ShowPopupRunnable implements Runnable {
    private final ListPopupWindow popupWindow;

    public ShowPopupRunnable(ListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        popupWindow.show();
    }
}
