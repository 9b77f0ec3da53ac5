/*
 * Holds the state that a transport stream extraction shares among its section readers. All access
 * goes through static methods that take the extractor instance. The getters return the live
 * collections, so whatever a reader adds to them is seen by every other reader. pcrPid,
 * remainingPmts and tracksEnded can only be written here. They stay 0, 0 and false until their
 * setters are called.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import java.util.Collections;
import java.util.List;

/**
 * The state of a transport stream extraction that its section readers share: the payload readers
 * by PID, the tracks found so far and the output they go to.
 */
public final class TransportStreamExtractor {

  /**
   * This value is stored and returned as given. Nothing here interprets it.
   */
  final int mode;
  final List<TimestampAdjuster> timestampCorrectors;
  final TsPayloadReader.Factory payloadReaderFactory;
  final ExtractorOutput output;
  /**
   * The collections below start empty. Only callers fill them, through the getters.
   */
  final SparseArray<TsPayloadReader> payloadReaders = new SparseArray<>();
  final SparseBooleanArray trackIds = new SparseBooleanArray();
  final SparseBooleanArray trackPids = new SparseBooleanArray();
  int pcrPid;
  int remainingPmts;
  boolean tracksEnded;

  public TransportStreamExtractor(int mode, TimestampAdjuster timestampCorrector,
      TsPayloadReader.Factory payloadReaderFactory, ExtractorOutput output) {
    this.mode = mode;
    // singletonList makes a fixed one-element list, so adjusters can't be added to or removed from
    // it. The element is the same adjuster object the caller passed in.
    timestampCorrectors = Collections.singletonList(timestampCorrector);
    this.payloadReaderFactory = payloadReaderFactory;
    this.output = output;
  }

  public static List<TimestampAdjuster> getTimestampCorrectors(TransportStreamExtractor extractor) {
    return extractor.timestampCorrectors;
  }

  public static TsPayloadReader.Factory getPayloadReaderFactory(TransportStreamExtractor extractor) {
    return extractor.payloadReaderFactory;
  }

  public static ExtractorOutput getOutput(TransportStreamExtractor extractor) {
    return extractor.output;
  }

  public static SparseArray<TsPayloadReader> getPayloadReaders(TransportStreamExtractor extractor) {
    return extractor.payloadReaders;
  }

  public static SparseBooleanArray getTrackIds(TransportStreamExtractor extractor) {
    return extractor.trackIds;
  }

  public static SparseBooleanArray getTrackPids(TransportStreamExtractor extractor) {
    return extractor.trackPids;
  }

  public static int getMode(TransportStreamExtractor extractor) {
    return extractor.mode;
  }

  public static void setPcrPid(TransportStreamExtractor extractor, int pcrPid) {
    extractor.pcrPid = pcrPid;
  }

  public static void setRemainingPmts(TransportStreamExtractor extractor, int remainingPmts) {
    extractor.remainingPmts = remainingPmts;
  }

  public static void setTracksEnded(TransportStreamExtractor extractor, boolean tracksEnded) {
    extractor.tracksEnded = tracksEnded;
  }
}
