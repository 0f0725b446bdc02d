/*
 * A track fragment of time-value bytes tagged with an item type.
 */
package com.alvatia.analysis;

public class TimeValueTrackFragment extends TrackFragment {
  
  public TimeValueTrackFragment(byte[] data, String itemType) {
    super(data, itemType);
  }

}
