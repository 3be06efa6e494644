/*
 * Implemented by WebViewActivitySSLC; both outcomes notify the app's listener and end the screen
 * with RESULT_OK.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCMerchantValidatorListener {
    void merchantValidatorSuccess(SSLCTransactionInfoModel transactionInfoModel);

    void merchantValidatorFail(String message);
}
