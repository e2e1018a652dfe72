package com.norvetec.elife.utils;

import android.content.Context;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.LevBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fan (type 0) and water (type 1) levels 1..4 with their names and icons (see LevelTag).
 */
public class LevelUtils {

    private static final int[] FAN_NAMES = {R.string.QUIET, R.string.STANDARD, R.string.STRONG_MODE, R.string.MAX};
    private static final int[] WATER_NAMES = {R.string.LOW, R.string.MIDDLE, R.string.HIGH, R.string.MAX};
    private static final int[] FAN_ICONS = {R.mipmap.icon_fan_1, R.mipmap.icon_fan_2, R.mipmap.icon_fan_3, R.mipmap.icon_fan_4};
    private static final int[] FAN_ICONS_UN = {R.mipmap.icon_fan_1_un, R.mipmap.icon_fan_2_un, R.mipmap.icon_fan_3_un, R.mipmap.icon_fan_4_un};
    private static final int[] WATER_ICONS = {R.mipmap.icon_water_1, R.mipmap.icon_water_2, R.mipmap.icon_water_3, R.mipmap.icon_water_4};
    private static final int[] WATER_ICONS_UN = {R.mipmap.icon_water_1_un, R.mipmap.icon_water_2_un, R.mipmap.icon_water_3_un, R.mipmap.icon_water_4_un};

    /** Levels 1..max of the type (max is capped at 4). */
    public static List<LevBean> getLevelList(Context context, int type, int max) {
        List<LevBean> list = new ArrayList<>();
        for (int lev = 1; lev <= Math.min(max, 4); lev++) {
            list.add(getLevel(context, type, lev));
        }
        return list;
    }

    /** The level of the type; below 1 it is "off" with the level-1 icons, above 4 level 4. */
    public static LevBean getLevel(Context context, int type, int lev) {
        boolean fan = type == 0;
        int i = Math.max(0, Math.min(lev, 4) - 1);
        String name = lev < 1 ? context.getString(R.string.OFF)
                : context.getString(fan ? FAN_NAMES[i] : WATER_NAMES[i]);
        return new LevBean(lev, name, fan ? FAN_ICONS[i] : WATER_ICONS[i], fan ? FAN_ICONS_UN[i] : WATER_ICONS_UN[i]);
    }
}
