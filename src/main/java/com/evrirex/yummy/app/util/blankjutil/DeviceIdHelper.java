package com.evrirex.yummy.app.util.blankjutil;

import com.evrirex.yummy.app.common.udc.UdcHelper;

/**
 * The device id the account SDK keeps for this install; "" when it cannot be read.
 */
public class DeviceIdHelper {

    public static String getDeviceId() {
        return UdcHelper.getInstance().getDeviceId();
    }
}
