/*
 * Immutable holder for one float sleep target time that is handed to the batch analysis.
 */
package com.alvatia.analysis;

public class BatchAnalysisContext {
  
  private final float sleepTargetTime;
  
  public BatchAnalysisContext(float sleepTargetTime) {
    super();
    this.sleepTargetTime = sleepTargetTime;
  }
  
  public float getSleepTargetTime() {
    return sleepTargetTime;
  }

}
