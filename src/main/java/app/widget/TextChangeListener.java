package app.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Adapts TextWatcher to two callbacks: onBeforeTextChanged on every change, onEditableChanged with
 * the final Editable after it.
 */
public abstract class TextChangeListener implements TextWatcher {

    public abstract void onBeforeTextChanged();

    public abstract void onEditableChanged( Editable pNewText );

    @Override public final void afterTextChanged( Editable pEditable ) {
        onEditableChanged( pEditable );
    }

    @Override public final void beforeTextChanged( CharSequence s, int start, int count, int after ) {
    }

    @Override public final void onTextChanged( CharSequence s, int start, int before, int count ) {
        onBeforeTextChanged();
    }
}
