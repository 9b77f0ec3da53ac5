package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/** A buffer that a {@link SampleDataQueue} reads one sample into, with the sample's {@link CipherInfo}. */
public final class SampleBuffer extends DecoderInputBuffer {

  public final CipherInfo cipherInfo = new CipherInfo();

  public SampleBuffer() {
    super(BUFFER_REPLACEMENT_MODE_NORMAL);
  }

  /** Makes room for {@code length} more bytes in {@code data}, keeping those already written. */
  public void ensureCapacity(int length) {
    ensureSpaceForWrite(length);
  }
}
