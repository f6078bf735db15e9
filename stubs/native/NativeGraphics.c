/*
 * Stand-in: the engine's native graphics library (libNativeGraphics / libSafeNativeGraphics)
 * for running under Robolectric on a machine without the device's GPU. It keeps what the
 * engine loads (textures, figures, models, motion tables) under handles, hands back their
 * frames and bones, and draws nothing. Built by build.sh with the machine's gcc.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_HANDLES 4096

typedef struct {
    int used;
    int width, height;   /* textures */
    int frames;          /* motion tables: frame count */
    jbyte *data;
    jsize length;
} Item;

static Item items[MAX_HANDLES];
static int contexts;

static int put(JNIEnv *env, jbyteArray bytes, int width, int height) {
    for (int h = 1; h < MAX_HANDLES; h++) {
        if (!items[h].used) {
            jsize n = bytes ? (*env)->GetArrayLength(env, bytes) : 0;
            items[h].used = 1;
            items[h].width = width;
            items[h].height = height;
            items[h].length = n;
            items[h].data = n ? malloc(n) : NULL;
            if (n) (*env)->GetByteArrayRegion(env, bytes, 0, n, items[h].data);
            /* a motion table's frames: one per 4 bytes after its 2-byte tag, at least one */
            items[h].frames = n > 2 ? (n - 2) / 4 : 0;
            if (items[h].frames < 1) items[h].frames = 1;
            return h;
        }
    }
    return 0;
}

static void drop(int h) {
    if (h > 0 && h < MAX_HANDLES && items[h].used) {
        free(items[h].data);
        memset(&items[h], 0, sizeof(Item));
    }
}

#define LOADER(name) Java_com_nortedex_dojamodoki_graphics_NativeGlesLoader_##name
#define GFX(name) Java_com_nortedex_dojamodoki_graphics_NativeGlesGraphics_##name

JNIEXPORT jint JNICALL LOADER(LoadNativeTex)(JNIEnv *env, jclass c, jint w, jint h, jbyteArray image) {
    return put(env, image, w, h);
}

JNIEXPORT jint JNICALL LOADER(LoadNativeFigure)(JNIEnv *env, jclass c, jbyteArray d4n) {
    return put(env, d4n, 0, 0);
}

JNIEXPORT jobject JNICALL LOADER(LoadD4dData)(JNIEnv *env, jclass c, jbyteArray d4d) {
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
    return (*env)->CallStaticObjectMethod(env, integer, valueOf, put(env, d4d, 0, 0));
}

JNIEXPORT jint JNICALL LOADER(LoadNativeAct)(JNIEnv *env, jclass c, jbyteArray act) {
    return put(env, act, 0, 0);
}

JNIEXPORT jintArray JNICALL LOADER(GetNativeActFrames)(JNIEnv *env, jclass c, jint h) {
    int n = (h > 0 && h < MAX_HANDLES && items[h].used) ? items[h].frames : 0;
    jintArray a = (*env)->NewIntArray(env, n);
    for (jint i = 0; i < n; i++) (*env)->SetIntArrayRegion(env, a, i, 1, &i);
    return a;
}

JNIEXPORT jintArray JNICALL LOADER(GetNativeFigureAllBoneParentIndexs)(JNIEnv *env, jclass c, jint h) {
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jfloatArray JNICALL LOADER(GetNativeFigureAllBoneLocalMatrixDumps)(JNIEnv *env, jclass c, jint h) {
    return (*env)->NewFloatArray(env, 0);
}

JNIEXPORT jint JNICALL GFX(NativeInit)(JNIEnv *env, jclass c) {
    return ++contexts;
}

JNIEXPORT void JNICALL GFX(RenderTexture)(JNIEnv *env, jclass c, jint texture, jint layer, jfloatArray matrix,
        jint sx, jint sy, jint sw, jint sh, jint x, jfloat z, jint y, jint w, jint h) {
}

JNIEXPORT void JNICALL GFX(RenderFigure)(JNIEnv *env, jclass c, jint context, jint figure, jfloatArray matrix,
        jintArray textures, jint action, jint frame, jfloat z, jint blendMode, jfloat scale, jfloatArray view) {
}

JNIEXPORT void JNICALL GFX(CalcAllBoneMatrix)(JNIEnv *env, jclass c, jint d4d, jfloatArray local, jintArray parents,
        jfloatArray prevLocal, jint prevFrame, jint frame, jfloat t, jfloatArray out) {
}

JNIEXPORT void JNICALL GFX(RenderD4d)(JNIEnv *env, jclass c, jint context, jfloatArray proj, jint d4d, jfloatArray matrix,
        jfloat z, jint blendMode, jfloat scale) {
}

JNIEXPORT void JNICALL Java_com_nortedex_dojamodoki_graphics_NativeGlesFigure_native_1delete(JNIEnv *env, jobject o, jint h) {
    drop(h);
}

JNIEXPORT void JNICALL Java_com_nortedex_dojamodoki_graphics_NativeGlesActionTable_native_1delete(JNIEnv *env, jobject o, jint h) {
    drop(h);
}

JNIEXPORT void JNICALL Java_com_nortedex_dojamodoki_graphics_NativeGlesGroupMesh_native_1delete(JNIEnv *env, jobject o, jint h) {
    drop(h);
}

JNIEXPORT void JNICALL Java_com_nortedex_dojamodoki_graphics_NativeGlesTexture_native_1delete(JNIEnv *env, jobject o, jint h) {
    drop(h);
}

