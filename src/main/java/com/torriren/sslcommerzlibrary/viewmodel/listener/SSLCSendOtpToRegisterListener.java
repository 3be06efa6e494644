/*
 * Callbacks for sending a registration OTP: the parsed model, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;

public interface SSLCSendOtpToRegisterListener {
    void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel model);

    void sendOtpToRegFail(String message);
}
