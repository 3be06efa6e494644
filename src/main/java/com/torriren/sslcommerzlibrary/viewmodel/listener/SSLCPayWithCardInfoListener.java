/*
 * Card payment callbacks with three outcomes: transaction info, a failure, or a separate
 * validation-error message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;

public interface SSLCPayWithCardInfoListener {
    void payWithCardInfoSuccess(SSLCTransactionInfo transactionInfo);

    void payWithCardInfoFail(String message);

    void payWithCardInfoValidationError(String message);
}
