/*
 * Native streaming analysis configured by an InputSpec. Sampled fragments are passed to analyze,
 * which returns a time-value fragment for each, and finalizeAnalysis returns one more fragment
 * from native code.
 */
package com.alvatia.analysis;

public class StreamingAnalysis {

  static {
    System.loadLibrary("mobile-analysis-jni");
  }

  private long nativeHandle;

  public StreamingAnalysis(InputSpec inputSpec) throws AnalysisException {
    initialise(inputSpec);
  }
  
  private native void initialise(InputSpec inputSpec) throws AnalysisException;

  public native void dispose() throws AnalysisException;

  public native TimeValueFragment analyze(SampledFragment sampledFragment) throws AnalysisException;
  
  public native TimeValueFragment finalizeAnalysis() throws AnalysisException;

}
