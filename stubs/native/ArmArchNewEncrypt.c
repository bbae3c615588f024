/*
 * Stand-in for the app's native decryptor libArmArchNewEncrypt, which can't be had here: it decodes
 * the resources the app hides (LUT images, chip tables, the device config, shaders) for
 * com.prilaren.utils.EncryptShaderUtil. It lets System.loadLibrary("ArmArchNewEncrypt") succeed.
 * Its one native method, EncryptShaderUtil.decryptPictureData, decodes nothing: it hands back no
 * bytes (an empty array), so each reader's own failure path runs (no image, empty text, a config
 * left unread). It holds no key and does not look at the bytes it is given.
 * tools/aapt.sh builds it into target/native.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_prilaren_utils_EncryptShaderUtil_decryptPictureData(JNIEnv *env, jclass clazz, jbyteArray data) {
    (void) clazz;
    (void) data;
    return (*env)->NewByteArray(env, 0);
}
