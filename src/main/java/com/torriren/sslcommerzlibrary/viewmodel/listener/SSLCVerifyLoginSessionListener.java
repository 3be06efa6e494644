/*
 * Callbacks for checking a login session: the parsed model, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;

public interface SSLCVerifyLoginSessionListener {
    void verifyLoginSessionSuccess(SSLCVerifyLoginSessionModel model);

    void verifyLoginSessionFail(String message);
}
