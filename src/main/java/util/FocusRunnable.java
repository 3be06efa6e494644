package util;

import android.view.View;

/**
 * Gives the view the focus when run, so it can be posted until the view is laid out.
 */
public final class FocusRunnable implements Runnable {
    private final View view;

    public FocusRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // If the view cannot take focus, the call does nothing and no error is raised.
        view.requestFocus();
    }
}
