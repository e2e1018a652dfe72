/*
 * Shared string keys for passing values between screens, plus one int request code.
 */
package com.norvetec.elife.tags;

public interface IntentAction {

    String TAG = "tag";
    String BEAN = "bean";
    String DATA = "data";
    String URL = "url";
    String DEVICE_MAC = "device_mac";
    String DEVICE_ID = "device_id";
    String DEVICE_BEAN = "device_bean";

    int REQ_LOC = 0x3E9;
}
