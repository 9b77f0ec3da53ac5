package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;
import com.google.android.exoplayer2.util.TimestampAdjuster;

/** Reads the whole sections (PSI tables) of a transport stream. */
public interface SectionReader {

  void onSectionStart(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);

  /** Consumes one section, from its table id to the end of its data (the CRC left off). */
  void consume(ByteParser sectionData);
}
