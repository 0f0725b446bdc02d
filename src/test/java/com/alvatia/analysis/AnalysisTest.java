/*
 * Checks the streaming, batch and smart alarm calls against hand-computed results. The helpers
 * pack float32 values little-endian and build sampled fragments with a two-value "x" track and a
 * one-value "y" track. They also build "activity" tracks of interleaved time and value pairs.
 */
package com.alvatia.analysis;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AnalysisTest {

  private static byte[] floats(float... values) {
    ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
    for (float value : values) {
      buffer.putFloat(value);
    }
    return buffer.array();
  }

  /**
   * x must hold two floats per frame and y one, so frameCount 2 needs four x values and two y
   * values.
   */
  private static SampledFragment sampled(int frameCount, float[] x, float... y) {
    SampledFragment fragment = new SampledFragment(frameCount);
    fragment.addTrackFragment("x", new SampledTrackFragment(floats(x), 2, "float32"));
    fragment.addTrackFragment("y", new SampledTrackFragment(floats(y), 1, "float32"));
    return fragment;
  }

  private static TimeValueFragment items(float... timesAndValues) {
    TimeValueFragment fragment = new TimeValueFragment();
    fragment.addTrackFragment("activity", new TimeValueTrackFragment(floats(timesAndValues), "float32"));
    return fragment;
  }

  @Test
  public void streamingAnalysisGoesOnAcrossFragments() throws AnalysisException {
    InputSpec spec = new InputSpec(30);
    spec.addChannel("x", 2);
    spec.addChannel("y", 1);
    StreamingAnalysis analysis = new StreamingAnalysis(spec);
    // The expected values match the mean absolute sample per frame: (1+3+2)/3 = 2 at time 0 and
    // (0+0+3)/3 = 1 at time 30.
    assertArrayEquals(floats(0, 2, 30, 1),
        analysis.analyze(sampled(2, new float[] { 1, -3, 0, 0 }, 2, 3)).getTrackFragment("activity").getData());
    // Times continue from the previous fragment, so this third frame lands at 60 with (3+3+0)/3 =
    // 2.
    assertArrayEquals(floats(60, 2), analysis.analyze(sampled(1, new float[] { 3, 3 }, 0)).getTrackFragment("activity").getData());
    // Finalizing yields one item at end time 90 holding the mean of 2, 1 and 2, which is 5/3.
    assertArrayEquals(floats(90, 5f / 3), analysis.finalizeAnalysis().getTrackFragment("activity").getData());
    // The x track holds three floats where two frames of width 2 need four.
    assertThrows(AnalysisException.class, () -> analysis.analyze(sampled(2, new float[3], 0, 0)));
    assertThrows(IllegalStateException.class, () -> new StreamingAnalysis(new InputSpec(30)).analyze(sampled(1, new float[2], 0)));
    analysis.dispose();
  }

  @Test
  public void batchAnalysisSumsUpTheNight() throws AnalysisException {
    BatchAnalysis analysis = new BatchAnalysis();
    List<SessionData> sessions = Arrays.asList(new SessionData(100, 400, items(0, 1, 30, 3)), new SessionData(1000, 1300, items(0, 4)));
    BatchAnalysisResult previous = new BatchAnalysisResult(0, 400, null);
    previous.setProperty("timeInBed", 400);
    List<BatchAnalysisResult> previousResults = Arrays.asList(previous);
    CalendarDate date = new CalendarDate(2026, 12, 10);
    BatchAnalysisResult result = analysis.analyzeSessions(sessions, previousResults, date, new BatchAnalysisContext(600));
    assertEquals(100, result.getStartTime(), 0);
    assertEquals(1300, result.getEndTime(), 0);
    assertSame(date, result.getDate());
    // Time in bed is 300 + 300 from the two sessions; mean activity is (1+3+4)/3; the change is
    // 600 minus the previous result's 400.
    assertEquals(600, result.getProperty("timeInBed"), 1e-5f);
    assertEquals(8f / 3, result.getProperty("meanActivity"), 1e-5f);
    assertEquals(200, result.getProperty("timeInBedChange"), 1e-5f);
    // Item times are relative to the first session's start of 100. The first session's items
    // average to 2 at time 0, and the second session's value 4 sits at 1000 − 100 = 900.
    assertArrayEquals(floats(0, 2, 900, 4), result.getTimeValueData("activity").getData());
    assertEquals(Arrays.asList("sleepTargetReached"), result.getTags());
    // A context of 601 exceeds the 600 time in bed, so no tag is expected.
    assertEquals(0, analysis.analyzeSessions(sessions, previousResults, date, new BatchAnalysisContext(601)).getTags().size());
    assertThrows(AnalysisException.class,
        () -> analysis.analyzeSessions(Arrays.<SessionData>asList(), previousResults, date, new BatchAnalysisContext(600)));
    analysis.dispose();
  }

  @Test
  public void smartAlarmTriggersOnRestlessness() throws AnalysisException {
    SmartAlarmTrigger trigger = new SmartAlarmTrigger(0, Arrays.asList(new SessionData(0, 60, items(0, 1, 30, 3))));
    // Against a history with activity values 1 and 3, a new value of 2 is expected not to trigger,
    // while 3 is.
    assertFalse(trigger.appendStreamingAnalysisResults(items(0, 2), 0, 30));
    assertTrue(trigger.appendStreamingAnalysisResults(items(0, 3), 0, 30));
    trigger.dispose();
  }

}
