package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the wallet payment start; the redirect URL sits in the nested data.
 */
public class SSLCbKashInitModel extends SSLCBaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The redirect URL may sit on the inner level. Each level the reply leaves out is null.
     */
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
