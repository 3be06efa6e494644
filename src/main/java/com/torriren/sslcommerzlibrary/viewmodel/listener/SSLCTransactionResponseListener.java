/*
 * The integrating app's listener, which the payment screens call with validated transaction info
 * or with a failure message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCTransactionResponseListener {
    void transactionSuccess(SSLCTransactionInfoModel transactionInfoModel);

    void transactionFail(String message);
}
