/*
 * The native "keys" library that Utility loads: the API's base URL and key. Both are settings
 * read from the environment, FLIGHTS_API_URL and FLIGHTS_API_KEY, and default to the stand-in
 * API server on this machine (stubs/).
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL && value[0] != '\0' ? value : fallback);
}

JNIEXPORT jstring JNICALL
Java_com_lanroza_flights_Library_Utility_getBaseUrl(JNIEnv *env, jobject thiz) {
    return setting(env, "FLIGHTS_API_URL", "http://localhost:18080/api/");
}

JNIEXPORT jstring JNICALL
Java_com_lanroza_flights_Library_Utility_getAuthKey(JNIEnv *env, jobject thiz) {
    return setting(env, "FLIGHTS_API_KEY", "local-development-key");
}
