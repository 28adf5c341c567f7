package com.esri.kgs.util;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Checks to see if a string is a UUID
     *
     * @param strValue the string to check
     * @return true if it's a valid UUID string
     */
    public static boolean isValidUUIDString(String strValue) {
        if (isUuidFormat(strValue)) {
            try {
                UUID.fromString(strValue.substring(1, 37));
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Checks to see if a string is a GlobalID (uppercase UUID)
     *
     * @param strValue the string to check
     * @return true if it's a valid GlobalID string
     */
    public static boolean isValidGlobalIDString(String strValue) {
        if (isValidUUIDString(strValue)) {
            return !containsLowerCase(strValue);
        }
        return false;
    }

    /**
     * Specifically handle String to UUID conversion for ensuring that data is converted accurately.
     * Convenience method: byte[] uuidBytes = getUUIDFromString("{xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}");
     * <p>
     * Creating a byte array from {@link UUID} values is quite simple, however there is a small catch,
     * entire 128 bit {@link UUID}s are stored across 2 longs in the {@link UUID} class: mostSigBits and leastSigBits,
     * it's the order of the bytes that we need to be wary of. Most significant byte first (big endian)
     *
     * @param strValue Input {@link String} values in the format of {xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}
     * @return the bytes that represent the UUID
     * @throws DataModelException On invalid inputs
     */
    public static byte[] getUUIDFromString(String strValue) throws DataModelException {
        try {
            if (strValue.length() != 38)
                throw new DataModelException(esriCommonLogCode.GENERIC_INVALID_GUID_VALUE);
            UUID uuidValue = UUID.fromString(strValue.substring(1, 37));

            //Convert the UUID to bytes
            byte[] bArr = new byte[16];
            ByteBuffer bb = ByteBuffer.wrap(bArr);

            //BIG-ENDIAN order set on ByteBuffer to ensure that the byte array wrap operates exactly
            //as it does in the Java UUID class.
            bb.order(ByteOrder.BIG_ENDIAN);

            bb.putLong(uuidValue.getMostSignificantBits());
            bb.putLong(uuidValue.getLeastSignificantBits());

            return bb.array();
        } catch (Exception exUUID) {
            throw new DataModelException(esriCommonLogCode.GENERIC_INVALID_GUID_VALUE);
        }
    }

    /**
     * Specifically handle converting a UUID into an Esri string representation. This is the reverse function of
     * {@link StringUtils#getUUIDFromString(java.lang.String)}
     * <p>
     * Creating a byte array from {@link UUID} values is quite simple, however there is a small catch,
     * entire 128 bit {@link UUID}s are stored across 2 longs in the {@link UUID} class: mostSigBits and leastSigBits,
     * it's the order of the bytes that we need to be wary of. Most significant byte first (big endian)
     *
     * @param uuidBytes the bytes as a byte array
     * @return String representing UUID in the format of {xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}
     * @throws com.esri.kgs.datamodel.exception.DataModelException An invalid GUID
     */
    public static String getEsriUUIDString(byte[] uuidBytes) throws DataModelException {
        try {
            String strUUID;
            //Convert the byte array to a UUID
            ByteBuffer bb = ByteBuffer.wrap(uuidBytes);

            //BIG-ENDIAN order set on ByteBuffer to ensure that the byte array wrap operates exactly
            //as it does in the Java UUID class.
            bb.order(ByteOrder.BIG_ENDIAN);

            long high = bb.getLong();
            long low = bb.getLong();

            UUID uuidZ = new UUID(high, low);
            strUUID = uuidZ.toString().toUpperCase();

            //add braces manually for Esri
            strUUID = "{" + strUUID + "}";
            return strUUID;
        } catch (Exception exUUID) {
            throw new DataModelException(esriCommonLogCode.GENERIC_INVALID_GUID_VALUE);
        }
    }

    /**
     * accepts two lists and compares them and returns true if they are equals case insensitive.
     *
     * @param l1 list 1
     * @param l2 list 2
     * @return true if they are equals case insensitive comparison.
     */
    public static boolean caseInsensitiveEquals(List<String> l1, List<String> l2) {
        if (null == l1 || null == l2) {
            return false;
        }

        if (l1.size() != l2.size()) {
            return false;
        }

        final List<String> t1 = new ArrayList<>(l1);
        final List<String> t2 = new ArrayList<>(l2);

        t1.sort(String.CASE_INSENSITIVE_ORDER);
        t2.sort(String.CASE_INSENSITIVE_ORDER);
        return IntStream.range(0, t1.size()).allMatch(i -> t1.get(i).equalsIgnoreCase(t2.get(i)));
    }

    /**
     * Appends two string arrays. The second string array is appended to the first array, and
     * the combined string array is returned. (Could easily be extended to handle other data types.)
     * Sample call:
     * String[] STRING_A = new String[]{"a", "b", "c"};
     * String[] STRING_B = new String[]{"e", "f", "g"};
     * String[] STRING_C = appendStringArrays(STRING_A, STRING_B);
     * <p>
     * Begin w/ {"a", "b", "c"}, after appending it's {"a", "b", "c", "e", "f", "g"}
     *
     * @param beginArray array containing Strings to be added to the beginning.
     * @param endArray   array containing Strings to be added to the end.
     * @return The combined string array, with begin array at beginning and end array at end.
     */
    public static String[] appendStringArrays(String[] beginArray, String[] endArray) {
        return Stream.of(beginArray, endArray).flatMap(Stream::of).toArray(String[]::new);
    }

    /**
     * Appends a String to a string array.
     * Sample call:
     * String[] STRING_A = new String[]{"a", "b", "c"};
     * String stringB = "d";
     * String[] STRING_C = appendStringToArray(STRING_A, stringB);
     * <p>
     * Begin w/ "d", and {"a", "b", "c"}, after appending it's {"a", "b", "c", "d"}
     *
     * @param array  array of Strings to be added to the beginning
     * @param string string to be added to the end
     * @return The combined string array, with the string at the end
     */
    public static String[] appendStringToArray(String[] array, String string) {
        return appendStringArrays(array, new String[]{string});
    }

    /**
     * This method will take input String "inputString" and take from it the substring that is no longer
     * than byte_size byteLimit when expressed in UTF-8.
     * <p>
     * Java Strings are UTF-16 encoded.  Values in the Basic Multilingual Plane (U+0000 to U+FFFF, in the character column)
     * can be expressed in exactly one UTF-16 code point.
     * Values outside the Basic Multilingual Plane (U+10000 to U+10FFFF, in the character column) must be represented as
     * two UTF-16 surrogate characters.
     * To determine how many UTF-8 bytes are necessary to represent the single UTF-16 value:
     * - Value < 128 takes 1 UTF-8 byte
     * - Value < 2048 takes 2 UTF-8 bytes
     * - Value < 0xD800 (more specifically <= 0xD7FF) takes 3 UTF-8 bytes
     * - Value < 0xE000  (more specifically <= 0xDFFF) starts a surrogate pair, which takes 4 UTF-8 bytes.
     * The values from 0xD800 to 0xDFFF are reserved to be the high surrogates and low surrogates used to
     * represent values outside the Basic Multilingual Plane
     *
     * @param inputString the input string which is to be truncated
     * @param byteLimit   the max number of bytes
     * @return the truncated String
     */
    public static String truncateUTF8StringByBytes(String inputString, int byteLimit) {
        if (Utils.isNullOrEmpty(inputString)) {
            return inputString;
        } else {
            int numberOfBytes = 0;
            int i = 0;

            int utf8Count;
            int increment;
            char c;

            while (i < inputString.length()) {
                c = inputString.charAt(i);
                increment = 0;

                //Lowest mask, no shift
                if (c <= 127) {
                    utf8Count = 1;

                } else if (c <= 2047) {
                    utf8Count = 2;

                } else if (c <= 0xD7FF) {
                    utf8Count = 3;//55295

                    // surrogate pair
                } else if (c <= 0xDFFF) {
                    utf8Count = 4; //57343
                    increment = 1;
                } else {
                    utf8Count = 3;
                }

                if (numberOfBytes + utf8Count > byteLimit) {
                    return inputString.substring(0, i);
                }
                numberOfBytes += utf8Count;
                i += increment + 1;
            }
            return inputString;
        }
    }

    /**
     * Method takes a delimited string and parses the string to a set of strings.
     *
     * @param parseString a string to parse
     * @param delimiter   the delimiter to use
     * @return the set of delimited strings
     */
    public static Set<String> parseStringToSet(String parseString, String delimiter) {
        if (Utils.isNullOrEmpty(parseString)) {
            return new HashSet<>();
        } else {
            return Stream.of(parseString.split(delimiter)).collect(Collectors.toSet());
        }
    }

    /**
     * loops over the list and ensures ordering using equalsIgnoreCase
     *
     * @param lhList the left lhList
     * @param rhList the right lhList
     * @return true if all the values are equals ignore case
     * @throws NullPointerException if either list are null
     */
    public static boolean orderedCaseInsensitiveEquals(List<String> lhList, List<String> rhList) {
        Objects.requireNonNull(lhList);
        Objects.requireNonNull(rhList);
        if (lhList.size() != rhList.size()) {
            return false;
        }

        for (int i = 0; i < lhList.size(); i++) {
            if (!lhList.get(i).equalsIgnoreCase(rhList.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsLowerCase(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isLowerCase(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUuidFormat(String s) {
        return s != null && s.length() == 38 &&
                s.charAt(0) == '{' && s.charAt(9) == '-' && s.charAt(14) == '-' && s.charAt(19) == '-' && s.charAt(24) == '-' && s.charAt(37) == '}';
    }
}
