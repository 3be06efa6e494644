package callback;

public interface CancelListener {
    /**
     * onError is available for failure reporting alongside plain cancellation.
     */
    void onCancel();
    void onError(String message);
}
