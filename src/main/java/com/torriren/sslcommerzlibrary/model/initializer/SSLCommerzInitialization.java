package com.torriren.sslcommerzlibrary.model.initializer;

/**
 * What the integrating app gives the payment session: the store's credentials, the amount and
 * currency, its transaction id, the URL its payment page returns to, the customer's mobile number,
 * and the environment ("LIVE" or "TESTBOX").
 */
public class SSLCommerzInitialization {
    private final String store_id;
    /**
     * Sent only with the session request. It is added after the saved copy of the parameters is
     * written, so it never lands in preferences.
     */
    private final String store_passwd;
    private final String total_amount;
    private final String currency;
    private final String tran_id;
    private final String success_url;
    private final String cus_phone;
    private final String sdkType;

    /**
     * Values are kept exactly as given. Nothing is checked or parsed here, so total_amount stays
     * the string that is sent as the amount.
     */
    public SSLCommerzInitialization(String store_id, String store_passwd, String total_amount, String currency,
                                    String tran_id, String success_url, String cus_phone, String sdkType) {
        this.store_id = store_id;
        this.store_passwd = store_passwd;
        this.total_amount = total_amount;
        this.currency = currency;
        this.tran_id = tran_id;
        this.success_url = success_url;
        this.cus_phone = cus_phone;
        this.sdkType = sdkType;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_passwd() {
        return store_passwd;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getSuccess_url() {
        return success_url;
    }

    public String getCus_phone() {
        return cus_phone;
    }

    public String getSdkType() {
        return sdkType;
    }
}
