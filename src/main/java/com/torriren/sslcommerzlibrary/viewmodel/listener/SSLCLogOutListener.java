/*
 * Callbacks for logging out: the parsed log-out model, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCLogOutModel;

public interface SSLCLogOutListener {
    void logOutSuccess(SSLCLogOutModel model);

    void logOutFail(String message);
}
