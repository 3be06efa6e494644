/*
 * Checks CardTypeChecker.matches with two kinds of input. A brand name matches only its own type.
 * A card number matches a type by its leading digits, with spaces allowed, as in "4111 1111 1111
 * 1111".
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums.CardType;

import org.junit.Test;

public class CardTypeCheckerTest {
    @Test
    public void typeNamesMatchTheirBrandOnly() {
        assertTrue(CardTypeChecker.matches(CardType.Visa, "visa"));
        assertTrue(CardTypeChecker.matches(CardType.Amex, "amex"));
        assertTrue(CardTypeChecker.matches(CardType.Dinersclub, "dinersclub"));
        assertFalse(CardTypeChecker.matches(CardType.Visa, "mastercard"));
        assertFalse(CardTypeChecker.matches(CardType.Amex, "another"));
    }

    @Test
    public void cardNumbersMatchTheirBrandsPrefixes() {
        assertTrue(CardTypeChecker.matches(CardType.Visa, "4111 1111 1111 1111"));
        assertTrue(CardTypeChecker.matches(CardType.Mastercard, "5105105105105100"));
        // A number starting 2221 is expected to count as Mastercard too, not only numbers starting
        // with 5.
        assertTrue(CardTypeChecker.matches(CardType.Mastercard, "2221000000000009"));
        assertTrue(CardTypeChecker.matches(CardType.Amex, "371449635398431"));
        assertTrue(CardTypeChecker.matches(CardType.Unionpay, "6200000000000005"));
        assertTrue(CardTypeChecker.matches(CardType.Dinersclub, "36227206271667"));
        assertFalse(CardTypeChecker.matches(CardType.Visa, "5105105105105100"));
        // "361111" starts with 36, the Diners prefix used above, and not with Amex's 34 or 37, so
        // it must not match Amex.
        assertFalse(CardTypeChecker.matches(CardType.Amex, "361111"));
    }

    @Test
    public void numberOfNoBrandMatchesNone() {
        for (CardType type : CardType.values()) {
            // No CardType value may claim a number starting with 9.
            assertFalse(CardTypeChecker.matches(type, "9999888877776666"));
        }
    }
}
