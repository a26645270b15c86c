package com.github.commons.util;

import java.util.Calendar;

/**
 * Date helpers.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Whether the two times fall in the same calendar unit, field being a {@link Calendar} field:
     * Calendar.DATE is the same day, Calendar.MONTH the same month, Calendar.HOUR_OF_DAY the same
     * hour; another field (WEEK_OF_YEAR...) is compared within the same year.
     */
    public static boolean isSameUnit(int field, long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        int[] units = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int unit : units) {
            if (a.get(unit) != b.get(unit)) {
                return false;
            }
            if (unit == field) {
                return true;
            }
        }
        return a.get(field) == b.get(field);
    }
}
