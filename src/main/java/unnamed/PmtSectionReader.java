package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.DvbSubtitleInfo;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.EsInfo;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Facilitates the extraction of data from the section-based PMT stream. */
public final class PmtSectionReader implements SectionReader {

  public final TransportStreamExtractor extractor;
  public final BitReader pmtScratch;
  public final SparseArray<TsPayloadReader> payloadReaders;
  public final SparseIntArray trackIdToPid;
  public final int pmtPid;

  /** @param pmtPid The PID that the PMT is being extracted from. */
  public PmtSectionReader(TransportStreamExtractor extractor, int pmtPid) {
    this.extractor = extractor;
    // Five bytes fits one PMT entry header, the largest block read into this scratch.
    pmtScratch = new BitReader(new byte[5], 5);
    payloadReaders = new SparseArray<>();
    trackIdToPid = new SparseIntArray();
    this.pmtPid = pmtPid;
  }

  @Override
  public void consume(ByteParser sectionData) {
    // Only program map sections are handled.
    if (sectionData.readUnsignedByte() != 0x02) {
      return;
    }
    // Every reader created from this section shares the first timestamp corrector.
    TimestampAdjuster timestampCorrector =
        TransportStreamExtractor.getTimestampCorrectors(extractor).get(0);
    // The section syntax indicator must be set.
    if ((sectionData.readUnsignedByte() & 0x80) == 0) {
      return;
    }
    // Skips the low byte of section_length. Its high bits shared the byte read above.
    sectionData.skipBytes(1);
    int programNumber = sectionData.readUnsignedShort();

    // Skip reserved(2), versionNumber(5), currentNextIndicator(1), sectionNumber(8),
    // lastSectionNumber(8) and reserved(3), then read PCR_PID(13).
    sectionData.skipBytes(3);
    sectionData.readBytesInto(pmtScratch, 2);
    pmtScratch.skipBits(3);
    TransportStreamExtractor.setPcrPid(extractor, pmtScratch.readBits(13));

    // Skip reserved(4), then read program_info_length(12).
    sectionData.readBytesInto(pmtScratch, 2);
    pmtScratch.skipBits(4);
    int programInfoLength = pmtScratch.readBits(12);
    sectionData.skipBytes(programInfoLength); // programDescriptors(programInfoLength).

    // Readers left over from an earlier section are dropped before parsing.
    payloadReaders.clear();
    // A PMT provides information about one program. Loop over its entries until the end of
    // the section data.
    trackIdToPid.clear();
    int remainingEntriesLength = sectionData.bytesLeft();
    // Each entry takes 5 + esInfoLength bytes off remainingEntriesLength. For example,
    // esInfoLength 6 removes 11.
    while (remainingEntriesLength > 0) {
      // Read an entry of the PMT.
      sectionData.readBytesInto(pmtScratch, 5);
      // Entries start with streamType(8).
      int entryStreamType = pmtScratch.readBits(8);

      // Skip reserved(3).
      pmtScratch.skipBits(3);
      int entryElementaryPid = pmtScratch.readBits(13);
      // Skip reserved(4).
      pmtScratch.skipBits(4);
      int entryEsInfoLength = pmtScratch.readBits(12);
      int streamDescriptorsStartPosition = sectionData.getPosition();
      int streamDescriptorsEndPosition = streamDescriptorsStartPosition + entryEsInfoLength;

      // Read the descriptors to determine the stream type.
      int streamType = -1;
      String language = null;
      List<DvbSubtitleInfo> subtitleInfos = null;
      while (sectionData.getPosition() < streamDescriptorsEndPosition) {
        int descriptorTag = sectionData.readUnsignedByte();
        int descriptorLength = sectionData.readUnsignedByte();
        int endPosition = sectionData.getPosition() + descriptorLength;
        if (endPosition > streamDescriptorsEndPosition) {
          // Descriptor appears to extend past the end of the descriptors.
          break;
        }
        // A registration identifier changes streamType only when it matches one of the listed
        // values.
        if (descriptorTag == 5) {
          long formatIdentifier = sectionData.readUnsignedInt();
          streamType = formatIdentifier == 1094921523L
              ? TsExtractor.TS_STREAM_TYPE_AC3
              : formatIdentifier == 1161904947L ? TsExtractor.TS_STREAM_TYPE_E_AC3
              : formatIdentifier == 1094921524L ? TsExtractor.TS_STREAM_TYPE_AC4
              : formatIdentifier == 1212503619L ? TsExtractor.TS_STREAM_TYPE_H265 : streamType;
        } else if (descriptorTag == 106) {
          streamType = TsExtractor.TS_STREAM_TYPE_AC3;
        } else if (descriptorTag == 122) {
          streamType = TsExtractor.TS_STREAM_TYPE_E_AC3;
        } else if (descriptorTag == 127) {
          // Tag 127 sets the type only when its first byte is 21.
          if (sectionData.readUnsignedByte() == 21) {
            streamType = TsExtractor.TS_STREAM_TYPE_AC4;
          }
        } else if (descriptorTag == 123) {
          streamType = TsExtractor.TS_STREAM_TYPE_DTS;
        } else if (descriptorTag == 10) {
          language = sectionData.readString(3, StandardCharsets.US_ASCII).trim();
        } else if (descriptorTag == 89) {
          // Each entry is 8 bytes: a 3-byte language, a 1-byte type and 4 bytes of initialization
          // data.
          subtitleInfos = new ArrayList<>();
          while (sectionData.getPosition() < endPosition) {
            String subtitleLanguage = sectionData.readString(3, StandardCharsets.US_ASCII).trim();
            int subtitlingType = sectionData.readUnsignedByte();
            byte[] initializationData = new byte[4];
            sectionData.readBytes(initializationData, 0, 4);
            subtitleInfos.add(new DvbSubtitleInfo(subtitleLanguage, subtitlingType, initializationData));
          }
          streamType = TsExtractor.TS_STREAM_TYPE_DVBSUBS;
        } else if (descriptorTag == 111) {
          streamType = TsExtractor.TS_STREAM_TYPE_AIT;
        }
        // Skips whatever the handler did not read, so unhandled tags are passed over whole.
        sectionData.skipBytes(endPosition - sectionData.getPosition()); // descriptor.
      }
      // Jumps to the descriptor end even after the early break above.
      sectionData.setPosition(streamDescriptorsEndPosition);

      EsInfo esInfo =
          new EsInfo(streamType, language, subtitleInfos,
              Arrays.copyOfRange(sectionData.getData(), streamDescriptorsStartPosition, streamDescriptorsEndPosition));

      // Only types 5 and 6 take the descriptor-derived type, which is -1 when no descriptor set one.
      if (entryStreamType == 6 || entryStreamType == 5) {
        entryStreamType = esInfo.streamType;
      }

      // Each entry has a 5-byte header followed by its descriptors.
      remainingEntriesLength -= entryEsInfoLength + 5;

      // remainingEntriesLength must be reduced before this continue, or skipped entries would never
      // end the loop. PIDs already tracked keep their existing readers.
      if (TransportStreamExtractor.getTrackIds(extractor).get(entryElementaryPid)) {
        continue;
      }
      TsPayloadReader payloadReader =
          TransportStreamExtractor.getPayloadReaderFactory(extractor).createPayloadReader(
              entryStreamType, esInfo);
      // Key and value are both the elementary PID.
      trackIdToPid.put(entryElementaryPid, entryElementaryPid);
      payloadReaders.put(entryElementaryPid, payloadReader);
    }

    // Register the new payload readers with the extractor.
    for (int i = 0, size = trackIdToPid.size(); i < size; i++) {
      int trackId = trackIdToPid.keyAt(i);
      int trackPid = trackIdToPid.valueAt(i);
      // Marking the PID makes later sections skip it, even when the factory returned no reader.
      TransportStreamExtractor.getTrackIds(extractor).put(trackId, true);
      TransportStreamExtractor.getTrackPids(extractor).put(trackPid, true);
      TsPayloadReader sectionPayloadReader = payloadReaders.valueAt(i);
      if (sectionPayloadReader != null) {
        sectionPayloadReader.init(
            timestampCorrector,
            TransportStreamExtractor.getOutput(extractor),
            new TrackIdGenerator(programNumber, trackId, 8192));
        TransportStreamExtractor.getPayloadReaders(extractor).put(trackPid, sectionPayloadReader);
      }
    }

    // Remove the reader of the PMT itself.
    TransportStreamExtractor.getPayloadReaders(extractor).remove(pmtPid);

    TransportStreamExtractor.setRemainingPmts(extractor, 0);
    // The track list is closed here only in mode 0.
    if (TransportStreamExtractor.getMode(extractor) == 0) {
      TransportStreamExtractor.getOutput(extractor).endTracks();
      TransportStreamExtractor.setTracksEnded(extractor, true);
    }
  }

  @Override
  public void onSectionStart(
      TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {}
}
