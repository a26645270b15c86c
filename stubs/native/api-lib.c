/*
 * Stand-in for the maker's native library "api-lib", which the first commit loads
 * (System.loadLibrary in galbedex/lib/net/impl/BaseApiImpl.kt) but does not hold.
 * It gives every `external fun` of BaseApiImpl:
 * - each path function answers "/" plus its own name less "Path" (getAppInfoPath: "/getAppInfo");
 * - each header function answers its own name less "header" (headerAppId: "AppId");
 * - baseUrl()/baseTestUrl() read the system property galbedex.api.url / galbedex.api.testUrl,
 *   else the environment variable GALBEDEX_API_URL / GALBEDEX_API_TEST_URL, else
 *   http://127.0.0.1:18080 (the backend stand-in's default port on this machine);
 * - initialize(context, key) keeps the key, and answers true for a context and a non-empty key;
 * - fillHeaderSign(headers) puts "SSpl-Timestamp" (ms since the epoch) and "SSpl-Sign", the
 *   FNV-1a 64-bit hash, in 16 lowercase hex digits, of key + "\n" + timestamp.
 * Built with gcc by app/pom.xml into app/target/native/libapi-lib.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>

#define FN(name) Java_galbedex_lib_net_impl_BaseApiImpl_##name
#define STRING_FN(name, value) \
    JNIEXPORT jstring JNICALL FN(name)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, value); }
#define PATH(name) STRING_FN(name##Path, "/" #name)
#define HEADER(name) STRING_FN(header##name, #name)
#define DEFAULT_URL "http://127.0.0.1:18080"

static char app_key[512];

static uint64_t fnv1a64(const char *text) {
    uint64_t hash = 0xcbf29ce484222325ULL;
    for (const unsigned char *p = (const unsigned char *) text; *p; p++) {
        hash ^= *p;
        hash *= 0x100000001b3ULL;
    }
    return hash;
}

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return value;
    }
    const char *fromEnv = getenv(variable);
    return (*env)->NewStringUTF(env, fromEnv != NULL && fromEnv[0] ? fromEnv : DEFAULT_URL);
}

JNIEXPORT jstring JNICALL FN(baseUrl)(JNIEnv *env, jobject self) {
    return setting(env, "galbedex.api.url", "GALBEDEX_API_URL");
}

JNIEXPORT jstring JNICALL FN(baseTestUrl)(JNIEnv *env, jobject self) {
    return setting(env, "galbedex.api.testUrl", "GALBEDEX_API_TEST_URL");
}

JNIEXPORT jboolean JNICALL FN(initialize)(JNIEnv *env, jobject self, jobject context, jstring key) {
    if (context == NULL || key == NULL) {
        return JNI_FALSE;
    }
    const char *text = (*env)->GetStringUTFChars(env, key, NULL);
    snprintf(app_key, sizeof app_key, "%s", text);
    (*env)->ReleaseStringUTFChars(env, key, text);
    return app_key[0] ? JNI_TRUE : JNI_FALSE;
}

static void put(JNIEnv *env, jobject map, jmethodID method, const char *name, const char *value) {
    jstring k = (*env)->NewStringUTF(env, name);
    jstring v = (*env)->NewStringUTF(env, value);
    (*env)->CallObjectMethod(env, map, method, k, v);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, v);
}

JNIEXPORT void JNICALL FN(fillHeaderSign)(JNIEnv *env, jobject self, jobject headers) {
    struct timeval now;
    gettimeofday(&now, NULL);
    char timestamp[32];
    snprintf(timestamp, sizeof timestamp, "%lld", (long long) now.tv_sec * 1000 + now.tv_usec / 1000);
    char signed_text[600];
    snprintf(signed_text, sizeof signed_text, "%s\n%s", app_key, timestamp);
    char sign[17];
    snprintf(sign, sizeof sign, "%016llx", (unsigned long long) fnv1a64(signed_text));
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, headers), "put",
                                           "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    put(env, headers, method, "SSpl-Timestamp", timestamp);
    put(env, headers, method, "SSpl-Sign", sign);
}

HEADER(AppId)
HEADER(AppName)
HEADER(Version)
HEADER(VersionName)
HEADER(Channel)
HEADER(Model)
HEADER(Brand)
HEADER(Manufacturer)
HEADER(HasSim)
HEADER(ClientId)

PATH(loginByPassword)
PATH(loginByToken)
PATH(preLoginCheck)
PATH(userExists)
PATH(resetPasswordByCode)
PATH(changePassword)
PATH(logout)
PATH(checkTokenExpires)
PATH(loginByQQ)
PATH(loginByWeiXin)
PATH(queryTriedTimes)
PATH(increaseTriedTimes)
PATH(updateUserInfo)
PATH(getUserInfo)
PATH(getAppInfo)
PATH(getAppConfig)
PATH(getUnreadMessages)
PATH(markMessageRead)
PATH(getGoodsList)
PATH(placeOrder)
PATH(queryOrderInfo)
PATH(queryOrderStatus)
PATH(queryUserConsumables)
PATH(consumeUserConsumables)
PATH(cancelOrder)
PATH(refund)
PATH(getPanoTokenInfo)
PATH(askIfCanCall)
PATH(notifyIfCanCall)
PATH(notifyCallEnd)
PATH(startVibrate)
PATH(stopVibrate)
PATH(queryBaiduCloudAppInfo)
PATH(getCallRemainingDuration)
PATH(getCallRecords)
PATH(notifyVibrateRunning)
PATH(notifyVibrateStopped)
PATH(notifyRefuseAnswerCall)
PATH(queryCompanyFullInfo)
PATH(feedback)
PATH(notifyAuditorInfo)
PATH(addCallContact)
PATH(deleteCallContact)
PATH(getCallContactList)
PATH(getTencentMapWebApiSecretKey)
PATH(getFriendList)
PATH(deleteFriend)
PATH(queryPersonalCredit)
PATH(dial)
PATH(getWeiXinAccessToken)
PATH(deleteAccount)
PATH(getAppGoodsList)
PATH(getPersonalCreditAvailableTimes)
PATH(completePersonalCreditQuery)
PATH(requestFriendCurrentLocation)
PATH(getMockRouteList)
PATH(updateMockRoute)
PATH(createMockRoute)
PATH(deleteMockRoute)
PATH(getMockMapList)
PATH(getMockMap)
PATH(updateMockMap)
PATH(createMockMap)
PATH(deleteMockMap)
PATH(getMockMarkerList)
PATH(updateMockMarker)
PATH(deleteMockMarker)
PATH(getMockPolygonList)
PATH(updateMockPolygon)
PATH(createMockPolygon)
PATH(deleteMockPolygon)
PATH(getMockMapMemberList)
PATH(requestLocateFriend)
PATH(replyMockMapMemberRequest)
PATH(deleteMockMapMember)
PATH(getCouple)
PATH(pokeCouple)
PATH(bindCouple)
PATH(unbindCouple)
PATH(bindPhone)
PATH(replyBindCoupleRequest)
PATH(uploadCurrentLocation)
PATH(uploadLocationBatch)
PATH(getLatestLocation)
PATH(getLocationPath)
PATH(requestUploadLocation)
PATH(getLocationAuthorizedList)
PATH(deleteJPushAlias)
PATH(notifyLocationToHalf)
PATH(addMockMapMemberRequest)
PATH(addMockMapMember)
PATH(replyLocationRequest)
PATH(addMockMarker)
