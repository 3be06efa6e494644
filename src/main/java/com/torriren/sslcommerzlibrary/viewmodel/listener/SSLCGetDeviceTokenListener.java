/*
 * Implemented by MainUIActivitySSLC: on success it checks the status and opens the session, and on
 * failure it closes the screen.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCGetDeviceTokenModel;

public interface SSLCGetDeviceTokenListener {
    void deviceTokenSuccess(SSLCGetDeviceTokenModel model);

    void deviceTokenFail(String message);
}
