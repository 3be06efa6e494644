/*
 * Gson mapping of an OTP check reply. The outer status and message come from SSLCBaseModel. Data
 * carries its own status and reason, and its nested Data carries the card holder's first and last
 * name, session, mobile number and saved cards. Each CardNo holds a card number as sent, its bank,
 * type, index and a withoutOTP flag, all as strings.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a code check: the nested data says whether it was right, and for a card holder
 * its name, session, mobile number and saved cards.
 */
public class SSLCVerifyOtpAndLoginModel extends SSLCBaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One class serves both levels; Gson leaves null whatever a level's JSON lacks, so read each
     * field from the level that carries it.
     */
    public class Data {
        @SerializedName("status")
        private String status;

        @SerializedName("reason")
        private String reason;

        @SerializedName("data")
        private Data data;

        /**
         * First and last names arrive separately and must be joined for a display name.
         */
        @SerializedName("cust_fname")
        private String custFName;

        @SerializedName("cust_lname")
        private String custLName;

        @SerializedName("cust_session")
        private String custSession;

        @SerializedName("mobile_no")
        private String mobileNo;

        @SerializedName("cardNos")
        private List<CardNo> cardNos;

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public Data getData() {
            return data;
        }

        public String getCustFName() {
            return custFName;
        }

        public String getCustLName() {
            return custLName;
        }

        public String getCustSession() {
            return custSession;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public List<CardNo> getCardNos() {
            return cardNos;
        }
    }

    public class CardNo {
        @SerializedName("cardNo")
        private String cardNo;

        @SerializedName("bankName")
        private String bankName;

        @SerializedName("type")
        private String type;

        /**
         * The JSON key is all lower case, unlike cardNo; the field name can change, but the
         * SerializedName value must match the reply.
         */
        @SerializedName("cardindex")
        private String cardindex;

        /**
         * Kept as text; Gson does not turn it into a boolean.
         */
        @SerializedName("withoutOTP")
        private String withoutOTP;

        public String getCardNo() {
            return cardNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getType() {
            return type;
        }

        public String getCardindex() {
            return cardindex;
        }

        public String getWithoutOTP() {
            return withoutOTP;
        }
    }
}
