/*
 * A single shared instance that fades a view in: expand makes it transparent, makes it visible,
 * then animates alpha to 1 over 200 ms.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.view.View;

public final class SSLCAnimationManager {
    private static final SSLCAnimationManager instance = new SSLCAnimationManager();

    public static SSLCAnimationManager getInstance() {
        return instance;
    }

    /**
     * Shows the view, fading it in.
     */
    public void expand(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200);
    }
}
