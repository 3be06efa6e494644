package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a card payment: its type (otp or moto) and the payment page URL.
 */
public class SSLCTransactionInfo extends SSLCBaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * One of the TransactionType names, "otp" or "moto", in lower case as the enum spells
         * them.
         */
        @SerializedName("type")
        private String type;

        @SerializedName("url")
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
