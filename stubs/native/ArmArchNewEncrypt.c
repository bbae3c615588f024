/*
 * Stand-in for the app's native decryptor libArmArchNewEncrypt, which can't be had here: it decodes
 * the resources the app hides (LUT images, chip tables, the device config, shaders) for
 * com.prilaren.utils.EncryptShaderUtil. It lets System.loadLibrary("ArmArchNewEncrypt") succeed.
 * Its one native method, EncryptShaderUtil.decryptPictureData, decodes nothing: it hands back null,
 * so each reader's own failure path runs. It holds no key and does not look at the bytes.
 * tools/aapt.sh builds it into target/native.
 */

/* static jbyteArray Java_..._decryptPictureData(JNIEnv *, jclass, jbyteArray); jni.h is not needed:
 * a null reference is a null pointer. */
void *Java_com_prilaren_utils_EncryptShaderUtil_decryptPictureData(void *env, void *clazz, void *data) {
    (void) env;
    (void) clazz;
    (void) data;
    return 0;
}
