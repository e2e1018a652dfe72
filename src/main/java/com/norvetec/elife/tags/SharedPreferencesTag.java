/*
 * Four string key constants; IS_GUIDE's value differs in form from the rest.
 */
package com.norvetec.elife.tags;

public interface SharedPreferencesTag {
    String IS_GUIDE = "is_guide_int";
    String SETTING_INFO = "SETTING_INFO";
    String USER_INFO = "USER_INFO";
    String DOWNLOAD_ID = "DOWNLOAD_ID";
}
