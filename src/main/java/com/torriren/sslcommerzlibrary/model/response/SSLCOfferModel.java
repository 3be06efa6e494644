/*
 * Gson mapping of the offers reply, with the discount list inside a nested data object; each
 * discount carries an id, a title and the card BINs it covers.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The store's offers: each discount with the card BINs it applies to.
 */
public class SSLCOfferModel extends SSLCBaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Data holds another Data under the same "data" key, so the list can sit at
     * getData().getDiscountList() or one level deeper at getData().getData().getDiscountList().
     */
    public class Data {
        @SerializedName("data")
        private Data data;

        @SerializedName("discountList")
        private List<DiscountList> discountList;

        public Data getData() {
            return data;
        }

        public List<DiscountList> getDiscountList() {
            return discountList;
        }
    }

    public class DiscountList {
        @SerializedName("allowedBIN")
        private List<String> allowedBIN;

        @SerializedName("availDiscountId")
        private String availDiscountId;

        @SerializedName("discountTitle")
        private String discountTitle;

        public List<String> getAllowedBIN() {
            return allowedBIN;
        }

        public String getAvailDiscountId() {
            return availDiscountId;
        }

        public String getDiscountTitle() {
            return discountTitle;
        }
    }
}
