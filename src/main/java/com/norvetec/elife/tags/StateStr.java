/*
 * Builds the status text shown for the robot from its work state and work mode codes in StateTag,
 * reading the strings from the Context's resources. The state is checked first, and only an idle,
 * working or done state lets the mode choose the text.
 */
package com.norvetec.elife.tags;

import android.content.Context;

import com.norvetec.elife.R;

import static com.norvetec.elife.tags.StateTag.*;

public class StateStr {
    /**
     * Error, updating, paused, sleeping and relocating states win over any mode; for example,
     * state 2 with mode 3 gives the pause text.
     */
    public static String getStateStr(Context mContext, int state, int mode) {
        String str = "";
        if (state == STATE_ERROR) {
            str = mContext.getResources().getString(R.string.ERROR);
        } else if (state == STATE_OTA) {
            str = mContext.getResources().getString(R.string.UPDATING);
        } else if (state == STATE_PAUSE) {
            str = mContext.getResources().getString(R.string.PAUSE);
        } else if (state == STATE_SLEEPING) {
            str = mContext.getResources().getString(R.string.SLEEP);
        } else if (state == STATE_RELOADING) {
            str = mContext.getResources().getString(R.string.RELOCATING);
        } else {
            // MODE_DRAGGLE and unknown modes match no case and give an empty string.
            switch (mode) {
                case MODE_IDLE:
                    str = mContext.getResources().getString(R.string.WAIT_COMMAND);
                    break;
                case MODE_RECHARGE:
                    // Any other state in recharge mode, such as idle, leaves the text empty.
                    if (state == STATE_WORKING) {
                        str = mContext.getResources().getString(R.string.CHARGING);
                    } else if (state == STATE_DONE) {
                        str = mContext.getResources().getString(R.string.CHARGING_COMPLETE);
                    }
                    break;
                case MODE_RECHARGE_BACK:
                    if (state == STATE_WORKING) {
                        str = mContext.getResources().getString(R.string.RECHARGING);
                    }
                    break;
                // Every cleaning-type mode shows the cleaning text whatever the state.
                case MODE_CLEAN:
                case MODE_MANUAL_CONTROL:
                case MODE_WHERE:
                case MODE_AREA_SELECT:
                case MODE_AREA:
                case MODE_WALL:
                case MODE_FOCUS:
                    str = mContext.getResources().getString(R.string.CLEANING);
                    break;
            }
        }
        return str;
    }
}
