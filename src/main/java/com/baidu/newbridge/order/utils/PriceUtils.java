/*
 * Turns prices into two-decimal strings and converts integer amounts to decimals by a factor that
 * depends on the scale. The multiplication goes through BigDecimal, and the double result is then
 * formatted.
 */
package com.baidu.newbridge.order.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额相关工具类
 */
public class PriceUtils {

    /**
     * 格式化价格
     */
    public static String formatPrice(double price) {
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        // DOWN truncates, so 1.239 becomes 1.23, not 1.24.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String t = decimalFormat.format(price);
        // The pattern has no integer digit, so 0.5 formats as ".50" and gets a leading zero here.
        if (t != null && t.startsWith(".")) {
            t = "0" + t;
        }
        return t;
    }
    public static String formatScaledPrice(long price, int scale) {
        return formatPrice(scaleAmount(price, scale));
    }
    public static double scaleAmount(long price, int scale) {
        BigDecimal big = new BigDecimal(Long.toString(price));
        // 未知的 scale 按 0.01 处理
        double factor = 0.01;
        // Each scale step divides by ten more: 12345 is 123.45 at scale 0 and 12.345 at scale 1.
        switch (scale) {
        case 0:
            factor = 0.01;
            break;
        case 1:
            factor = 0.001;
            break;
        case 2:
            factor = 0.0001;
            break;
        case 3:
            factor = 0.00001;
            break;
        }
        BigDecimal factorBig = new BigDecimal(Double.toString(factor));
        factor = big.multiply(factorBig).doubleValue();
        return factor;
    }

}
