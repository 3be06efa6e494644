package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the device registration: the token, registration id and key that later requests send.
 */
public class SSLCGetDeviceTokenModel extends SSLCBaseModel {
    /**
     * Read only after the status says SUCCESS. A reply without "data" leaves this null.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The payment screen saves all three values to preferences as ssl_token, ssl_reg_id and
     * ssl_enc_key.
     */
    public class Data {
        @SerializedName("token")
        private String token;

        @SerializedName("reg_id")
        private String regId;

        @SerializedName("enc_key")
        private String encKey;

        public String getToken() {
            return token;
        }

        public String getRegId() {
            return regId;
        }

        public String getEncKey() {
            return encKey;
        }
    }
}
