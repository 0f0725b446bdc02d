/* Plain stand-in for the maker's native analysis library, not the real algorithm. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define PKG "com/alvatia/analysis/"
#define FN(type, name, ...) \
  JNIEXPORT type JNICALL Java_com_alvatia_analysis_##name(JNIEnv *env, jobject self __VA_OPT__(,) __VA_ARGS__)
#define CALL(kind, o, name, sig, ...) \
  (*env)->Call##kind##Method(env, o, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, sig) __VA_OPT__(,) __VA_ARGS__)
#define SIZE(list) CALL(Int, list, "size", "()I")
#define GET(list, i) CALL(Object, list, "get", "(I)Ljava/lang/Object;", i)
#define DOUBLE(o, name) CALL(Double, o, name, "()D")
#define NEW(name, sig, ...) (*env)->NewObject(env, (*env)->FindClass(env, PKG name), \
  (*env)->GetMethodID(env, (*env)->FindClass(env, PKG name), "<init>", sig) __VA_OPT__(,) __VA_ARGS__)
#define SESSION_DATA(session) CALL(Object, session, "getRelativeTimeValueData", "()L" PKG "TimeValueFragment;")
#define STRING(text) (*env)->NewStringUTF(env, text)
#define FAIL(message) (*env)->ThrowNew(env, (*env)->FindClass(env, PKG "AnalysisException"), message)
#define HANDLE (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "nativeHandle", "J")
#define STATE ((State *) (*env)->GetLongField(env, self, HANDLE))

typedef struct {
  jobject spec;
  jlong frames;
  double sum, threshold;
} State;

static double mean(double sum, double count) {
  return count > 0 ? sum / count : 0;
}

static State *create(JNIEnv *env, jobject self) {
  State *state = calloc(1, sizeof(State));
  (*env)->SetLongField(env, self, HANDLE, (jlong) state);
  return state;
}

static void dispose(JNIEnv *env, jobject self) {
  if (STATE) {
    (*env)->DeleteGlobalRef(env, STATE->spec);
  }
  free(STATE);
  (*env)->SetLongField(env, self, HANDLE, 0);
}

static jobject track(JNIEnv *env, const float *items, jint count) {
  jbyteArray data = (*env)->NewByteArray(env, count * 8);
  (*env)->SetByteArrayRegion(env, data, 0, count * 8, (const jbyte *) items);
  return NEW("TimeValueTrackFragment", "([BLjava/lang/String;)V", data, STRING("float32"));
}

static jobject activity(JNIEnv *env, const float *items, jint count) {
  jobject fragment = NEW("TimeValueFragment", "()V");
  CALL(Void, fragment, "addTrackFragment", "(Ljava/lang/String;L" PKG "TimeValueTrackFragment;)V", STRING("activity"),
      track(env, items, count));
  return fragment;
}

/* Adds the item values of a TimeValueFragment to sum and their number to count. */
static void addValues(JNIEnv *env, jobject fragment, double *sum, double *count) {
  jobject names = CALL(Object, fragment, "getNames", "()Ljava/util/List;");
  for (jint i = 0; i < SIZE(names); i++) {
    jobject trackFragment = CALL(Object, fragment, "getTrackFragment", "(Ljava/lang/String;)L" PKG "TimeValueTrackFragment;",
        GET(names, i));
    jbyteArray data = CALL(Object, trackFragment, "getData", "()[B");
    jsize items = (*env)->GetArrayLength(env, data) / 8;
    float *values = (float *) (*env)->GetByteArrayElements(env, data, NULL);
    for (jsize k = 0; k < items; k++) {
      *sum += values[2 * k + 1];
    }
    *count += items;
    (*env)->ReleaseByteArrayElements(env, data, (jbyte *) values, JNI_ABORT);
  }
}

FN(void, StreamingAnalysis_initialise, jobject spec) {
  create(env, self)->spec = (*env)->NewGlobalRef(env, spec);
}

