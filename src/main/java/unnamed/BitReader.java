package unnamed;

import com.google.android.exoplayer2.util.ParsableBitArray;

/** Reads values of any bit length from a byte array, most significant bit first. */
public final class BitReader {

  final ParsableBitArray bits;

  public BitReader(byte[] data, int limit) {
    bits = new ParsableBitArray(data, limit);
  }

  public void skipBits(int count) {
    bits.skipBits(count);
  }

  public int readBits(int count) {
    return bits.readBits(count);
  }
}
