/*
 * Runs the analysis library end to end on synthetic data. Two constant-level fragments go through
 * one streaming analysis. Its quiet output then feeds a batch analysis of a single 300-long
 * session and a smart alarm trigger. Each analyzer is disposed after its last call, and printed
 * results are read from little-endian float buffers.
 */
import com.alvatia.analysis.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class Example {

  private static SampledFragment samples(InputSpec spec, float size) {
    // 40 bytes hold ten float32 values, which matches the 10 frames below at one value per frame.
    ByteBuffer data = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
    while (data.hasRemaining()) {
      data.putFloat(size);
    }
    SampledFragment fragment = new SampledFragment(10);
    for (String channel : spec.getChannelNames()) {
      // Every channel's track wraps the same backing array, so all channels carry identical
      // samples.
      fragment.addTrackFragment(channel, new SampledTrackFragment(data.array(), 1, "float32"));
    }
    return fragment;
  }

  public static void main(String[] args) throws AnalysisException {
    InputSpec spec = new InputSpec(30);
    spec.addChannel("accelerometer", 1);
    spec.addChannel("microphone", 1);
    StreamingAnalysis streaming = new StreamingAnalysis(spec);
    TimeValueFragment quiet = streaming.analyze(samples(spec, 0.1f));
    TimeValueFragment restless = streaming.analyze(samples(spec, 2));
    byte[] summary = streaming.finalizeAnalysis().getTrackFragment("activity").getData();
    streaming.dispose();
    // Time-value data is stored as pairs of time then value, so offset 4 reads the value of the
    // first pair.
    System.out.println("mean activity: " + ByteBuffer.wrap(summary).order(ByteOrder.LITTLE_ENDIAN).getFloat(4));

    BatchAnalysis batch = new BatchAnalysis();
    System.out.println("desired number of previous sleeps: " + batch.desiredNumberOfPreviousSleeps());
    BatchAnalysisResult result = batch.analyzeSessions(Arrays.asList(new SessionData(0, 300, quiet)),
        Arrays.<BatchAnalysisResult>asList(), new CalendarDate(2026, 12, 10), new BatchAnalysisContext(8 * 3600));
    batch.dispose();
    for (String name : result.getPropertyNames()) {
      System.out.println(name + ": " + result.getProperty(name));
    }
    System.out.println("tags: " + result.getTags());
    // Each item is two 4-byte floats, hence the division by 8.
    System.out.println("activity items: " + result.getTimeValueData("activity").getData().length / 8);

    SmartAlarmTrigger trigger = new SmartAlarmTrigger(0, Arrays.asList(new SessionData(0, 300, quiet)));
    System.out.println("wake when quiet: " + trigger.appendStreamingAnalysisResults(quiet, 0, 300));
    System.out.println("wake when restless: " + trigger.appendStreamingAnalysisResults(restless, 300, 600));
    trigger.dispose();
  }

}
