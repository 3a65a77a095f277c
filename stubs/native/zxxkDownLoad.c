/*
 * Stand-in for the native library zxxkDownLoad, which can't be had: the licence key checks of
 * com.callalio.xueyi.sdcard.tools.XueYiCardActiveKey. It always refuses: no key compares equal,
 * no serial number verifies, and every key's date is 2010-01-01, long expired. build-res.sh
 * builds it for the machine (target/native), which the tests' java.library.path names.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_callalio_xueyi_sdcard_tools_XueYiCardActiveKey_compareKey(
        JNIEnv *env, jobject self, jstring activeKey, jstring machineId, jstring sdcardId) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_callalio_xueyi_sdcard_tools_XueYiCardActiveKey_verifSerialNumber(
        JNIEnv *env, jobject self, jstring serialNum) {
    return 1;
}

JNIEXPORT jint JNICALL Java_com_callalio_xueyi_sdcard_tools_XueYiCardActiveKey_getDate(
        JNIEnv *env, jobject self, jstring code) {
    return 100101;
}
