/*
 * Immutable record of one session: its start and end times plus the time-value data for it.
 */
package com.alvatia.analysis;

public class SessionData {
  
  private final double startTime;
  private final double endTime;
  private final TimeValueFragment timeValueData;

  public SessionData(double startTime, double endTime, TimeValueFragment timeValueData) {
    super();
    this.startTime = startTime;
    this.endTime = endTime;
    this.timeValueData = timeValueData;
  }

  public double getStartTime() {
    return startTime;
  }
  
  public double getEndTime() {
    return endTime;
  }
  
  /**
   * Returns the fragment given to the constructor, not a copy, so changes made to it elsewhere
   * show up here.
   */
  public TimeValueFragment getRelativeTimeValueData() {
    return timeValueData;
  }

}
