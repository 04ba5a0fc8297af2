/*
 * Stand-in for the native game (libgame). It answers JniBridge.getChannelID from the system
 * property game.channel ("dny" when unset) and logs each JSON that jsonToCpp hands it through
 * android.util.Log under the tag "libgame".
 */
#include <jni.h>

static void logLine(JNIEnv *env, const char *prefix, jstring text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring line = (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, prefix), concat, text);
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "libgame"), line);
}

JNIEXPORT jstring JNICALL Java_com_jalvalia_utilities_JniBridge_getChannelID(JNIEnv *env, jclass cls) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jstring channel = (*env)->CallStaticObjectMethod(env, system, getProperty,
			(*env)->NewStringUTF(env, "game.channel"), (*env)->NewStringUTF(env, "dny"));
	logLine(env, "getChannelID: ", channel);
	return channel;
}

JNIEXPORT void JNICALL Java_com_jalvalia_utilities_JniBridge_jsonToCpp(JNIEnv *env, jclass cls, jstring json) {
	logLine(env, "jsonToCpp: ", json);
}
