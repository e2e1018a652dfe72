package com.norvetec.elife.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
