/*
 * Tints an EditText's cursor by replacing its drawable with a solid bar in the given colour.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

public final class SSLCChangeCursorColor {
    private final Context context;

    public SSLCChangeCursorColor(Context context) {
        this.context = context;
    }

    /**
     * Draws the text cursor as a 2dp bar in the given colour (Android 10 and later).
     */
    public void setCursorColor(EditText editText, int color) {
        // setTextCursorDrawable exists only from API 29, so older devices keep their default
        // cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // The width is 2dp converted to pixels, so a density of 3.0 gives 6px; the height of 1
            // is stretched to the text line.
            cursor.setSize((int) (2 * context.getResources().getDisplayMetrics().density), 1);
            editText.setTextCursorDrawable(cursor);
        }
    }
}
