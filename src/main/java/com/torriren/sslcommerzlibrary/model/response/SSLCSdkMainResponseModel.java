package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The payment session: the screen's colours, the amount, the session keys, the card holder's
 * mobile number, the operator-billing channel and logo, the offer and EMI flags, and the card and
 * mobile banking methods. Colours are hex strings without the leading '#'.
 */
public class SSLCSdkMainResponseModel extends SSLCBaseModel {
    @SerializedName("sessionkey")
    private String sessionkey;

    @SerializedName("loginTransSession")
    private String loginTransSession;

    @SerializedName("primaryColor")
    private String primaryColor;

    @SerializedName("activeColor")
    private String activeColor;

    @SerializedName("amount")
    private String amount;

    @SerializedName("tran_id")
    private String tranId;

    @SerializedName("custMobile")
    private String custMobile;

    /**
     * The payment screen adds the operator-billing page only when this is present and not empty.
     */
    @SerializedName("dobChannel")
    private String dobChannel;

    @SerializedName("dobLogo")
    private String dobLogo;

    /**
     * Integer rather than int, so a flag missing from the reply stays null instead of reading as
     * 0.
     */
    @SerializedName("offerStatus")
    private Integer offerStatus;

    @SerializedName("emiStatus")
    private Integer emiStatus;

    @SerializedName("moreInfoURL")
    private String moreInfoURL;

    /**
     * Seconds the session stays open.
     */
    @SerializedName("timeout")
    private long timeout;

    /**
     * Null when the reply has no "cards" key.
     */
    @SerializedName("cards")
    private ArrayList<Desc> cards;

    @SerializedName("mobileBanking")
    private ArrayList<Desc> mobileBanking;

    /**
     * Builds a new object from the JSON and leaves this one unchanged, so callers must use the
     * return value.
     */
    public SSLCSdkMainResponseModel fromJSON(String json) {
        return new Gson().fromJson(json, SSLCSdkMainResponseModel.class);
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public String getLoginTransSession() {
        return loginTransSession;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getActiveColor() {
        return activeColor;
    }

    public String getAmount() {
        return amount;
    }

    public String getTranId() {
        return tranId;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public String getDobChannel() {
        return dobChannel;
    }

    public String getDobLogo() {
        return dobLogo;
    }

    public Integer getOfferStatus() {
        return offerStatus;
    }

    public Integer getEmiStatus() {
        return emiStatus;
    }

    public String getMoreInfoURL() {
        return moreInfoURL;
    }

    /**
     * In seconds. The payment screen multiplies it by 1000 for its timer, so 600 gives 600000 ms.
     */
    public long getTimeout() {
        return timeout;
    }

    public ArrayList<Desc> getCards() {
        return cards;
    }

    public ArrayList<Desc> getMobileBanking() {
        return mobileBanking;
    }

    /**
     * One payment method: its name, wallet type, logo URL, whether it is chosen at start
     * ("1"), and its r-flag ("0" opens the card form). status is set while it is selected.
     */
    public class Desc {
        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private String type;

        @SerializedName("logo")
        private String logo;

        @SerializedName("autoselect")
        private String autoselect;

        @SerializedName("r_flag")
        private String rFlag;

        /**
         * It has no SerializedName, but Gson still fills it under its field name if the reply has
         * a "status" key. Otherwise it starts false.
         */
        private boolean status;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getAutoselect() {
            return autoselect;
        }

        public String getRFlag() {
            return rFlag;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
