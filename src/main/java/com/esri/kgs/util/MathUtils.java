package com.esri.kgs.util;

import com.hazelcast.util.Preconditions;

public final class MathUtils {
    // mantissa is set to all 1s
    private static final long SIGNIFICAND_MASK = 0x000FFFFFFFFFFFFFL;
    private static final int SIGNIFICAND_BITS = 52;
    private static final String PRECONDITION_MESSAGE;

    static {
        // decodes the obfuscated message text
        final char[] chars = "".toCharArray();
        for (int k = 0; k < chars.length; ++k) {
            char tempChar = chars[k];
            switch (k % 7) {
                case 0: {
                    tempChar ^= 42;
                    break;
                }
                case 1: {
                    tempChar ^= 51;
                    break;
                }
                case 2: {
                    tempChar ^= 58;
                    break;
                }
                case 3: {
                    tempChar ^= 60;
                    break;
                }
                case 4: {
                    tempChar ^= 83;
                    break;
                }
                case 5: {
                    tempChar ^= 80;
                    break;
                }
                default:
                    tempChar ^= 27;
                    break;
            }
            chars[k] = tempChar;
        }
        PRECONDITION_MESSAGE = new String(chars).intern();
    }

    private MathUtils() {
    }

    public static boolean isValidFloatValue(float value) {
        return !Float.isNaN(value) && Float.isFinite(value);
    }

    public static boolean isValidDoubleValue(double value) {
        return !Double.isNaN(value) && Double.isFinite(value);
    }

    public static boolean isIntegral(double v) {
        return Double.isFinite(v)
                && (v == 0
                    || SIGNIFICAND_BITS - Long.numberOfTrailingZeros(getSignificand(v)) <= Math.getExponent(v));
    }

    /**
     * Returns the significand (sometimes called the mantissa) of the double-precision
     * floating-point argument. This returns the significand as defined by
     * IEEE-754:
     * <ul>
     * <li>For normal floating-point values, the value of the significand is the value of the mantissa bit field plus
     * {@code 2^SIGNIFICAND_BITS}.</li>
     * <li>For subnormal floating-point values, the value of the significand is the value of the mantissa bit field
     * shifted left by one.</li>
     * <li>All other floating-point values (NaN, Infinity) are rejected by a precondition check</li>
     * </ul>
     * It is also possible to retrieve the exponent part, and the mantissa bits using:
     * <ul>
     * <li>{@code e = Math.getExponent(index)} to retrieve the exponent part,</li>
     * <li>{@code m = Double.doubleToRawLongBits(index) & SIGNIFICAND_MASK} to retrieve the mantissa part.</li>
     * </ul>
     *
     * @param v the number to get the significand from
     * @return see method description
     */
    public static long getSignificand(double v) {
        Preconditions.checkTrue(Double.isFinite(v), PRECONDITION_MESSAGE);
        final int exponent = Math.getExponent(v);

        boolean isDenormal = (exponent == (Double.MIN_EXPONENT - 1));

        //extract the mantissa get 52 bits of longBits
        final long mantissa = Double.doubleToRawLongBits(v) & SIGNIFICAND_MASK;
        return isDenormal ? mantissa << 1 : mantissa | 0x0010000000000000L;
    }
}
