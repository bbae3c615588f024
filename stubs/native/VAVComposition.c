/*
 * Stand-in for the app's own JNI library libVAVComposition (video composition engine), which can't
 * be had here. It lets System.loadLibrary("VAVComposition") succeed. Of the native methods only
 * AudioMixer.nativeInit is in it: it hands back no mixer (handle 0), so AudioMixer's own no-handle
 * path runs and no audio is mixed. tools/aapt.sh builds it into target/native.
 */

/* jlong Java_..._nativeInit(JNIEnv *, jobject); jni.h is not needed for these plain types. */
long long Java_com_prilaren_vavcomposition_audio_AudioMixer_nativeInit(void *env, void *thiz) {
    (void) env;
    (void) thiz;
    return 0;
}
