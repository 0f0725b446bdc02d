/*
 * Base for byte-backed track fragments; each stores its own copy of the given bytes plus an item
 * type string.
 */
package com.alvatia.analysis;

import java.util.Arrays;

public abstract class TrackFragment {

  private final byte[] data;
  private final String itemType;

  public TrackFragment(byte[] data, String itemType) {
    // Copying keeps the caller's later writes out of this fragment; null data throws
    // NullPointerException.
    this.data = Arrays.copyOf(data, data.length);
    this.itemType = itemType;
  }

  public byte[] getData() {
    return data;
  }
  
  public String getItemType() {
    return itemType;
  }

}
