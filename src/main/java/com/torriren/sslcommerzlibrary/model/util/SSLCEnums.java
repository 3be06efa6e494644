package com.torriren.sslcommerzlibrary.model.util;

/**
 * Names shared by the payment screens; UIType ordinals travel through bundles as ints.
 */
public final class SSLCEnums {
    public enum Common {Exit, Type}

    public enum StatusType {SUCCESS}

    /**
     * Lower case so the names match the "type" string of a card payment reply.
     */
    public enum TransactionType {otp, moto}

    /**
     * Ordinals travel as ints, so add new values only at the end. Reordering would make stored
     * ints point to other values.
     */
    public enum UIType {bKash, nagad, other, Save, Delete, Mobile}

    public enum CardType {Visa, Mastercard, Amex, Unionpay, Dinersclub}

    /**
     * Operator billing channels: the session's DOB channel followed by the operator's number
     * prefix (Grameenphone: 017 and 013).
     */
    public enum DobChannel {GP017, GP013}
}
