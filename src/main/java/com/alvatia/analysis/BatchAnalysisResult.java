/*
 * Result of one batch analysis run. Start, end and date are fixed at construction, and the setter
 * methods fill in named float properties, named time-value track fragments and a set of tags. The
 * getters for names and tags return fresh sorted lists, so callers can change those lists without
 * affecting this object.
 */
package com.alvatia.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class BatchAnalysisResult {

  private final double startTime;
  private final double endTime;
  private final CalendarDate date;
  /**
   * TreeMap keeps names in natural string order, and getPropertyNames and getTimeValueDataNames
   * pass that order on.
   */
  private final Map<String, Float> propertyMap = new TreeMap<String, Float>();
  private final Map<String, TimeValueTrackFragment> trackFragmentMap = new TreeMap<String, TimeValueTrackFragment>();
  private final Set<String> tags = new TreeSet<String>();

  /**
   * Called from C code
   */
  @SuppressWarnings("unused")
  public BatchAnalysisResult(double startTime, double endTime, CalendarDate date) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.date = date;
  }

  public double getStartTime() {
    return startTime;
  }
  
  public double getEndTime() {
    return endTime;
  }
  
  public CalendarDate getDate() {
    return date;
  }

  /**
   * Unboxes the stored Float, so a name that was never set throws NullPointerException instead of
   * returning a value.
   */
  public float getProperty(String name) {
    return propertyMap.get(name);
  }
  
  /**
   * Called from C code
   */
  @SuppressWarnings("unused")
  public void setProperty(String name, float value) {
    propertyMap.put(name, value);
  }
  
  public List<String> getPropertyNames() {
    return new ArrayList<String>(propertyMap.keySet());
  }
  
  /**
   * Called from C code
   */
  @SuppressWarnings("unused")
  public void setTimeValueData(String name, TimeValueTrackFragment data) {
    trackFragmentMap.put(name, data);
  }
  
  public TimeValueTrackFragment getTimeValueData(String name) {
    return trackFragmentMap.get(name);
  }
  
  public List<String> getTimeValueDataNames() {
    return new ArrayList<String>(trackFragmentMap.keySet());
  }

  public List<String> getTags() {
    return new ArrayList<String>(tags);
  }
  
  /**
   * Called from C code
   */
  @SuppressWarnings("unused")
  public void addTag(String tag) {
    // A tag added twice is kept only once.
    tags.add(tag);
  }
}
