package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataReader;
import java.io.EOFException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A queue of media samples.
 */
public final class SampleDataQueue {

  /**
   * Segments span 65536 bytes each, and scratch grows only through reset(n). This size just covers
   * the 4- and 6-byte reads that are most common.
   */
  private static final int INITIAL_SCRATCH_SIZE = 32;

  public final AllocationPool allocator;
  public final ByteParser scratch;

  public Segment head;
  public Segment readSegment;
  public Segment writeSegment;

  public long writePosition;

  /**
   * @param allocator An {@link AllocationPool} from which allocations for media samples can be obtained.
   */
  public SampleDataQueue(AllocationPool allocator) {
    this.allocator = allocator;
    // The first segment covers positions [0, 65536) and gets no memory block until prepareWrite
    // runs.
    Segment newSegment = new Segment(0, C.DEFAULT_BUFFER_SEGMENT_SIZE);
    this.scratch = new ByteParser(INITIAL_SCRATCH_SIZE);
    head = newSegment;
    readSegment = newSegment;
    writeSegment = newSegment;
  }

  /** Returns the absolute position up to which data has been written. */
  public long getWritePosition() {
    return writePosition;
  }

  /** Clears the queue and returns its allocations so they can be reused. */
  public void reset() {
    // A head without a block has nothing to give back to the allocator.
    if (head.block != null) {
      allocator.releaseChain(head);
      head.clear();
    }
    // Positions start again at 0, so any earlier absolute positions are no longer valid.
    head.reset(0, C.DEFAULT_BUFFER_SEGMENT_SIZE);
    readSegment = head;
    writeSegment = head;
    writePosition = 0;
    allocator.trim();
  }

  /**
   * Appends {@code length} bytes read from {@code source} to the queue.
   *
   * @param source The data to append.
   * @param length The number of bytes to append.
   */
  public void writeFromBuffer(ByteParser source, int length) {
    // prepareWrite caps each step at the end of the segment. For example, at writePosition 65000 a
    // length of 1000 goes in as 536 bytes, then 464 bytes into the next segment.
    while (length > 0) {
      int bytesAppended = prepareWrite(length);
      source.readBytes(writeSegment.block.data, writeSegment.toBlockOffset(writePosition), bytesAppended);
      length -= bytesAppended;
      advanceWritePosition(bytesAppended);
    }
  }

  /**
   * Reads a sample from the queue, fills in its encryption data if present, writes the sample
   * data into the buffer and advances the read position past it.
   *
   * @param target The holder into which the current sample data should be written.
   * @param info            A {@link SampleExtras} containing the position and cryptographic data
   *                                      for the sample to be read.
   */
  public void readSampleData(SampleBuffer target, SampleExtras info) {
    // Only this method moves readSegment. Both this method and peekSample still advance
    // info.offset and shrink info.size.
    readSegment = readSample(readSegment, target, info, scratch);
  }

  /**
   * Reads the next sample into {@code target} like {@link #readSampleData}, but without advancing
   * the read position.
   *
   * @param target   The holder to peek the next sample data into.
   * @param info              A {@link SampleExtras} containing the offset and encryption data for
   *                                        the current sample.
   */
  public void peekSample(SampleBuffer target, SampleExtras info) {
    readSample(readSegment, target, info, scratch);
  }

