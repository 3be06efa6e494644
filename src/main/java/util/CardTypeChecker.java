package util;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import java.util.regex.Pattern;

/**
 * Tells whether a card type name (as the gateway sends it) or a card number belongs to a brand.
 */
public final class CardTypeChecker {

    /**
     * A value of digits (spaces allowed) is read as a card number and matched on the brand's
     * number prefixes; any other value as a type name that contains the brand's name.
     */
    public static boolean matches(SSLCEnums.CardType type, String value) {
        String number = value.replace(" ", "");
        // Without this check, a value of only spaces would be an empty number. Here it falls
        // through to the name check.
        if (!number.isEmpty() && number.chars().allMatch(Character::isDigit)) {
            // The whole string must match: the prefix, then digits only. "5105 1024" matches
            // Mastercard through "51"; "4111" matches Visa.
            return Pattern.matches(prefix(type) + "\\d*", number);
        }
        // Case-insensitive substring match: "VISA CREDIT" is Visa, but "MASTER CARD" does not
        // contain "mastercard".
        return value.toLowerCase().contains(type.name().toLowerCase());
    }

    private static String prefix(SSLCEnums.CardType type) {
        switch (type) {
            case Visa:
                return "4";
            case Mastercard:
                return "(5[1-5]|2[2-7])";
            case Amex:
                return "3[47]";
            case Unionpay:
                return "62";
            default:
                // Every type not listed above uses the prefixes 300–305, 36, 38 and 39.
                return "3(0[0-5]|[689])";
        }
    }
}
