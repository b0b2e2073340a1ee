/*
 * Stand-in for the native library mgds (libmgds.so, the P2P local proxy data source), which can't
 * be had. It implements the JNI functions that com.cyvenor.easydatasource.jni.EasyDataSourceJni
 * declares and keeps everything in memory: whether the SDK is initialised, the LogCallback given
 * to initSDK, the switches and settings, a local "server port" number and up to 16 tasks. A task
 * id is the hex FNV-1a hash of the task's url (the same url gives the same task); a task keeps its
 * url, duration, state (created, running, paused), seek position and its numeric settings.
 * createTask announces the task through LogCallback.onPreTask(url, duration); while the log
 * callback is enabled each task step is also told through LogCallback.onLog. It serves nothing:
 * no socket is opened and no address is called, so the proxy URL only names where a real proxy
 * would answer. Calls before initSDK, or on an unknown task, give -1 (or "", false, null).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_TASKS 16
#define LOCAL_PORT 18600

enum { CREATED = 1, RUNNING, PAUSED };

typedef struct {
    char id[17];
    char url[1024];
    int duration;
    int state;
    int position;
    int buffer_sec;
    float speed;
    int priority;
} task;

static int inited;
static jobject callback;
static int log_callback;
static int log_level;
static int app_scene;
static int https_report, p2p_download, p2p_upload, trickle_ice;
static char global_config[4096];
static int config_pairs;
static task tasks[MAX_TASKS];

static void say(JNIEnv *env, const char *what, const char *id) {
    if (!log_callback || callback == NULL) {
        return;
    }
    char text[128];
    snprintf(text, sizeof text, "%s %s", what, id);
    jclass cls = (*env)->GetObjectClass(env, callback);
    jmethodID on_log = (*env)->GetMethodID(env, cls, "onLog", "(ILjava/lang/String;)V");
    jstring line = (*env)->NewStringUTF(env, text);
    (*env)->CallVoidMethod(env, callback, on_log, (jint) (log_level > 0 ? log_level : 1), line);
    (*env)->DeleteLocalRef(env, line);
}

static task *find(JNIEnv *env, jstring id) {
    if (!inited || id == NULL) {
        return NULL;
    }
    task *found = NULL;
    const char *c = (*env)->GetStringUTFChars(env, id, NULL);
    for (int i = 0; i < MAX_TASKS; i++) {
        if (tasks[i].state && strcmp(tasks[i].id, c) == 0) {
            found = &tasks[i];
        }
    }
    (*env)->ReleaseStringUTFChars(env, id, c);
    return found;
}

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_cyvenor_easydatasource_jni_EasyDataSourceJni_##name

JNI(jstring, getSdkVersion)(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "1.0.0-standin");
}

JNI(jint, initSDK)(JNIEnv *env, jobject thiz, jstring user, jstring device, jint device_type,
                   jint terminal, jstring work_dir, jobject cb) {
    if (callback != NULL) {
        (*env)->DeleteGlobalRef(env, callback);
    }
    callback = cb ? (*env)->NewGlobalRef(env, cb) : NULL;
    memset(tasks, 0, sizeof tasks);
    inited = 1;
    return 0;
}

JNI(jint, unInitSDK)(JNIEnv *env, jobject thiz) {
    if (!inited) {
        return -1;
    }
    inited = 0;
    memset(tasks, 0, sizeof tasks);
    if (callback != NULL) {
        (*env)->DeleteGlobalRef(env, callback);
        callback = NULL;
    }
    return 0;
}

JNI(jboolean, isInited)(JNIEnv *env, jobject thiz) {
    return inited ? JNI_TRUE : JNI_FALSE;
}

JNI(void, enableLogCallback)(JNIEnv *env, jobject thiz, jboolean on) { log_callback = on; }
JNI(void, setLogLevel)(JNIEnv *env, jobject thiz, jint level) { log_level = level; }
JNI(void, enableHttpsReport)(JNIEnv *env, jobject thiz, jboolean on) { https_report = on; }
JNI(void, enableP2PDownload)(JNIEnv *env, jobject thiz, jboolean on) { p2p_download = on; }
JNI(void, enableP2PUpload)(JNIEnv *env, jobject thiz, jboolean on) { p2p_upload = on; }
JNI(void, enableTrickleICE)(JNIEnv *env, jobject thiz, jboolean on) { trickle_ice = on; }
JNI(void, setAppScene)(JNIEnv *env, jobject thiz, jint scene) { app_scene = scene; }

JNI(jint, setGlobalConfig)(JNIEnv *env, jobject thiz, jstring config) {
    if (!inited || config == NULL) {
        return -1;
    }
    const char *c = (*env)->GetStringUTFChars(env, config, NULL);
    snprintf(global_config, sizeof global_config, "%s", c);
    (*env)->ReleaseStringUTFChars(env, config, c);
    return 0;
}

JNI(jint, setGlobalConfigPair)(JNIEnv *env, jobject thiz, jstring key, jstring value) {
    if (!inited || key == NULL) {
        return -1;
    }
    config_pairs++;
    return 0;
}

JNI(jint, getLocalServerPort)(JNIEnv *env, jobject thiz) {
    return inited ? LOCAL_PORT : -1;
}

JNI(jstring, genAgentUrl)(JNIEnv *env, jobject thiz, jstring id) {
    task *t = find(env, id);
    char text[128] = "";
    if (t) {
        snprintf(text, sizeof text, "http://127.0.0.1:%d/mghttpagent/%s/playlist.m3u8", LOCAL_PORT, t->id);
    }
    return (*env)->NewStringUTF(env, text);
}

JNI(jstring, createTask)(JNIEnv *env, jobject thiz, jstring url, jstring preview, jint duration) {
    if (!inited || url == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    unsigned long long hash = 1469598103934665603ULL;
    for (const char *p = u; *p; p++) {
        hash = (hash ^ (unsigned char) *p) * 1099511628211ULL;
    }
    char id[17];
    snprintf(id, sizeof id, "%016llx", hash);
    task *t = NULL;
    for (int i = 0; i < MAX_TASKS && t == NULL; i++) {
        if (tasks[i].state && strcmp(tasks[i].id, id) == 0) {
            t = &tasks[i];
        }
    }
    for (int i = 0; i < MAX_TASKS && t == NULL; i++) {
        if (!tasks[i].state) {
            t = &tasks[i];
            memset(t, 0, sizeof *t);
            strcpy(t->id, id);
            snprintf(t->url, sizeof t->url, "%s", u);
            t->state = CREATED;
            t->speed = 1.0f;
        }
    }
    (*env)->ReleaseStringUTFChars(env, url, u);
    if (t == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    t->duration = duration;
    say(env, "createTask", t->id);
    if (callback != NULL) {
        jclass cls = (*env)->GetObjectClass(env, callback);
        jmethodID on_pre_task = (*env)->GetMethodID(env, cls, "onPreTask", "(Ljava/lang/String;I)V");
        (*env)->CallVoidMethod(env, callback, on_pre_task, url, duration);
    }
    return (*env)->NewStringUTF(env, t->id);
}

JNI(jint, setIndexesFileHash)(JNIEnv *env, jobject thiz, jstring id, jstring hash) { return find(env, id) ? 0 : -1; }
JNI(jint, setPlayerSuuid)(JNIEnv *env, jobject thiz, jstring id, jstring suuid) { return find(env, id) ? 0 : -1; }
JNI(jint, setBusinessSuuid)(JNIEnv *env, jobject thiz, jstring id, jstring suuid) { return find(env, id) ? 0 : -1; }
JNI(jint, setBackupUrlJson)(JNIEnv *env, jobject thiz, jstring id, jstring json) { return find(env, id) ? 0 : -1; }

JNI(jint, setPlayerBuffer)(JNIEnv *env, jobject thiz, jstring id, jint sec) {
    task *t = find(env, id);
    if (!t) return -1;
    t->buffer_sec = sec;
    return 0;
}

JNI(jint, setPlaySpeed)(JNIEnv *env, jobject thiz, jstring id, jfloat speed) {
    task *t = find(env, id);
    if (!t) return -1;
    t->speed = speed;
    return 0;
}

JNI(jint, setFileDuration)(JNIEnv *env, jobject thiz, jstring id, jint duration) {
    task *t = find(env, id);
    if (!t) return -1;
    t->duration = duration;
    return 0;
}

JNI(jint, setPriority)(JNIEnv *env, jobject thiz, jstring id, jint priority) {
    task *t = find(env, id);
    if (!t) return -1;
    t->priority = priority;
    return 0;
}

/* TaskInfo declares no fields, so there is nothing to fill in: 0 tells the task is known. */
JNI(jint, queryTaskInfo)(JNIEnv *env, jobject thiz, jstring id, jobject info) {
    return find(env, id) ? 0 : -1;
}

