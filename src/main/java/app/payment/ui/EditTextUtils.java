/*
 * Places the cursor after the last character by selecting at the text's length, e.g. text "1234"
 * gives selection index 4.
 */
package app.payment.ui;

import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomEdittext;

public final class EditTextUtils {
    public static void moveCursorToEnd(SSLCCustomEdittext editText) {
        int position = editText.getText().length();
        editText.setSelection(position);
    }
}
