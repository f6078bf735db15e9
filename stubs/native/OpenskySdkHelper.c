/*
 * Stand-in: the opensky SDK's native helper (libopenskysdkhelper) that OpenskySDKHelper loads.
 * init says whether the installed SDK (OpenskyLoader.sdkJarPath) is there; install unpacks the
 * SDK package that OpenskyLoader copied to sdkBinPath into sdkJarPath (a plain copy: the package
 * is stored as is); getVer and getCPUInfo give version 1 and CPU kind 0.
 */
#include <jni.h>
#include <stdio.h>

static jboolean path_of(JNIEnv *env, const char *field, char *out, size_t size) {
    jclass loader = (*env)->FindClass(env, "unnamed/OpenskyLoader");
    if (loader == NULL) return JNI_FALSE;
    jfieldID id = (*env)->GetStaticFieldID(env, loader, field, "Ljava/lang/String;");
    if (id == NULL) return JNI_FALSE;
    jstring value = (jstring) (*env)->GetStaticObjectField(env, loader, id);
    if (value == NULL) return JNI_FALSE;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_mellario_opensky_androidho_sdk_OpenskySDKHelper_init(JNIEnv *env, jclass cls, jint key) {
    char jar[4096];
    if (!path_of(env, "sdkJarPath", jar, sizeof jar)) return JNI_FALSE;
    FILE *f = fopen(jar, "rb");
    if (f == NULL) return JNI_FALSE;
    fclose(f);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_mellario_opensky_androidho_sdk_OpenskySDKHelper_getCPUInfo(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_mellario_opensky_androidho_sdk_OpenskySDKHelper_getVer(JNIEnv *env, jclass cls) {
    return 1;
}

JNIEXPORT jboolean JNICALL Java_com_mellario_opensky_androidho_sdk_OpenskySDKHelper_install(JNIEnv *env, jclass cls) {
    char bin[4096], jar[4096], buf[8192];
    if (!path_of(env, "sdkBinPath", bin, sizeof bin) || !path_of(env, "sdkJarPath", jar, sizeof jar)) return JNI_FALSE;
    FILE *in = fopen(bin, "rb");
    if (in == NULL) return JNI_FALSE;
    FILE *out = fopen(jar, "wb");
    if (out == NULL) {
        fclose(in);
        return JNI_FALSE;
    }
    size_t n;
    jboolean ok = JNI_TRUE;
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
        if (fwrite(buf, 1, n, out) != n) ok = JNI_FALSE;
    }
    fclose(in);
    if (fclose(out) != 0) ok = JNI_FALSE;
    return ok;
}
