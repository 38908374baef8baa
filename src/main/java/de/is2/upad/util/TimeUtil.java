/*
 * Instant.toString prints 0, 3, 6 or 9 fraction digits as needed, so the length of the result
 * varies.
 */
package de.is2.upad.util;

import java.time.Instant;

public class TimeUtil {

    // The current time in UTC as ISO-8601, e.g. 2026-12-15T10:17:02.123Z
    public static String getUTCTimeStamp() {
        return Instant.now().toString();
    }
}
