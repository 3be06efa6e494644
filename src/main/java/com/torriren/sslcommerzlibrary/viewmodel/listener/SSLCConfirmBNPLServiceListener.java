/*
 * Callbacks for the BNPL-service confirmation: its parsed response, or a message when it fails.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;

public interface SSLCConfirmBNPLServiceListener {
    void confirmBnplServiceSuccess(SSLCConfirmBNPLServiceResponse response);

    void confirmBnplServiceFail(String message);
}
