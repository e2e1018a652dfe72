package com.norvetec.elife.utils;

import android.content.Context;

import com.norvetec.elife.R;

import java.util.Random;

/**
 * Small number helpers.
 */
public class NumberUtils {

    private static final Random RANDOM = new Random();

    private static final int[] DAYS = {R.string.MONDAY, R.string.TUESDAY, R.string.WEDNESDAY,
            R.string.THURSDAY, R.string.FRIDAY, R.string.SATURDAY, R.string.SUNDAY};

    /** A random int in [0, max). */
    public static int getRandom(int max) {
        return RANDOM.nextInt(max);
    }

    /**
     * Text of a weekday mask (bit 0 Monday .. bit 6 Sunday): 0 once, 127 every day, 31 workdays,
     * 96 weekend, otherwise the day names in week order.
     */
    public static String bNum2Week(Context context, int weeks) {
        switch (weeks) {
            case 0:
                return context.getString(R.string.ONCE);
            case 127:
                return context.getString(R.string.EVERYDAY);
            case 31:
                return context.getString(R.string.WORKDAY);
            case 96:
                return context.getString(R.string.WEEKEND);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DAYS.length; i++) {
            if ((weeks & (1 << i)) != 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(context.getString(DAYS[i]));
            }
        }
        return sb.toString();
    }
}
