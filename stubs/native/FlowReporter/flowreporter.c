/*
 * Stand-in for the native library FlowReporter (libFlowReporter.so), which can't be had.
 * It implements the JNI functions that com.cyvenor.easydatasource.FlowReporter declares and keeps
 * everything in memory: the global config JSON, the https-report and report-forwarding switches,
 * and per reporter (handle = slot + 1, looked up through the instance's _nativeReporter field) its
 * mode, video metadata, player tag and the flow pushed to it between start() and stop() (pushes
 * and bytes per provider).
 * forceTrigger() and stop() turn what was pushed since the last report into one JSON report,
 * handed to the static FlowReporter.sendReportInfo(String) while forwarding is on
 * (setReportInfo(1)); it sends nothing anywhere else and opens no socket.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_REPORTERS 32

typedef struct {
    int used;
    int mode;
    int column_id;
    int video_id;
    char definition[32];
    char player_tag[64];
    int started;
    long pushes;
    long long bytes[4]; /* index = provider: 1 CDN, 2 P2P, 3 PCDN, 0 any other */
} reporter;

static reporter reporters[MAX_REPORTERS];
static char *global_config;
static int https_report;
static int forward_reports;

static void copy_string(JNIEnv *env, jstring s, char *out, size_t size) {
    out[0] = '\0';
    if (s == NULL) {
        return;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static reporter *of_instance(JNIEnv *env, jobject thiz) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jfieldID field = (*env)->GetFieldID(env, cls, "_nativeReporter", "J");
    jlong handle = (*env)->GetLongField(env, thiz, field);
    if (handle < 1 || handle > MAX_REPORTERS || !reporters[handle - 1].used) {
        return NULL;
    }
    return &reporters[handle - 1];
}

static void report(JNIEnv *env, jobject thiz, reporter *r) {
    if (forward_reports) {
        char text[1024 + 4096];
        snprintf(text, sizeof text,
                 "{\"config\":%s,\"https\":%d,\"mode\":%d,\"tag\":\"%s\",\"cid\":%d,\"vid\":%d,\"def\":\"%s\","
                 "\"pushes\":%ld,\"cdn\":%lld,\"p2p\":%lld,\"pcdn\":%lld,\"other\":%lld}",
                 global_config ? global_config : "null", https_report, r->mode, r->player_tag,
                 r->column_id, r->video_id, r->definition, r->pushes,
                 r->bytes[1], r->bytes[2], r->bytes[3], r->bytes[0]);
        jclass cls = (*env)->GetObjectClass(env, thiz);
        jmethodID send = (*env)->GetStaticMethodID(env, cls, "sendReportInfo", "(Ljava/lang/String;)V");
        jstring info = (*env)->NewStringUTF(env, text);
        (*env)->CallStaticVoidMethod(env, cls, send, info);
        (*env)->DeleteLocalRef(env, info);
    }
    r->pushes = 0;
    memset(r->bytes, 0, sizeof r->bytes);
}

JNIEXPORT jlong JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1createReporter(
        JNIEnv *env, jobject thiz, jstring pkg, jint mode, jstring host) {
    for (int i = 0; i < MAX_REPORTERS; i++) {
        if (!reporters[i].used) {
            memset(&reporters[i], 0, sizeof reporters[i]);
            reporters[i].used = 1;
            reporters[i].mode = mode;
            return i + 1;
        }
    }
    return -1;
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1destoryReporter(
        JNIEnv *env, jobject thiz, jlong handle) {
    if (handle >= 1 && handle <= MAX_REPORTERS) {
        reporters[handle - 1].used = 0;
    }
}

JNIEXPORT jstring JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1getVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1.0.0-standin");
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1setGlobalConfig(
        JNIEnv *env, jclass cls, jstring config) {
    free(global_config);
    global_config = NULL;
    if (config != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, config, NULL);
        global_config = strdup(c);
        (*env)->ReleaseStringUTFChars(env, config, c);
    }
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1enableHttpsReport(
        JNIEnv *env, jclass cls, jboolean enable) {
    https_report = enable ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter_setReportInfo(JNIEnv *env, jclass cls, jint on) {
    forward_reports = on != 0;
}

/* The url with "crt=<layer>&sub=<subErrCode>" appended ("?" or "&" as the url needs). */
static jstring pack(JNIEnv *env, jstring url, int layer, int sub) {
    char text[4096];
    const char *u = url ? (*env)->GetStringUTFChars(env, url, NULL) : "";
    snprintf(text, sizeof text, "%s%scrt=%d&sub=%d", u, strchr(u, '?') ? "&" : "?", layer, sub);
    if (url) {
        (*env)->ReleaseStringUTFChars(env, url, u);
    }
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1packSecondLayerUrl(
        JNIEnv *env, jclass cls, jstring url, jint sub) {
    return pack(env, url, 2, sub);
}

JNIEXPORT jstring JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1packThirdLayerUrl(
        JNIEnv *env, jclass cls, jstring url, jint sub) {
    return pack(env, url, 3, sub);
}

JNIEXPORT jstring JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1getTsFlowTagWithUrl(
        JNIEnv *env, jclass cls, jstring url, jint sub) {
    char text[64];
    snprintf(text, sizeof text, "crt=1&sub=%d", sub);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1setVideoMetadata(
        JNIEnv *env, jobject thiz, jint column_id, jint video_id, jstring definition) {
    reporter *r = of_instance(env, thiz);
    if (r) {
        r->column_id = column_id;
        r->video_id = video_id;
        copy_string(env, definition, r->definition, sizeof r->definition);
    }
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1start(JNIEnv *env, jobject thiz, jstring tag) {
    reporter *r = of_instance(env, thiz);
    if (r) {
        copy_string(env, tag, r->player_tag, sizeof r->player_tag);
        r->started = 1;
    }
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1stop(JNIEnv *env, jobject thiz) {
    reporter *r = of_instance(env, thiz);
    if (r && r->started) {
        report(env, thiz, r);
        r->started = 0;
    }
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1forceTrigger(JNIEnv *env, jobject thiz) {
    reporter *r = of_instance(env, thiz);
    if (r && r->started) {
        report(env, thiz, r);
    }
}

JNIEXPORT void JNICALL Java_com_cyvenor_easydatasource_FlowReporter__1pushFlowInfo(
        JNIEnv *env, jobject thiz, jstring task, jint bytes, jint provider) {
    reporter *r = of_instance(env, thiz);
    if (r && r->started) {
        r->pushes++;
        r->bytes[provider >= 1 && provider <= 3 ? provider : 0] += bytes;
    }
}
