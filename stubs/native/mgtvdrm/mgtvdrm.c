/*
 * Stand-in for libmgtvdrm, the native DRM library of com.cyvenor.drm.jni.LightPlayNative, which
 * can't be had. It keeps its state in memory: whether it is initialised, the open sessions (a
 * small table, handles 1..MAX_SESSIONS) and the request counter. It makes provisioning and
 * licence requests (plain bytes naming what is asked for), but it has no key and no licence
 * server: every provisioning answer and every licence answer is refused, so the device is never
 * provisioned and no licence is ever granted.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define MAX_SESSIONS 16
#define ERR_NOT_INITED (-1)
#define ERR_BAD_SESSION (-2)
#define ERR_REFUSED (-3)

static int inited;
static int open_sessions[MAX_SESSIONS];
static int request_count;

static jbyteArray bytes(JNIEnv *env, const char *text) {
    jsize len = (jsize) strlen(text);
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) text);
    }
    return out;
}

static int session_index(jlong session) {
    if (!inited || session < 1 || session > MAX_SESSIONS || !open_sessions[session - 1]) {
        return -1;
    }
    return (int) (session - 1);
}

JNIEXPORT jint JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_initialize(JNIEnv *env, jclass cls) {
    inited = 1;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_getVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in");
}

JNIEXPORT jstring JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_getVersionTime(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, __DATE__);
}

JNIEXPORT jboolean JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_isProvisioned(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_getProvisionRequest(JNIEnv *env, jclass cls) {
    char text[64];
    if (!inited) {
        return NULL;
    }
    snprintf(text, sizeof text, "provision-request %d", ++request_count);
    return bytes(env, text);
}

JNIEXPORT jint JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_provideProvisionResponse(JNIEnv *env, jclass cls, jbyteArray response) {
    return inited ? ERR_REFUSED : ERR_NOT_INITED;
}

JNIEXPORT jlong JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_openSession(JNIEnv *env, jclass cls) {
    int i;
    if (!inited) {
        return 0;
    }
    for (i = 0; i < MAX_SESSIONS; i++) {
        if (!open_sessions[i]) {
            open_sessions[i] = 1;
            return i + 1;
        }
    }
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_getLicenseRequest(JNIEnv *env, jclass cls, jlong session) {
    char text[64];
    if (session_index(session) < 0) {
        return NULL;
    }
    snprintf(text, sizeof text, "license-request session %d %d", (int) session, ++request_count);
    return bytes(env, text);
}

JNIEXPORT jint JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_provideLicenseResponse(JNIEnv *env, jclass cls, jlong session, jbyteArray response) {
    return session_index(session) < 0 ? ERR_BAD_SESSION : ERR_REFUSED;
}

JNIEXPORT void JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_closeSession(JNIEnv *env, jclass cls, jlong session) {
    int i = session_index(session);
    if (i >= 0) {
        open_sessions[i] = 0;
    }
}

JNIEXPORT void JNICALL Java_com_cyvenor_drm_jni_LightPlayNative_terminate(JNIEnv *env, jclass cls) {
    memset(open_sessions, 0, sizeof open_sessions);
    inited = 0;
}
