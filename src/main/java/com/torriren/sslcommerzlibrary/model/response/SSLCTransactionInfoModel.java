package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A transaction's result as the integrating app hears it: its status ("VALID" or "VALIDATED"
 * when paid), amount, transaction id, and the error when it failed.
 */
public class SSLCTransactionInfoModel {
    /**
     * The payment counts as made only when this is "VALID" or "VALIDATED". Any other value, or
     * null, means it was not paid.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("error")
    private String error;

    @SerializedName("amount")
    private String amount;

    @SerializedName("tran_id")
    private String tranId;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getAmount() {
        return amount;
    }

    public String getTranId() {
        return tranId;
    }

    /**
     * The setters let a result be built without JSON. error has no setter, so it only ever comes
     * from a parsed reply.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }
}
