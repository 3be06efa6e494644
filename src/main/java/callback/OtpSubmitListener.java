/*
 * Receives a country code with the entered mobile number or OTP.
 */
package callback;

public interface OtpSubmitListener {
    void onOtpSubmit(String countryCode, String otp);
}
