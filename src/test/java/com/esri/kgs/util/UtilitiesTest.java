/*
 * Calls the static helpers of StringUtils, DateTimeUtils and MathUtils with fixed inputs and
 * compares the results against worked values. The tests cover conversion of a GlobalID to and from
 * bytes, validation, UTF-8 truncation, list comparison and splitting, time zone and unit
 * conversion, range checks, and the whole-number and significand tests on doubles. No state is
 * shared between tests.
 */
package com.esri.kgs.util;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilitiesTest {

    @Test
    void globalIDsRoundTripThroughTheirBytes() throws Exception {
        String globalID = "{0A1B2C3D-4E5F-6071-8293-A4B5C6D7E8F9}";

        byte[] bytes = StringUtils.getUUIDFromString(globalID);

        // The 16 bytes follow the hex digits in the order they are written, so byte 0 comes from
        // the first two digits and byte 15 from the last two; converting back gives the braced
        // upper-case text.
        assertEquals(0x0A, bytes[0]);
        assertEquals((byte) 0xF9, bytes[15]);
        assertEquals(globalID, StringUtils.getEsriUUIDString(bytes));
        assertTrue(StringUtils.isValidGlobalIDString(globalID));
        // A lower-case UUID is a UUID but not a GlobalID.
        assertTrue(StringUtils.isValidUUIDString(globalID.toLowerCase()));
        assertFalse(StringUtils.isValidGlobalIDString(globalID.toLowerCase()));
    }

    @Test
    void badGlobalIDsAreRefused() {
        // One string lacks its braces and the other ends in a non-hex letter. Both must fail
        // isValidUUIDString and make getUUIDFromString throw GENERIC_INVALID_GUID_VALUE, so
        // isValidUUIDString also requires the braces.
        for (String bad : new String[]{"0A1B2C3D-4E5F-6071-8293-A4B5C6D7E8F9", "{0A1B2C3D-4E5F-6071-8293-A4B5C6D7E8FZ}"}) {
            assertFalse(StringUtils.isValidUUIDString(bad));
            DataModelException refused = assertThrows(DataModelException.class, () -> StringUtils.getUUIDFromString(bad));
            assertEquals(esriCommonLogCode.GENERIC_INVALID_GUID_VALUE, refused.getLogCode());
        }
        // Eight bytes is too short to be converted, and the conversion must throw rather than pad
        // the value.
        assertThrows(DataModelException.class, () -> StringUtils.getEsriUUIDString(new byte[8]));
    }

    @Test
    void truncatesUTF8TextOnCharacterBoundaries() {
        // "a" takes 1 byte, "é" 2, "€" 3 and the surrogate pair for "😀" 4.
        String text = "aé€😀b";

        // The whole text is 1 + 2 + 3 + 4 + 1 = 11 bytes. A limit of 10 drops "b". A limit of 9
        // falls inside the 4-byte character after "aé€" (6 bytes), so all of that character goes.
        // A limit of 5 cannot fit "€", which would need 6 bytes, and a limit of 2 cannot fit "é",
        // which would need 3.
        assertEquals("aé€😀b", StringUtils.truncateUTF8StringByBytes(text, 11));
        assertEquals("aé€😀", StringUtils.truncateUTF8StringByBytes(text, 10));
        assertEquals("aé€", StringUtils.truncateUTF8StringByBytes(text, 9));
        assertEquals("aé", StringUtils.truncateUTF8StringByBytes(text, 5));
        assertEquals("a", StringUtils.truncateUTF8StringByBytes(text, 2));
        assertEquals("", StringUtils.truncateUTF8StringByBytes(text, 0));
    }

    @Test
    void comparesAndSplitsStringLists() {
        // The unordered check ignores order and returns false against null; the ordered check
        // ignores case only.
        assertTrue(StringUtils.caseInsensitiveEquals(List.of("A", "b"), List.of("B", "a")));
        assertFalse(StringUtils.caseInsensitiveEquals(List.of("A"), null));
        assertFalse(StringUtils.orderedCaseInsensitiveEquals(List.of("A", "b"), List.of("B", "a")));
        assertTrue(StringUtils.orderedCaseInsensitiveEquals(List.of("A", "b"), List.of("a", "B")));
        // Duplicates collapse into the set, and an empty input gives an empty set rather than a
        // set holding "".
        assertEquals(Set.of("x", "y"), StringUtils.parseStringToSet("x,y,x", ","));
        assertTrue(StringUtils.parseStringToSet("", ",").isEmpty());
        assertArrayEquals(new String[]{"a", "b", "c"}, StringUtils.appendStringToArray(new String[]{"a", "b"}, "c"));
    }

    @Test
    void convertsBetweenWallClockAndUTCTime() {
        ZonedDateTime noonInBerlin = ZonedDateTime.of(2024, 7, 1, 12, 0, 0, 0, ZoneId.of("Europe/Berlin"));
        // The wall-clock value reads local noon as if it were noon UTC, which the first assertion
        // below confirms.
        long wallClock = DateTimeUtils.getWallClockMs(noonInBerlin);
        int offset = DateTimeUtils.getOffsetSeconds(ZoneId.of("Europe/Berlin"), wallClock);

        assertEquals(ZonedDateTime.of(2024, 7, 1, 12, 0, 0, 0, ZoneOffset.UTC).toInstant().toEpochMilli(), wallClock);
        assertEquals(7200, offset);
        // 180 days earlier Berlin keeps winter time, so the offset is 3600 instead of 7200. A
        // fixed zone of UTC−5 gives −18000 at any instant.
        assertEquals(3600, DateTimeUtils.getOffsetSeconds(ZoneId.of("Europe/Berlin"), wallClock - 180L * 86_400_000L));
        assertEquals(-18000, DateTimeUtils.getOffsetSeconds(ZoneOffset.ofHours(-5), wallClock));
        // Subtracting the offset turns wall-clock noon back into the real instant: 12:00 read as
        // UTC minus 7,200,000 ms gives 10:00 UTC, which is noon in Berlin.
        assertEquals(noonInBerlin.toInstant().toEpochMilli(), DateTimeUtils.getUTCTimestamp(wallClock, offset));
        assertEquals(noonInBerlin.toOffsetDateTime(),
                DateTimeUtils.stringToTimestampOffset("2024-07-01T12:00:00+02:00").toOffsetDateTime());
    }

    @Test
    void convertsUnitsAndChecksRanges() {
        assertEquals(2_000_000, DateTimeUtils.convertMillisToNanos(2));
        // Converting nanoseconds to milliseconds drops the remainder, so 3,999,999 ns gives 3 ms,
        // not 4.
        assertEquals(3, DateTimeUtils.convertNanosToMillis(3_999_999L));
        assertEquals(48, DateTimeUtils.convertDaysToHours(2));
        assertEquals(1, DateTimeUtils.convertSecondsToDays(DateTimeUtils.SECONDS_PER_DAY));
        assertEquals(3_600_000, DateTimeUtils.MILLISECONDS_PER_HOUR);
        // Valid milliseconds of the day run from 0 up to, but not including, MILLISECONDS_PER_DAY.
        assertFalse(DateTimeUtils.millisOfDayOutOfRange(DateTimeUtils.MILLISECONDS_PER_DAY - 1));
        assertTrue(DateTimeUtils.millisOfDayOutOfRange(DateTimeUtils.MILLISECONDS_PER_DAY));
        assertTrue(DateTimeUtils.millisOfDayOutOfRange(-1));
        // Days since the epoch run from the year 0 to the end of 9999.
        assertFalse(DateTimeUtils.daysSinceEpochOutOfRange(LocalDate.of(9999, 12, 31).toEpochDay()));
        assertTrue(DateTimeUtils.daysSinceEpochOutOfRange(LocalDate.of(10000, 1, 1).toEpochDay()));
        assertFalse(DateTimeUtils.daysSinceEpochOutOfRange(LocalDate.of(0, 1, 1).toEpochDay()));
        assertTrue(DateTimeUtils.daysSinceEpochOutOfRange(LocalDate.of(0, 1, 1).toEpochDay() - 1));
    }

    @Test
    void tellsWholeNumbersAndTheirSignificands() {
        assertTrue(MathUtils.isIntegral(0.0));
        assertTrue(MathUtils.isIntegral(-3.0));
        assertTrue(MathUtils.isIntegral(0x1p60));
        assertFalse(MathUtils.isIntegral(2.5));
        // NaN, infinity and non-whole values all fail, which is why Utils.isLongValue can check
        // the long bounds only after isIntegral passes.
        assertFalse(MathUtils.isIntegral(Double.MIN_VALUE));
        assertFalse(MathUtils.isIntegral(Double.NaN));
        assertFalse(MathUtils.isIntegral(Double.POSITIVE_INFINITY));

        // A normal number has the implicit leading bit; a subnormal one is shifted left by one.
        assertEquals(1L << 52, MathUtils.getSignificand(1.0));
        // 3.0 is 1.1 in binary times 2, so its significand is the implicit bit plus one fraction
        // bit, 3 << 51. The smallest subnormal has a raw fraction of 1, which the shift turns into
        // 2. NaN has no significand and makes the call throw IllegalArgumentException.
        assertEquals(3L << 51, MathUtils.getSignificand(3.0));
        assertEquals(2L, MathUtils.getSignificand(Double.MIN_VALUE));
        assertThrows(IllegalArgumentException.class, () -> MathUtils.getSignificand(Double.NaN));
    }
}
