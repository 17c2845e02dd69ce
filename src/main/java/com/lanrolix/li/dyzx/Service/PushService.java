/*
 * Subclasses the JPush common service but adds and overrides nothing.
 */
package com.lanrolix.li.dyzx.Service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
