/*
 * Holds the parsed reply of a BNPL service confirmation call, filled from JSON by Gson through the
 * @SerializedName keys. The outer object carries a top-level status, a message and a data object.
 * BNPLServiceData holds the detail fields and can contain another BNPLServiceData under its own
 * "data" key, so the reply may nest level after level. Nothing is checked or converted beyond
 * Gson's type mapping, so callers read values through the getters and must handle null for any
 * object key the reply leaves out.
 */
package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A plain mutable holder with no constructor, so an instance built by hand starts with all three
 * fields null until the setters run.
 */
public class SSLCConfirmBNPLServiceResponse {

    /**
     * Read from the "status" key at the root of the reply; it is separate from the status inside
     * BNPLServiceData, which comes from the same key one level deeper.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no "data" key or sends it as JSON null, so check it before calling
     * its getters.
     */
    @SerializedName("data")
    private BNPLServiceData data;

    /**
     * Declared as a non-static inner class, so code outside this type that creates one by hand
     * needs an enclosing instance, as in response.new BNPLServiceData().
     */
    public class BNPLServiceData{
        @SerializedName("systemMesg")
        private String systemMesg;

        @SerializedName("msgToDisplay")
        private String msgToDisplay;

        @SerializedName("actionStatus")
        private String actionStatus;

        @SerializedName("reason")
        private String reason;

        /**
         * Gson matches the annotation string, not the Java name, so renaming the field is harmless
         * but editing the string changes which key is read.
         */
        @SerializedName("subsccription_id")
        private String subsccriptionId;

        @SerializedName("subsccription_exire_dt")
        private String subsccriptionExireDt;

        /**
         * Same type as the enclosing object, so a reply can put a further detail object under
         * "data"; each level is its own instance with its own fields, and the inner one is null
         * when the key is absent.
         */
        @SerializedName("data")
        private BNPLServiceData data;

        @SerializedName("current_subscription_id")
        private String currentSubscriptionId;

        @SerializedName("current_subscription_active_dt")
        private String currentSubscriptionActiveDt;

        /**
         * The amounts and credit limit stay as String, so reading does no numeric parsing and a
         * caller doing arithmetic must parse them itself.
         */
        @SerializedName("buyAmount")
        private String buyAmount;

        @SerializedName("paidAmount")
        private String paidAmount;

        @SerializedName("creditLimit")
        private String creditLimit;

        /**
         * Unlike the string amounts, this and usedAmount are primitive int: a missing key leaves
         * 0, which looks the same as a real zero, and a fractional value such as 12.5 makes Gson's
         * parse fail instead of storing it.
         */
        @SerializedName("availableBalance")
        private int availableBalance;

        @SerializedName("usedAmount")
        private int usedAmount;

        /**
         * Dates here are kept as the raw strings from the reply; no format is parsed or checked.
         */
        @SerializedName("current_subscription_exiry_dt")
        private String currentSubscriptionExiryDt;

        @SerializedName("next_billing_date")
        private String nextBillingDate;

        @SerializedName("billing_cycle_start_on")
        private String billingCycleStartOn;

        @SerializedName("status")
        private String status;

        public String getSystemMesg() {
            return systemMesg;
        }

        public void setSystemMesg(String systemMesg) {
            this.systemMesg = systemMesg;
        }

        public String getMsgToDisplay() {
            return msgToDisplay;
        }

        public void setMsgToDisplay(String msgToDisplay) {
            this.msgToDisplay = msgToDisplay;
        }

        public String getActionStatus() {
            return actionStatus;
        }

        public void setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
        }

        public String getReason() {
            return reason;
        }

        public String getSubsccriptionId() {
            return subsccriptionId;
        }

        public void setSubsccriptionId(String subsccriptionId) {
            this.subsccriptionId = subsccriptionId;
        }

        public String getSubsccriptionExireDt() {
            return subsccriptionExireDt;
        }

        public void setSubsccriptionExireDt(String subsccriptionExireDt) {
            this.subsccriptionExireDt = subsccriptionExireDt;
        }

        /**
         * Returns the nested detail object, not the outer response's data; walking down means
         * calling getData() again on each level until it returns null.
         */
        public BNPLServiceData getData() {
            return data;
        }

        public void setData(BNPLServiceData data) {
            this.data = data;
        }

        public String getCurrentSubscriptionId() {
            return currentSubscriptionId;
        }

        public void setCurrentSubscriptionId(String currentSubscriptionId) {
            this.currentSubscriptionId = currentSubscriptionId;
        }

        public String getCurrentSubscriptionActiveDt() {
            return currentSubscriptionActiveDt;
        }

        public void setCurrentSubscriptionActiveDt(String currentSubscriptionActiveDt) {
            this.currentSubscriptionActiveDt = currentSubscriptionActiveDt;
        }

        public String getBuyAmount() {
            return buyAmount;
        }

        public void setBuyAmount(String buyAmount) {
            this.buyAmount = buyAmount;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getCreditLimit() {
            return creditLimit;
        }

        public void setCreditLimit(String creditLimit) {
            this.creditLimit = creditLimit;
        }

        public int getAvailableBalance() {
            return availableBalance;
        }

        public void setAvailableBalance(int availableBalance) {
            this.availableBalance = availableBalance;
        }

        public int getUsedAmount() {
            return usedAmount;
        }

        public void setUsedAmount(int usedAmount) {
            this.usedAmount = usedAmount;
        }

        public String getCurrentSubscriptionExiryDt() {
            return currentSubscriptionExiryDt;
        }

        public void setCurrentSubscriptionExiryDt(String currentSubscriptionExiryDt) {
            this.currentSubscriptionExiryDt = currentSubscriptionExiryDt;
        }

        public String getNextBillingDate() {
            return nextBillingDate;
        }

        public void setNextBillingDate(String nextBillingDate) {
            this.nextBillingDate = nextBillingDate;
        }

        public String getBillingCycleStartOn() {
            return billingCycleStartOn;
        }

        public void setBillingCycleStartOn(String billingCycleStartOn) {
            this.billingCycleStartOn = billingCycleStartOn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns whatever Gson built for the root "data" key, possibly null, and is the way in to all
     * the detail fields.
     */
    public BNPLServiceData getData() {
        return data;
    }

    public void setData(BNPLServiceData data) {
        this.data = data;
    }
}
