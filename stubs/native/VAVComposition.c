/*
 * Stand-in for the app's own JNI library libVAVComposition (video composition engine), which can't
 * be had here. It only lets System.loadLibrary("VAVComposition") succeed; its native methods are not
 * in it. tools/aapt.sh builds it into target/native.
 */
