package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a code sent to a mobile number; the nested data says whether it was sent and why not.
 */
public class SSLCSendOtpToRegisterModel extends SSLCBaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * This status says whether the code was sent. The outer status belongs to the reply itself.
     */
    public class Data {
        @SerializedName("status")
        private String status;

        @SerializedName("reason")
        private String reason;

        /**
         * msgToDisplay is meant for the user, while reason is kept separately.
         */
        @SerializedName("msgToDisplay")
        private String msgToDisplay;

        /**
         * Same type nested again. Each level missing from the reply is null.
         */
        @SerializedName("data")
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getMsgToDisplay() {
            return msgToDisplay;
        }

        public Data getData() {
            return data;
        }
    }
}
