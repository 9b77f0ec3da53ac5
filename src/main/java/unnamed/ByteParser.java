package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;
import java.nio.charset.Charset;

/** Reads big-endian values from a byte array, at a position that moves with each read. */
public final class ByteParser {

  private final ParsableByteArray bytes;

  public ByteParser(int limit) {
    bytes = new ParsableByteArray(limit);
  }

  /** Makes the array at least {@code limit} bytes long, sets the limit to it and the position to 0. */
  public void reset(int limit) {
    bytes.reset(limit);
  }

  public byte[] getData() {
    return bytes.getData();
  }

  public int getPosition() {
    return bytes.getPosition();
  }

  public void setPosition(int position) {
    bytes.setPosition(position);
  }

  public int bytesLeft() {
    return bytes.bytesLeft();
  }

  public void skipBytes(int length) {
    bytes.skipBytes(length);
  }

  public void readBytes(byte[] target, int offset, int length) {
    bytes.readBytes(target, offset, length);
  }

  /** Copies the next {@code length} bytes into {@code bits} and rewinds it to its first bit. */
  public void readBytesInto(BitReader bits, int length) {
    bytes.readBytes(bits.bits, length);
  }

  public int readUnsignedByte() {
    return bytes.readUnsignedByte();
  }

  public int readUnsignedShort() {
    return bytes.readUnsignedShort();
  }

  public int readInt() {
    return bytes.readInt();
  }

  public long readUnsignedInt() {
    return bytes.readUnsignedInt();
  }

  public String readString(int length, Charset charset) {
    return bytes.readString(length, charset);
  }
}
