/*
 * Collection of time-value track fragments keyed by track name and sorted by TreeMap. Adding an
 * existing name replaces its fragment, looking up an unknown name returns null, and getNames
 * returns a fresh sorted list.
 */
package com.alvatia.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TimeValueFragment {

  private final Map<String, TimeValueTrackFragment> trackFragmentMap = new TreeMap<String, TimeValueTrackFragment>();

  public TimeValueTrackFragment getTrackFragment(String trackName) {
    return trackFragmentMap.get(trackName);
  }
  
  public void addTrackFragment(String trackName, TimeValueTrackFragment trackFragment) {
    trackFragmentMap.put(trackName, trackFragment);
  }
  
  public List<String> getNames() {
    return new ArrayList<String>(trackFragmentMap.keySet());
  }

}
