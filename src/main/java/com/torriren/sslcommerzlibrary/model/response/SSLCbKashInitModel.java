package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the wallet payment start; the redirect URL sits in the nested data.
 */
public class SSLCbKashInitModel {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("data")
        private Data data;

        @SerializedName("redirectURL")
        private String redirectURL;

        public Data getData() {
            return data;
        }

        public String getRedirectURL() {
            return redirectURL;
        }
    }
}
