/*
 * Gson mapping of the EMI reply: a list under "banks", where each entry has a name, the card BINs
 * it accepts and its tenures, all kept as strings.
 */
package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The store's EMI banks: each with the card BINs it takes and its tenures in months.
 */
public class SSLCEMIModel extends SSLCBaseModel {
    @SerializedName("banks")
    private List<EmiBank> banks;

    public List<EmiBank> getBanks() {
        // Null when the reply has no "banks" key.
        return banks;
    }

    public class EmiBank {
        @SerializedName("bankName")
        private String bankName;

        @SerializedName("allowedBIN")
        private List<String> allowedBIN;

        @SerializedName("tenures")
        private List<String> tenures;

        public String getBankName() {
            return bankName;
        }

        public List<String> getAllowedBIN() {
            return allowedBIN;
        }

        /**
         * Tenures arrive as strings such as "3" or "6", so callers must parse them to get a month
         * count.
         */
        public List<String> getTenures() {
            return tenures;
        }
    }
}
