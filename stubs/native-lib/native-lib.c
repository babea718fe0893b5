/*
 * Stand-in for the app's native library "native-lib" (its real values cannot be had): each getter
 * of de.dorrito.Mall91.NativeLibrary returns the environment variable named after it, or an empty
 * string when that is unset. It holds no value of its own.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_de_dorrito_Mall91_NativeLibrary_getPushServer(JNIEnv *env, jclass cls) {
    return setting(env, "PUSH_SERVER");
}

JNIEXPORT jstring JNICALL Java_de_dorrito_Mall91_NativeLibrary_getXANAppName(JNIEnv *env, jclass cls) {
    return setting(env, "XAN_APP_NAME");
}

JNIEXPORT jstring JNICALL Java_de_dorrito_Mall91_NativeLibrary_getXANAppKey(JNIEnv *env, jclass cls) {
    return setting(env, "XAN_APP_KEY");
}

JNIEXPORT jstring JNICALL Java_de_dorrito_Mall91_NativeLibrary_getGCMSenderId(JNIEnv *env, jclass cls) {
    return setting(env, "GCM_SENDER_ID");
}

JNIEXPORT jstring JNICALL Java_de_dorrito_Mall91_NativeLibrary_getBasicToken(JNIEnv *env, jclass cls) {
    return setting(env, "BASIC_TOKEN");
}
