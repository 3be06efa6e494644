/*
 * Callbacks for starting bKash: the parsed init model through success, or a message through fail.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCbKashInitModel;

public interface SSLCbKashInitListener {
    void success(SSLCbKashInitModel model);

    void fail(String message);
}
