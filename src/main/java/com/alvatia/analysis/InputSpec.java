/*
 * Describes the input to streaming analysis: one frame length and, for each named channel, how
 * many samples fall in each frame.
 */
package com.alvatia.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InputSpec {

  private final double frameLength;
  private final Map<String, Integer> channelMap;

  public InputSpec(double frameLength) {
    this.frameLength = frameLength;
    channelMap = new TreeMap<String, Integer>();
  }

  /**
   * Adding a name that already exists replaces its sample count.
   */
  public void addChannel(String name, int samplesPerFrame) {
    channelMap.put(name, samplesPerFrame);
  }

  public int getSamplesPerFrame(String channelName) {
    if (channelMap.get(channelName) == null) {
      throw new IllegalStateException("channel not found: " + channelName);
    }
    return channelMap.get(channelName);
  }

  public List<String> getChannelNames() {
    return new ArrayList<String>(channelMap.keySet());
  }

  public double getFrameLength() {
    return frameLength;
  }

  public double getChannelSampleRate(String channelName) {
    if (channelMap.get(channelName) == null) {
      throw new IllegalStateException("channel not found: " + channelName);
    }
    // The rate is samples per frame divided by frame length. For example, 250 samples in a 10.0
    // frame give 25.0. A zero frame length gives Infinity or NaN, not an exception.
    return getSamplesPerFrame(channelName) / getFrameLength();
  }

}
