/*
 * Binds Java to native batch analysis in the mobile-analysis-jni library, which loads once when
 * the class initializes. The constructor calls native initialize, and all further work runs in
 * native methods.
 */
package com.alvatia.analysis;

import java.util.List;

public class BatchAnalysis {

  static {
    System.loadLibrary("mobile-analysis-jni");
  }

  /**
   * Never read or written in Java; only native code can use it.
   */
  private long nativeHandle;

  public BatchAnalysis() throws AnalysisException {
    initialize();
  }

  private native void initialize() throws AnalysisException;

  public native void dispose() throws AnalysisException;

  public native int desiredNumberOfPreviousSleeps();

  public native BatchAnalysisResult analyzeSessions(List<SessionData> sessionDataList, List<BatchAnalysisResult> previousBatchAnalysisResults,
      CalendarDate date, BatchAnalysisContext context) throws AnalysisException;

}
