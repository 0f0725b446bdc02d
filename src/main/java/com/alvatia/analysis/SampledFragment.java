/*
 * Groups a block of sampled input: a frame count plus sampled track fragments keyed by name and
 * kept in name order. getNames returns a sorted copy of the keys, and getTrackFragment returns
 * null for unknown names.
 */
package com.alvatia.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SampledFragment {

  private final int frameCount;
  private final Map<String, SampledTrackFragment> sampledTrackMap;
  
  public SampledFragment(int frameCount) {
    this.frameCount = frameCount;
    sampledTrackMap = new TreeMap<String, SampledTrackFragment>();
  }
  
  public void addTrackFragment(String name, SampledTrackFragment trackFragment) {
    sampledTrackMap.put(name, trackFragment);
  }
  
  public SampledTrackFragment getTrackFragment(String name) {
    return sampledTrackMap.get(name);
  }
  
  public int getFrameCount() {
    return frameCount;
  }
  
  public List<String> getNames() {
    return new ArrayList<String>(sampledTrackMap.keySet());
  }
  
}
