/*
 * A single callback with no arguments, onCancel, for a dialog's cancel action.
 */
package callback;

public interface DialogCancelListener {
    void onCancel();
}
