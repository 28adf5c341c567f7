package com.esri.kgs.util;

import com.esri.arcgis.protobuf.graph.EsriGraphTypes;

import java.util.Locale;
import java.util.UUID;

public final class Utils {

    /**
     * The bounds of a long, as doubles; a whole number inside them converts to a long exactly.
     */
    private static final double LONG_LOWER_BOUND = -0x1p63;
    /**
     * 2^63 is one past Long.MAX_VALUE, so isLongValue compares with < here; -2^63 is exactly
     * Long.MIN_VALUE, so the lower bound is inclusive.
     */
    private static final double LONG_UPPER_BOUND = 0x1p63;

    private Utils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * A new random GlobalID: an upper-case UUID in braces, {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}.
     */
    public static String getRandomGlobalID() {
        return "{" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + "}";
    }

    /**
     * Sets the value in the smallest field that holds it exactly: a whole number as an integer,
     * anything else as a float.
     */
    public static void setCompressedFloat(EsriGraphTypes.PrimitiveValue.Builder builder, float value) {
        // For example, 3.0f is stored as the sint64 3, while 2.5f stays a float.
        if (isLongValue(value)) {
            // The cast is exact because isLongValue has already kept the value whole and inside
            // the long range.
            builder.setSint64Value((long) value);
        } else {
            builder.setFloatValue(value);
        }
    }

    /**
     * Sets the value in the smallest field that holds it exactly: a whole number as an integer,
     * a value a float holds as a float, anything else as a double.
     */
    public static void SetCompressedDouble(EsriGraphTypes.PrimitiveValue.Builder builder, double value) {
        if (isLongValue(value)) {
            builder.setSint64Value((long) value);
        } else if ((float) value == value) {
            builder.setFloatValue((float) value);
        } else {
            builder.setDoubleValue(value);
        }
    }

    private static boolean isLongValue(double value) {
        // NaN and infinities are not integral, so they never reach a long cast.
        return MathUtils.isIntegral(value) && value >= LONG_LOWER_BOUND && value < LONG_UPPER_BOUND;
    }
}