JNI(jint, shiftCachePolicy)(JNIEnv *env, jobject thiz, jstring id, jint mode, jint priority, jint property) {
    task *t = find(env, id);
    if (!t) return -1;
    t->priority = priority;
    return 0;
}

JNI(jint, runTask)(JNIEnv *env, jobject thiz, jstring id, jint mode, jint priority, jint property) {
    task *t = find(env, id);
    if (!t) return -1;
    t->state = RUNNING;
    t->priority = priority;
    say(env, "runTask", t->id);
    return 0;
}

JNI(jint, pauseTask)(JNIEnv *env, jobject thiz, jstring id) {
    task *t = find(env, id);
    if (!t || t->state != RUNNING) return -1;
    t->state = PAUSED;
    say(env, "pauseTask", t->id);
    return 0;
}

JNI(jint, resumeTask)(JNIEnv *env, jobject thiz, jstring id) {
    task *t = find(env, id);
    if (!t || t->state != PAUSED) return -1;
    t->state = RUNNING;
    say(env, "resumeTask", t->id);
    return 0;
}

static jint stop(JNIEnv *env, jstring id) {
    task *t = find(env, id);
    if (!t) return -1;
    say(env, "stopTask", t->id);
    memset(t, 0, sizeof *t);
    return 0;
}

