/*
 * Converts money strings between a whole-number amount counted in hundredths and its decimal form.
 * The two display methods divide by 100 for showing an amount, and commitData multiplies by 100 to
 * turn a typed decimal back into the whole-number form.
 */
package com.lanlanix.dhome.wallet.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ConvertCurrency {

    public static String displayUI(String money) {
        // Input must be a plain integer string, or Long.valueOf throws NumberFormatException; for
        // example "12345" becomes 123.45 and is shown as "123.45".
        long tmp = Long.valueOf(money);
        BigDecimal s1 = new BigDecimal(tmp);
        BigDecimal s2 = new BigDecimal(100);
        double mm = s1.divide(s2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(mm);
    }
    public static String displayUI2(String money) {
        long tmp = Long.valueOf(money);
        BigDecimal s1 = new BigDecimal(tmp);
        BigDecimal s2 = new BigDecimal(100);
        double mm = s1.divide(s2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The pattern has no decimal places, so DecimalFormat rounds half-even: "12345" gives
        // 123.45 and shows "123".
        DecimalFormat df = new DecimalFormat("#0");
        return df.format(mm);
    }

    public static String commitData(String money) {
        BigDecimal mm = new BigDecimal(money);
        BigDecimal cc = new BigDecimal(100);
        // For example "12.34" becomes 1234.00, and the "#" pattern prints "1234"; a third decimal
        // place such as "12.345" gives 1234.5, rounded half-even to "1234".
        mm = mm.multiply(cc);
        DecimalFormat df = new DecimalFormat("#");
        return df.format(mm);
    }

}
