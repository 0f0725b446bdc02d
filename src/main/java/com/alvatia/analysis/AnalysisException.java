/*
 * Checked exception holding only a message; the tests expect it from rejected analysis calls.
 */
package com.alvatia.analysis;

public class AnalysisException extends Exception {

  public AnalysisException(String message) {
    super(message);
  }

}
