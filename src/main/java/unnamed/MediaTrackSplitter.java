package unnamed;

import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;
import java.util.List;

/**
 * Locates the first item and the first "video/mp4" item of a list of container items.
 */
public final class MediaTrackSplitter {
    public static final class Segment {
        public final String mimeType;
        public final String id;
        public final long startOffset;
        public final long endOffset;

        public Segment(String mimeType, String id, long startOffset, long endOffset) {
            this.mimeType = mimeType;
            this.id = id;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }
    }

    public final long duration;
    public final List<Segment> segments;

    public MediaTrackSplitter(long duration, List<Segment> segments) {
        this.duration = duration;
        this.segments = segments;
    }

    public MotionPhotoMetadata buildSplit(long splitOffset) {
        if (segments.size() < 2) {
            return null;
        }
        long firstStart = -1L;
        long firstEnd = -1L;
        long videoStart = -1L;
        long videoLength = -1L;

        boolean foundVideo = false;
        // Walk segments in reverse order; splitOffset tracks the start of the current segment.
        for (int i = segments.size() - 1; i >= 0; --i) {
            Segment segment = segments.get(i);
            foundVideo |= "video/mp4".equals(segment.mimeType);

            long segEnd;
            long segStart;
            if (i == 0) {
                // The first segment always starts at zero.
                segEnd = splitOffset - segment.endOffset;
                segStart = 0L;
            } else {
                segEnd = splitOffset;
                segStart = splitOffset - segment.startOffset;
            }
            splitOffset = segStart;
            if (foundVideo && segStart != segEnd) {
                videoLength = segEnd - segStart;
                videoStart = segStart;
                // Only the first non-empty video segment from the end is taken.
                foundVideo = false;
            }
            if (i == 0) {
                firstStart = segStart;
                firstEnd = segEnd;
            }
        }

        if (videoStart == -1L || videoLength == -1L || firstStart == -1L || firstEnd == -1L) {
            return null;
        }
        return new MotionPhotoMetadata(firstStart, firstEnd, duration, videoStart, videoLength);
    }

}
