/*
 * Holds the parsed reply of a pay-later call, filled from JSON by Gson through the @SerializedName
 * keys. The root carries a status, a message and a Data object. Data holds credit, billing, due
 * and subscription fields, all kept as raw strings, and can contain another Data under its own
 * "data" key. Nothing here validates or converts values, so flags, amounts and dates reach callers
 * exactly as the reply spelled them, and any key the reply omits reads back as null.
 */
package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor or logic; getters return fields as stored and setters overwrite them without
 * checks.
 */
public class SSLCPayLaterResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply carries no "data" object, so guard before reading nested fields.
     */
    @SerializedName("data")
    private Data data;

    /**
     * Non-static inner class: building one outside this type needs an enclosing instance, as in
     * response.new Data(). It is a different type from BNPLServiceData in the confirmation
     * response even though several of their keys match.
     */
    public class Data {
        @SerializedName("creditLimit")
        private String creditLimit;

        @SerializedName("systemMesg")
        private String systemMesg;

        /**
         * Kept as String here, whereas the confirmation response maps the same key to int; Gson
         * reads a JSON number into its text, so a value such as 1500.50 is kept whole instead of
         * failing the parse.
         */
        @SerializedName("availableBalance")
        private String availableBalance;

        @SerializedName("paidAmount")
        private String paidAmount;

        @SerializedName("buyAmount")
        private String buyAmount;

        @SerializedName("last_bill_date")
        private String lastBillDate;

        /**
         * Flags such as is_due, trans_not_possible and is_allow_trans are strings, not booleans,
         * so callers compare the text themselves; a JSON true or false arrives as the string
         * "true" or "false".
         */
        @SerializedName("is_due")
        private String isDue;

        @SerializedName("due_date_to_pay")
        private String dueDateToPay;

        @SerializedName("due_bill_amt")
        private String dueBillAmt;

        @SerializedName("trans_not_possible")
        private String transNotPossible;

        @SerializedName("status")
        private String status;

        @SerializedName("msgToDisplay")
        private String msgToDisplay;

        @SerializedName("actionStatus")
        private String actionStatus;

        /**
         * Passed through unchanged; nothing here checks that it holds a well-formed URL.
         */
        @SerializedName("redirectionURL")
        private String redirectionURL;

        @SerializedName("reason")
        private String reason;

        /**
         * Gson matches the annotation string, so editing it changes which key is read, while the
         * Java field name can change freely.
         */
        @SerializedName("subscription_exiry_dt")
        private String subscriptionExiryDt;

        @SerializedName("is_allow_trans")
        private String isAllowTrans;

        @SerializedName("bnplStatus")
        private String bnplStatus;

        /**
         * A reply may nest further Data objects under "data", each read into its own instance; the
         * chain ends at the level that lacks the key.
         */
        @SerializedName("data")
        private Data data;

        public String getCreditLimit() {
            return creditLimit;
        }

        public String getSystemMesg() {
            return systemMesg;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public String getBuyAmount() {
            return buyAmount;
        }

        public String getLastBillDate() {
            return lastBillDate;
        }

        public String getIsDue() {
            return isDue;
        }

        public String getDueDateToPay() {
            return dueDateToPay;
        }

        public String getDueBillAmt() {
            return dueBillAmt;
        }

        public String getTransNotPossible() {
            return transNotPossible;
        }

        public String getStatus() {
            return status;
        }

        public String getMsgToDisplay() {
            return msgToDisplay;
        }

        public String getActionStatus() {
            return actionStatus;
        }

        public String getRedirectionURL() {
            return redirectionURL;
        }

        public String getReason() {
            return reason;
        }

        public String getSubscriptionExiryDt() {
            return subscriptionExiryDt;
        }

        public String getIsAllowTrans() {
            return isAllowTrans;
        }

        public String getBnplStatus() {
            return bnplStatus;
        }

        /**
         * Returns the nested level, not the root response's data; callers wanting the innermost
         * values call this on each level until it returns null.
         */
        public Data getData() {
            return data;
        }

        public void setCreditLimit(String creditLimit) {
            this.creditLimit = creditLimit;
        }

        public void setSystemMesg(String systemMesg) {
            this.systemMesg = systemMesg;
        }

        public void setAvailableBalance(String availableBalance) {
            this.availableBalance = availableBalance;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public void setBuyAmount(String buyAmount) {
            this.buyAmount = buyAmount;
        }

        public void setLastBillDate(String lastBillDate) {
            this.lastBillDate = lastBillDate;
        }

        public void setIsDue(String isDue) {
            this.isDue = isDue;
        }

        public void setDueDateToPay(String dueDateToPay) {
            this.dueDateToPay = dueDateToPay;
        }

        public void setDueBillAmt(String dueBillAmt) {
            this.dueBillAmt = dueBillAmt;
        }

        public void setTransNotPossible(String transNotPossible) {
            this.transNotPossible = transNotPossible;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMsgToDisplay(String msgToDisplay) {
            this.msgToDisplay = msgToDisplay;
        }

        public void setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
        }

        public void setRedirectionURL(String redirectionURL) {
            this.redirectionURL = redirectionURL;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSubscriptionExiryDt(String subscriptionExiryDt) {
            this.subscriptionExiryDt = subscriptionExiryDt;
        }

        public void setIsAllowTrans(String isAllowTrans) {
            this.isAllowTrans = isAllowTrans;
        }

        public void setBnplStatus(String bnplStatus) {
            this.bnplStatus = bnplStatus;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the first level of detail built from the root "data" key; the status and message on
     * this object come from the root, separate from the keys of the same name inside Data.
     */
    public Data getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