FN(jobject, StreamingAnalysis_analyze, jobject fragment) {
  State *state = STATE;
  jint frames = CALL(Int, fragment, "getFrameCount", "()I"), samples = 0;
  jobject names = CALL(Object, fragment, "getNames", "()Ljava/util/List;"), result = NULL;
  float *items = calloc(2 * frames + 1, sizeof(float));
  for (jint i = 0; i < SIZE(names); i++) {
    jobject name = GET(names, i);
    jint perFrame = CALL(Int, state->spec, "getSamplesPerFrame", "(Ljava/lang/String;)I", name);
    if ((*env)->ExceptionCheck(env)) {
      goto done;
    }
    jobject trackFragment = CALL(Object, fragment, "getTrackFragment", "(Ljava/lang/String;)L" PKG "SampledTrackFragment;", name);
    jbyteArray data = CALL(Object, trackFragment, "getData", "()[B");
    if ((*env)->GetArrayLength(env, data) != frames * perFrame * 4) {
      FAIL("data does not fit");
      goto done;
    }
    float *values = (float *) (*env)->GetByteArrayElements(env, data, NULL);
    for (jint k = 0; k < frames * perFrame; k++) {
      items[2 * (k / perFrame) + 1] += fabsf(values[k]);
    }
    (*env)->ReleaseByteArrayElements(env, data, (jbyte *) values, JNI_ABORT);
    samples += perFrame;
  }
  for (jint f = 0; f < frames; f++) {
    items[2 * f] = (state->frames + f) * DOUBLE(state->spec, "getFrameLength");
    state->sum += items[2 * f + 1] = mean(items[2 * f + 1], samples);
  }
  state->frames += frames;
  result = activity(env, items, frames);
done:
  free(items);
  return result;
}

FN(jobject, StreamingAnalysis_finalizeAnalysis) {
  State *state = STATE;
  float item[2] = { state->frames * DOUBLE(state->spec, "getFrameLength"), mean(state->sum, state->frames) };
  return activity(env, item, 1);
}

FN(jobject, BatchAnalysis_analyzeSessions, jobject sessions, jobject previousResults, jobject date, jobject context) {
  jint count = SIZE(sessions), previousCount = SIZE(previousResults);
  if (count == 0) {
    FAIL("no sessions");
    return NULL;
  }
  double start = DOUBLE(GET(sessions, 0), "getStartTime"), timeInBed = 0, sum = 0, values = 0, previous = 0;
  jobject result = NEW("BatchAnalysisResult", "(DDL" PKG "CalendarDate;)V", start,
      DOUBLE(GET(sessions, count - 1), "getEndTime"), date);
  float items[2 * count];
  for (jint i = 0; i < count; i++) {
    jobject session = GET(sessions, i);
    double sessionStart = DOUBLE(session, "getStartTime"), sessionSum = 0, sessionValues = 0;
    addValues(env, SESSION_DATA(session), &sessionSum, &sessionValues);
    items[2 * i] = sessionStart - start;
    items[2 * i + 1] = mean(sessionSum, sessionValues);
    timeInBed += DOUBLE(session, "getEndTime") - sessionStart;
    sum += sessionSum;
    values += sessionValues;
  }
  for (jint i = 0; i < previousCount; i++) {
    previous += CALL(Float, GET(previousResults, i), "getProperty", "(Ljava/lang/String;)F", STRING("timeInBed"));
  }
#define SET(name, value) CALL(Void, result, "setProperty", "(Ljava/lang/String;F)V", STRING(name), value)
  SET("timeInBed", timeInBed);
  SET("meanActivity", mean(sum, values));
  SET("timeInBedChange", timeInBed - mean(previous, previousCount));
  CALL(Void, result, "setTimeValueData", "(Ljava/lang/String;L" PKG "TimeValueTrackFragment;)V", STRING("activity"),
      track(env, items, count));
  if (timeInBed >= CALL(Float, context, "getSleepTargetTime", "()F")) {
    CALL(Void, result, "addTag", "(Ljava/lang/String;)V", STRING("sleepTargetReached"));
  }
  return result;
}

FN(void, SmartAlarmTrigger_initialize, jdouble start, jobject completedSessions) {
  double sum = 0, values = 0;
  for (jint i = 0; i < SIZE(completedSessions); i++) {
    addValues(env, SESSION_DATA(GET(completedSessions, i)), &sum, &values);
  }
  create(env, self)->threshold = mean(sum, values);
}

FN(jboolean, SmartAlarmTrigger_appendStreamingAnalysisResults, jobject fragment, jdouble start, jdouble end) {
  double sum = 0, values = 0;
  addValues(env, fragment, &sum, &values);
  return mean(sum, values) > STATE->threshold;
}

FN(void, BatchAnalysis_initialize) { create(env, self); }
FN(jint, BatchAnalysis_desiredNumberOfPreviousSleeps) { return 7; }
#define DISPOSE(type) FN(void, type##_dispose) { dispose(env, self); }
DISPOSE(StreamingAnalysis)
DISPOSE(BatchAnalysis)
DISPOSE(SmartAlarmTrigger)
