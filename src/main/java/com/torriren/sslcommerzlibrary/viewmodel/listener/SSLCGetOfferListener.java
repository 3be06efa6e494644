/*
 * Callbacks for fetching offers: the parsed offer model, or a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;

public interface SSLCGetOfferListener {
    void getOfferSuccess(SSLCOfferModel model);

    void getOfferFail(String message);
}
