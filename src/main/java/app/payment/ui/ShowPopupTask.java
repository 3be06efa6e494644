package app.payment.ui;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Runnable that shows the given popup when posted.
 */
public final class ShowPopupTask implements Runnable {
    private final ListPopupWindow popupWindow;

    public ShowPopupTask(ListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        popupWindow.show();
    }
}
