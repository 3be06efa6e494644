/*
 * Gson mapping of the wallet login-session reply; WalletLoginListener reads the saved wallets from
 * the inner data's wallet list and filters them by type.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a wallet login-session check: the saved wallets of the session.
 */
public class SSLCVerifyLoginSessionModel extends SSLCBaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Data holds another Data under the same key; the wallet list is read from the inner one.
     */
    public class Data {
        @SerializedName("data")
        private Data data;

        @SerializedName("bKashWTs")
        private List<bKashWT> bKashWTs;

        public Data getData() {
            return data;
        }

        public List<bKashWT> getbKashWTs() {
            return bKashWTs;
        }
    }

    /**
     * One saved wallet. MobileBankingFragment also builds one from JSON for the use-another-wallet
     * row, filling only type, wallet and bankName.
     */
    public class bKashWT {
        @SerializedName("type")
        private String type;

        @SerializedName("wallet")
        private String wallet;

        @SerializedName("friendlyName")
        private String friendlyName;

        @SerializedName("bankName")
        private String bankName;

        /**
         * Kept as a string and passed unchanged to initTransaction to pick this wallet.
         */
        @SerializedName("index")
        private String index;

        public String getType() {
            return type;
        }

        public String getWallet() {
            return wallet;
        }

        public String getFriendlyName() {
            return friendlyName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIndex() {
            return index;
        }
    }
}
