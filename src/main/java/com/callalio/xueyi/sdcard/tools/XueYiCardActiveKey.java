/*
 * Binds three native functions from the "zxxkDownLoad" library, which is loaded once when the
 * class is initialised. Their int return codes are defined in native code.
 */
package com.callalio.xueyi.sdcard.tools;

public class XueYiCardActiveKey {

    static {
        System.loadLibrary("zxxkDownLoad");
    }

    /**
     * @param activeKey 激活码
     * @param machineId 本机设备id
     * @param sdcardId  sd卡id
     */
    public native int compareKey(String activeKey, String machineId, String sdcardId);

    /**
     * @param serialNum 激活码
     */
    public native int verifSerialNumber(String serialNum);


    public native int getDate(String code);

}
