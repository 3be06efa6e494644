package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;

public interface SSLCGetOfferListener {
    void resendOtpSuccess(SSLCOfferModel model);

    void resendOtpFail(String message);
}
