package callback;

public interface CancelListener {
    /**
     * onOtpReceived gets the code that an SMS delivered; onCancel hears that none came.
     */
    void onCancel();
    void onOtpReceived(String otp);
}
