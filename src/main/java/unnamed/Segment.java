package unnamed;

/** A node of a {@link SampleDataQueue}: the absolute positions [start, end) and the block holding them. */
public final class Segment {

  public long startPosition;
  public long endPosition;
  public MemoryBlock block;
  public Segment next;

  public Segment(long startPosition, int length) {
    reset(startPosition, length);
  }

  public void reset(long startPosition, int length) {
    this.startPosition = startPosition;
    endPosition = startPosition + length;
    block = null;
  }

  /** Returns the index in {@code block.data} of the absolute position {@code absolutePosition}. */
  public int toBlockOffset(long absolutePosition) {
    return (int) (absolutePosition - startPosition) + block.offset;
  }

  /** Drops the block and the link, and returns the next segment. */
  public Segment clear() {
    block = null;
    Segment oldNext = next;
    next = null;
    return oldNext;
  }
}
