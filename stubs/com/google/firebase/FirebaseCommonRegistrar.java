// Stand-in for Firebase's FirebaseCommonRegistrar (Firebase is not served here): called members
// only. a() hands the installer package name back unchanged.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    public static String a(String installerPackageName) {
        return installerPackageName;
    }
}
