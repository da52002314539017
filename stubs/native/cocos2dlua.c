/*
 * Stand-in for the game's native engine library (libcocos2dlua.so), which cannot be had here.
 * It implements only what the Java side declares native in SDKJniHelper: each call prints one
 * line through Java's System.out and is recorded in org.cocos2dx.lib.Cocos2dxEngineCalls.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void report(JNIEnv *env, const char *call, const char *data) {
    size_t size = strlen(call) + (data ? strlen(data) + 1 : 0) + 1;
    char *line = malloc(size);
    if (line == NULL) {
        return;
    }
    if (data) {
        snprintf(line, size, "%s %s", call, data);
    } else {
        snprintf(line, size, "%s", call);
    }
    jstring text = (*env)->NewStringUTF(env, line);
    free(line);

    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, text);

    jclass calls = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxEngineCalls");
    jmethodID record = (*env)->GetStaticMethodID(env, calls, "record", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, calls, record, text);
}

JNIEXPORT void JNICALL Java_com_lanravel_flyhero_SDKJniHelper_setSDKData(JNIEnv *env, jclass clazz, jstring data) {
    const char *chars = (*env)->GetStringUTFChars(env, data, NULL);
    report(env, "setSDKData", chars);
    (*env)->ReleaseStringUTFChars(env, data, chars);
}

JNIEXPORT void JNICALL Java_com_lanravel_flyhero_SDKJniHelper_doLogout(JNIEnv *env, jclass clazz) {
    report(env, "doLogout", NULL);
}
