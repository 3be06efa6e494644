/*
 * Callbacks for verifying an OTP and logging in: the parsed model, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

public interface SSLCVerifyOtpAndLoginListener {
    void verifyOtpAndLoginSuccess(SSLCVerifyOtpAndLoginModel model);

    void verifyOtpAndLoginFail(String message);
}
