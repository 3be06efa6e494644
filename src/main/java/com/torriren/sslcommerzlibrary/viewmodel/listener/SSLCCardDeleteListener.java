/*
 * Callbacks for deleting a stored card: the parsed reply, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;

public interface SSLCCardDeleteListener {
    void cardDeleteSuccess(SSLCCardDeleteModel model);

    void cardDeleteFail(String message);
}
