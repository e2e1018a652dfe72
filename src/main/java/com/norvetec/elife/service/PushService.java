/*
 * Subclasses the JPush SDK's JCommonService without adding any behavior, so all the work stays in
 * the SDK's base class.
 */
package com.norvetec.elife.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