JNI(jint, syncStopTask)(JNIEnv *env, jobject thiz, jstring id) { return stop(env, id); }
JNI(jint, stopTask)(JNIEnv *env, jobject thiz, jstring id) { return stop(env, id); }

/* Nothing is cached and nothing is fetched: a known task reads 0 bytes. */
JNI(jint, readDataDirect)(JNIEnv *env, jobject thiz, jstring id, jstring dest, jbyteArray url,
                          jlong buffer, jlong ranges, jlongArray size, jintArray origin) {
    if (!find(env, id)) return -1;
    if (size != NULL && (*env)->GetArrayLength(env, size) > 0) {
        jlong zero = 0;
        (*env)->SetLongArrayRegion(env, size, 0, 1, &zero);
    }
    return 0;
}

JNI(jint, seekTask)(JNIEnv *env, jobject thiz, jstring id, jint offset) {
    task *t = find(env, id);
    if (!t) return -1;
    t->position = offset;
    return 0;
}

/* One PreTaskInfo (a class with no fields) per task that is running. */
JNI(jobjectArray, queryPreTaskInfo)(JNIEnv *env, jobject thiz) {
    jclass cls = (*env)->FindClass(env, "com/cyvenor/easydatasource/jni/PreTaskInfo");
    if (cls == NULL || !inited) return NULL;
    int n = 0;
    for (int i = 0; i < MAX_TASKS; i++) n += tasks[i].state == RUNNING;
    jobjectArray out = (*env)->NewObjectArray(env, n, cls, NULL);
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    for (int i = 0, k = 0; i < MAX_TASKS; i++) {
        if (tasks[i].state == RUNNING) {
            jobject info = (*env)->NewObject(env, cls, init);
            (*env)->SetObjectArrayElement(env, out, k++, info);
            (*env)->DeleteLocalRef(env, info);
        }
    }
    return out;
}
