/*
 * Stored-card payment callbacks: transaction info, or a validation-error message; no separate
 * failure callback is declared.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;

public interface SSLCPayWithStoredCardListener {
    void payWithStoredCardInfoSuccess(SSLCTransactionInfo transactionInfo);

    void payWithStoredCardInfoValidationError(String message);
}
