/*
 * Native-backed trigger from the mobile-analysis-jni library. It is built from a session start
 * time and a list of completed sessions, then fed time-value fragments through
 * appendStreamingAnalysisResults, and each call returns a boolean from native code.
 */
package com.alvatia.analysis;

import java.util.List;

public class SmartAlarmTrigger {

  static {
    System.loadLibrary("mobile-analysis-jni");
  }

  private long nativeHandle;

  public SmartAlarmTrigger(double sessionStartTime, List<SessionData> completedSessionDatas) throws AnalysisException {
    initialize(sessionStartTime, completedSessionDatas);
  }

  private native void initialize(double sessionStartTime, List<SessionData> completedSessionDatas) throws AnalysisException;

  public native void dispose() throws AnalysisException;

  public native boolean appendStreamingAnalysisResults(TimeValueFragment timeValueFragment,
      double sessionStartTime, double sessionEndTime) throws AnalysisException;

}