  /**
   * Writes data from {@code input} into the queue.
   *
   * @param input The source of the data.
   * @param length The maximum length to write.
   * @param allowEndOfInput Whether reaching the end of the input returns -1 instead of throwing.
   * @return The number of bytes written, or -1 if the input has ended.
   */
  public final int writeFromReader(DataReader input, int length, boolean allowEndOfInput) {
    try {
      int bytesToWrite = prepareWrite(length);
      Segment segment = this.writeSegment;
      // On -1 the write position is left as it was.
      int bytesRead = input.read(segment.block.data, segment.toBlockOffset(writePosition), bytesToWrite);
      if (bytesRead == -1) {
        if (!allowEndOfInput) {
          throw new EOFException();
        }
        return -1;
      }
      advanceWritePosition(bytesRead);
      return bytesRead;
    } catch (Throwable thrown) {
      // Checked exceptions from the reader, including the EOFException above, leave here
      // unchecked.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Discards up to but not including an absolute position of the queue.
   *
   * @param absolutePosition The absolute position up to which data should be discarded.
   */
  public void discardTo(long absolutePosition) {
    // -1 means there is nothing to discard.
    if (absolutePosition == -1) {
      return;
    }
    // Whole segments that end at or before absolutePosition are released. A segment that is only
    // partly covered is kept. clear() returns the segment that becomes the new head.
    while (absolutePosition >= head.endPosition) {
      allocator.release(head.block);
      head = head.clear();
    }
    // If we discarded the segment that readSegment was pointing to then we need to update it.
    if (readSegment.startPosition < head.startPosition) {
      readSegment = head;
    }
  }

  /**
   * Rewinds the read position to the start of the queue.
   */
  public void rewind() {
    readSegment = head;
  }

  /**
   * Makes sure the write segment has memory and returns how many of {@code sizeToWrite} bytes fit
   * into it.
   */
  public int prepareWrite(int sizeToWrite) {
    // Allocating lazily also links the next segment, so advanceWritePosition always has a segment
    // to move on to.
    if (writeSegment.block == null) {
      MemoryBlock allocation = allocator.allocate();
      Segment nextSegment = new Segment(writeSegment.endPosition, C.DEFAULT_BUFFER_SEGMENT_SIZE);
      writeSegment.block = allocation;
      writeSegment.next = nextSegment;
    }
    // Example: with endPosition 131072, writePosition 130000 and sizeToWrite 4096, this returns
    // 1072.
    return Math.min(sizeToWrite, (int) (writeSegment.endPosition - writePosition));
  }

  /** Advances the write position by {@code length}. */
  public void advanceWritePosition(int length) {
    writePosition += length;
    // The write segment moves only on an exact hit of the end. prepareWrite keeps writes from
    // going past it.
    if (writePosition == writeSegment.endPosition) {
      writeSegment = writeSegment.next;
    }
  }

  /** Returns the segment that holds {@code position}, starting the search at {@code segment}. */
  public static Segment readSeek(
      Segment segment, long position) {
    // The position must lie within the linked chain, otherwise next becomes null.
    while (position >= segment.endPosition) {
      segment = segment.next;
    }
    return segment;
  }

  /** Copies {@code length} bytes starting at {@code position} into {@code target}. */
  public static Segment readToBuffer(
      Segment segment, long position, ByteBuffer target, int length) {
    Segment currentSegment = readSeek(segment, position);
    int remaining = length;
    while (remaining > 0) {
      int toCopy = Math.min(remaining, (int) (currentSegment.endPosition - position));
      target.put(currentSegment.block.data, currentSegment.toBlockOffset(position), toCopy);
      remaining -= toCopy;
      position += toCopy;
      if (position == currentSegment.endPosition) {
        currentSegment = currentSegment.next;
      }
    }
    // When the copy ends exactly on a boundary, the returned segment is the next one. target needs
    // room for length bytes.
    return currentSegment;
  }

  /** Copies {@code length} bytes starting at {@code position} into {@code target}. */
  public static Segment readToArray(
      Segment segment, long position, byte[] target, int length) {
    Segment currentSegment = readSeek(segment, position);
    int remaining = length;
    while (remaining > 0) {
      int toCopy = Math.min(remaining, (int) (currentSegment.endPosition - position));
      // length - remaining is how many bytes have already been copied into target.
      System.arraycopy(currentSegment.block.data, currentSegment.toBlockOffset(position), target, length - remaining, toCopy);
      remaining -= toCopy;
      position += toCopy;
      if (position == currentSegment.endPosition) {
        currentSegment = currentSegment.next;
      }
    }
    return currentSegment;
  }

  /**
   * Reads the sample described by {@code info} starting at {@code segment} into {@code target}
   * and returns the segment at which reading stopped.
   */
  public static Segment readSample(
      Segment segment,
      SampleBuffer target,
      SampleExtras info,
      ByteParser scratch) {
    Segment currentSegment;
    if (target.isEncrypted()) {
      long offset = info.offset;
      // With no subsample flag there is a single subsample, and the whole rest of the sample is
      // encrypted.
      int subsampleCount = 1;
      // Read the signal byte: subsample flag and IV size.
      scratch.reset(1);
      Segment afterSignal = readToArray(segment, offset, scratch.getData(), 1);
      long position = offset + 1L;
      byte[] signalData = scratch.getData();
      int index = 0;
      byte signalByte = signalData[0];
      // The top bit of the signal byte is the subsample flag and the low 7 bits give the IV size.
      int subsampleFlag = signalByte & 0x80;
      int ivSize = signalByte & 0x7f;
      CipherInfo cipherInfo = target.cipherInfo;
      byte[] iv = cipherInfo.iv;
      if (iv == null) {
        cipherInfo.iv = new byte[16];
      } else {
        // The IV array is reused and zeroed, so an IV shorter than the array ends in zeros.
        Arrays.fill(iv, (byte) 0);
      }
      boolean subsampleEncryption = subsampleFlag != 0;
      currentSegment = readToArray(afterSignal, position, cipherInfo.iv, ivSize);
      position += ivSize;
      if (subsampleEncryption) {
        scratch.reset(2);
        currentSegment = readToArray(currentSegment, position, scratch.getData(), 2);
        position += 2L;
        subsampleCount = scratch.readUnsignedShort();
      }
      int[] clearCounts = cipherInfo.clearByteCounts;
      // Arrays are reused when they are long enough. They may be longer than subsampleCount, which
      // is why the count goes to set().
      int[] clearByteCounts =
          clearCounts == null || clearCounts.length < subsampleCount ? new int[subsampleCount] : clearCounts;
      int[] encryptedCounts = cipherInfo.encryptedByteCounts;
      int[] encryptedByteCounts =
          encryptedCounts == null || encryptedCounts.length < subsampleCount ? new int[subsampleCount] : encryptedCounts;
      if (subsampleEncryption) {
        // Each subsample entry is a clear count (2 bytes) and an encrypted count (4 bytes).
        int subsampleDataSize = subsampleCount * 6;
        scratch.reset(subsampleDataSize);
        currentSegment = readToArray(currentSegment, position, scratch.getData(), subsampleDataSize);
        position += subsampleDataSize;
        scratch.setPosition(0);
        for (; index < subsampleCount; index++) {
          clearByteCounts[index] = scratch.readUnsignedShort();
          encryptedByteCounts[index] = scratch.readInt();
        }
      } else {
        clearByteCounts[0] = 0;
        // Example: size 1000 with an 8-byte IV leaves 1000 - 9 = 991 encrypted bytes.
        encryptedByteCounts[0] = info.size - (int) (position - info.offset);
      }
      CipherParams cipherParams = info.cipherParams;
      cipherInfo.set(subsampleCount, clearByteCounts, encryptedByteCounts, cipherParams.key, cipherInfo.iv,
          cipherParams.mode, cipherParams.encryptedBlocks, cipherParams.clearBlocks);
      // Move past the encryption data.
      long startOffset = info.offset;
      // Taking the header off offset and size leaves info describing only the payload.
      int bytesRead = (int) (position - startOffset);
      info.offset = startOffset + bytesRead;
      info.size -= bytesRead;
    } else {
      currentSegment = segment;
    }

    Segment result;
    if (target.hasSupplementalData()) {
      // The sample data is prefixed by its size; the rest is supplemental data.
      scratch.reset(4);
      Segment afterSize = readToArray(currentSegment, info.offset, scratch.getData(), 4);
      int sampleSize = scratch.readInt();
      info.offset += 4L;
      info.size -= 4;

      target.ensureCapacity(sampleSize);
      Segment afterSample = readToBuffer(afterSize, info.offset, target.data, sampleSize);
      info.offset += sampleSize;
      // Example: size 504, so 500 after the prefix. With sampleSize 300 that leaves 200
      // supplemental bytes.
      int supplementalSize = info.size - sampleSize;
      info.size = supplementalSize;

      ByteBuffer supplementalData = target.supplementalData;
      // A buffer that is large enough is reused. clear() resets its position and limit before the
      // copy.
      if (supplementalData != null && supplementalData.capacity() >= supplementalSize) {
        ((Buffer) target.supplementalData).clear();
      } else {
        target.supplementalData = ByteBuffer.allocate(supplementalSize);
      }
      result = readToBuffer(afterSample, info.offset, target.supplementalData, info.size);
    } else {
      target.ensureCapacity(info.size);
      result = readToBuffer(currentSegment, info.offset, target.data, info.size);
    }
    return result;
  }

  /** Rethrows {@code thrown} without requiring it to be declared. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so a checked exception passes through. The return type lets callers
    // write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
