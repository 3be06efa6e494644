/*
 * Callbacks for resending an OTP: the parsed model, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCResendOtpModel;

public interface SSLCResendOtpListener {
    void resendOtpSuccess(SSLCResendOtpModel model);

    void resendOtpFail(String message);
}
