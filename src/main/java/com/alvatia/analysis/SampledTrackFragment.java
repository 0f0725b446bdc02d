/*
 * A track fragment of raw sample bytes that also records how many samples each frame holds.
 */
package com.alvatia.analysis;

public class SampledTrackFragment extends TrackFragment {

  private final int samplesPerFrame;
  
  public SampledTrackFragment(byte[] data, int samplesPerFrame, String sampleType) {
    super(data, sampleType);
    this.samplesPerFrame = samplesPerFrame;
  }

  public int getSamplesPerFrame() {
    return samplesPerFrame;
  }

}
