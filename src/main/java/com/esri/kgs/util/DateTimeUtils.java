package com.esri.kgs.util;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.concurrent.TimeUnit;

public final class DateTimeUtils {
    public static final int MONTHS_PER_YEAR = 12;
    public static final int DAYS_PER_WEEK = 7;
    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTES_PER_HOUR = 60;
    public static final long SECONDS_PER_DAY = 86400L;
    public static final double SECONDS_PER_HOUR = SECONDS_PER_DAY / (double) HOURS_PER_DAY;
    public static final int SECONDS_PER_MINUTE = (int) (SECONDS_PER_DAY / HOURS_PER_DAY / MINUTES_PER_HOUR);
    public static final int MILLISECONDS_PER_DAY = (int) (DateTimeUtils.SECONDS_PER_DAY * 1000);
    public static final int MILLISECONDS_PER_HOUR = (int) (DateTimeUtils.SECONDS_PER_HOUR * 1000);
    public static final int MILLISECONDS_PER_MINUTE = SECONDS_PER_MINUTE * 1000;
    public static final int MILLISECONDS_PER_SECOND = 1000;
    public static final long AVG_GREGORIAN_MS_PER_MONTH = 2629746000L;
    private static final int MIN_MILLIS_OF_DAY = 0;
    private static final int MAX_MILLIS_OF_DAY = MILLISECONDS_PER_DAY - 1;
    private static final int MIN_DAYS_SINCE_EPOCH = -719528;
    private static final int MAX_DAYS_SINCE_EPOCH = 2932896;

    public static final String ISO8601_DATE_TIME_OFFSET_PATTERN =
            "^.*(?<offset>Z|(?<sign>[+-])(?<hours>[01][0-9]):?(?<minutes>[0-5][0-9])?)$";

    private DateTimeUtils() {
    }

    /**
     * Calculates the wall clock time from a ZonedDateTime
     *
     * @param dateTime The date/time (with timezone)
     * @return The wall clock time that was specified during creation
     */
    public static long getWallClockMs(ZonedDateTime dateTime) {
        return dateTime.toInstant().toEpochMilli() + ((long) dateTime.getOffset().getTotalSeconds()) * MILLISECONDS_PER_SECOND;
    }

    /**
     * Gets the time stamp in UTC
     *
     * @param localEpochMS a local epoch in ms
     * @param utcOffset    UTC offset in seconds
     * @return Local epoch converted to UTC
     */
    public static long getUTCTimestamp(long localEpochMS, int utcOffset) {
        return localEpochMS - ((long) utcOffset) * MILLISECONDS_PER_SECOND;
    }

    /**
     * Gets the offset seconds using a local epoch in ms if the provided ZoneId is a ZoneOffSet, then it returns the
     * totalSeconds
     * otherwise it will derive the offset by looking at the specific time
     *
     * @param zoneId       the ZoneId, could be a ZoneRegion or ZoneOffSet
     * @param localEpochMS the local epoch in ms
     * @return the offset in seconds
     */
    public static int getOffsetSeconds(ZoneId zoneId, long localEpochMS) {
        if (zoneId instanceof ZoneOffset) {
            final ZoneOffset zOffset = (ZoneOffset) zoneId;
            return zOffset.getTotalSeconds();
        }
        return zoneId.getRules().getOffset(Instant.ofEpochMilli(localEpochMS).
                atZone(ZoneOffset.UTC).toLocalDateTime()).getTotalSeconds();
    }

    public static int convertMillisToNanos(int ms) {
        final long nanos = TimeUnit.MILLISECONDS.toNanos(ms);
        return Math.toIntExact(nanos);
    }

    public static int convertNanosToMillis(long nanoSeconds) {
        final long ms = TimeUnit.NANOSECONDS.toMillis(nanoSeconds);
        return Math.toIntExact(ms);
    }

    public static long convertMillisToLongNanos(long millisFromEpoch) {
        final Duration duration = Duration.ofMillis(millisFromEpoch);

        return duration.toNanos();
    }

    public static long convertDaysToHours(long days) {
        return TimeUnit.DAYS.toHours(days);
    }

    public static long convertSecondsToHours(long seconds) {
        return TimeUnit.SECONDS.toHours(seconds);
    }

    public static long convertSecondsToDays(long secondsSinceEpoch) {
        return TimeUnit.SECONDS.toDays(secondsSinceEpoch);
    }

    public static long convertMillisToSeconds(long millisFromEpoch) {
        return TimeUnit.MILLISECONDS.toSeconds(millisFromEpoch);
    }

    public static boolean millisOfDayOutOfRange(long millisOfDay) {
        return (millisOfDay < MIN_MILLIS_OF_DAY) || (millisOfDay > MAX_MILLIS_OF_DAY);
    }

    public static boolean daysSinceEpochOutOfRange(long daysSinceEpoch) {
        return (daysSinceEpoch < MIN_DAYS_SINCE_EPOCH) || (daysSinceEpoch > MAX_DAYS_SINCE_EPOCH);
    }

    public static LocalDate stringToDateOnly(String dateOnlyString) throws DateTimeParseException {
        return LocalDate.parse(dateOnlyString);
    }

    public static LocalTime stringToTimeOnly(String timeOnlyString) throws DateTimeParseException {
        return LocalTime.parse(timeOnlyString);
    }

    public static ZonedDateTime stringToTimestampOffset(String zonedTimestampOffsetString) throws DateTimeParseException {
        return OffsetDateTime.parse(zonedTimestampOffsetString).toZonedDateTime();
    }

    public static long currentUTCTimeMillis() {
        return Instant.now().toEpochMilli();
    }
}
