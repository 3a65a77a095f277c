/*
 * Divides through BigDecimal with half-up rounding to the given scale.
 */
package com.callalio.xueyi.sdcard.tools;

import java.math.BigDecimal;

/**
 * Math classes/methods 
 */
public class MathUtils {
	public static double divide2(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // A zero divisor returns 0 instead of throwing ArithmeticException.
        if (v2 != 0) {

        // Double.toString keeps 0.1 as exactly 0.1 rather than its binary expansion; divide2(2, 3,
        // 2) gives 0.67 and divide2(1, 3, 2) gives 0.33.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
 
        } else { return 0; }
}
}
