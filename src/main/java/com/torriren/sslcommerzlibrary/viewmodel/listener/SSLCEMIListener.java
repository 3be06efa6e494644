/*
 * Callbacks for an EMI request: the parsed model, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;

public interface SSLCEMIListener {
    void emiSuccess(SSLCEMIModel model);

    void emiFail(String message);
}
