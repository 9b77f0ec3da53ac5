package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/** Hands out the 65 536-byte memory blocks of a {@link SampleDataQueue} and takes them back. */
public final class AllocationPool {

  public final DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);

  public MemoryBlock allocate() {
    return new MemoryBlock(allocator.allocate());
  }

  public void release(MemoryBlock block) {
    allocator.release(block.allocation);
  }

  /** Gives back the blocks of the chain from {@code head}, up to the first segment without one. */
  public void releaseChain(Segment head) {
    for (Segment segment = head; segment != null && segment.block != null; segment = segment.next) {
      release(segment.block);
    }
  }

  public void trim() {
    allocator.trim();
  }
}
