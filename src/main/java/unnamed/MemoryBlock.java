package unnamed;

import com.google.android.exoplayer2.upstream.Allocation;

/** A block of memory from an {@link AllocationPool}: its bytes start at {@code offset} in {@code data}. */
public final class MemoryBlock {

  public final Allocation allocation;
  public final byte[] data;
  public final int offset;

  public MemoryBlock(Allocation allocation) {
    this.allocation = allocation;
    data = allocation.data;
    offset = allocation.offset;
  }
}
