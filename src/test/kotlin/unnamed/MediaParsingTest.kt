/*
 * Exercises the media parsing pieces under Robolectric. The tests cover SampleDataQueue writing
 * into pooled 65,536-byte blocks and reading samples back, and the encryption and
 * supplemental-data split applied when a sample is read. They also cover a PMT section reader that
 * creates and registers payload readers on a transport stream extractor, and MediaTrackSplitter
 * computing motion photo ranges. The helpers wrap raw bytes in a ByteParser and read one sample
 * into a SampleBuffer flipped for reading. SampleExtras carries the offset and size in and, for
 * encrypted samples, the payload's offset and size back out.
 */
package unnamed

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.extractor.DummyTrackOutput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata
import com.google.android.exoplayer2.upstream.DataReader
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.TimestampAdjuster
import java.io.ByteArrayInputStream
import java.io.EOFException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaParsingTest {

    /**
     * The parser is sized to the input, then its data array is filled.
     */
    private fun parserOf(bytes: ByteArray) = ByteParser(bytes.size).apply { bytes.copyInto(data) }
    /**
     * Taking Ints lets values above 127 be written as plain literals; toByte keeps the low eight
     * bits.
     */
    private fun parserOf(vararg bytes: Int) = parserOf(ByteArray(bytes.size) { bytes[it].toByte() })

    /** Reads (or peeks) the sample at [offset] of [size] bytes and returns the buffer, flipped for reading. */
    private fun SampleDataQueue.take(offset: Long, size: Int, flags: Int = 0, peek: Boolean = false,
                                     extras: SampleExtras = SampleExtras()): SampleBuffer {
        // The flags are set before the read because the queue uses them to decide whether to strip
        // encryption or supplemental headers.
        val buffer = SampleBuffer().apply { setFlags(flags) }
        extras.offset = offset; extras.size = size
        // A peek copies the bytes without moving the queue's read segment.
        if (peek) peekSample(buffer, extras) else readSampleData(buffer, extras)
        // flip sets the limit to the bytes written and the position to zero, so the caller reads
        // from the start.
        return buffer.apply { flip() }
    }

    /**
     * Copies the buffer's remaining bytes, which advances its position.
     */
    private fun bytesOf(buffer: java.nio.ByteBuffer?) = ByteArray(buffer!!.remaining()).also { buffer.get(it) }

    @Test
    fun sampleQueueWritesReadsAndGivesBlocksBack() {
        val pool = AllocationPool()
        val queue = SampleDataQueue(pool)
        // 70,000 bytes span two 65,536-byte blocks: 65,536 in the first and 4,464 in the second.
        val sample = ByteArray(70_000) { (it * 7).toByte() }
        queue.writeFromBuffer(parserOf(sample.copyOf(40_000)), 40_000)
        val input = ByteArrayInputStream(sample, 40_000, 30_000)
        val reader = DataReader { target, offset, length -> input.read(target, offset, length) }
        // With allowEndOfInput set, the reader's -1 at the end of its 30,000 bytes is returned
        // rather than thrown, which ends the loop.
        while (queue.writeFromReader(reader, 70_000, true) != -1) Unit
        // Without allowEndOfInput, the same end of input throws EOFException.
        assertThrows(EOFException::class.java) { queue.writeFromReader(reader, 1, false) }
        assertEquals(70_000L, queue.writePosition)
        assertEquals(2 * 65_536, pool.allocator.totalBytesAllocated)

        assertArrayEquals(sample, bytesOf(queue.take(0, 70_000, peek = true).data))
        // The peek left the read segment at the head.
        assertSame(queue.head, queue.readSegment)
        assertArrayEquals(sample, bytesOf(queue.take(0, 70_000).data))
        // A real read of all 70,000 bytes leaves the read segment on the second block, which
        // starts at 65,536.
        assertEquals(65_536L, queue.readSegment.startPosition)
        queue.rewind()
        assertSame(queue.head, queue.readSegment)

        // Discarding up to 70,000 frees only the first block; the second still covers 65,536 to
        // 70,000 and becomes the head.
        queue.discardTo(70_000)
        assertEquals(65_536, pool.allocator.totalBytesAllocated)
        assertEquals(65_536L, queue.head.startPosition)
        assertSame(queue.head, queue.readSegment)

        // The second block has 131,072 - 70,000 = 61,072 bytes free, so the remaining 4,464 bytes
        // need one new block, making two again.
        queue.writeFromBuffer(parserOf(ByteArray(65_536)), 65_536)
        assertEquals(2 * 65_536, pool.allocator.totalBytesAllocated)
        // reset returns every block to the pool and leaves the head without a block until the next
        // write.
        queue.reset()
        assertEquals(0, pool.allocator.totalBytesAllocated)
        assertEquals(0L, queue.writePosition)
        assertNull(queue.head.block)
        queue.writeFromBuffer(parserOf(5, 6), 2)
        assertArrayEquals(byteArrayOf(5, 6), bytesOf(queue.take(0, 2).data))
    }

    @Test
    fun encryptedAndSupplementalSamplesAreSplit() {
        val queue = SampleDataQueue(AllocationPool())
        // Three samples are laid end to end, 26 + 9 + 7 = 42 bytes written in one call, and are
        // read below at offsets 0, 26 and 35.
        val encrypted = intArrayOf(0x88, 1, 2, 3, 4, 5, 6, 7, 8, 0, 2, 0, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0xA, 0xB, 0xC)
        val supplemental = intArrayOf(0, 0, 0, 3, 1, 2, 3, 9, 8)
        val plainIv = intArrayOf(0x04, 4, 3, 2, 1, 0xD, 0xE)
        queue.writeFromBuffer(parserOf(*encrypted, *supplemental, *plainIv), 42)

        val key = byteArrayOf(42)
        // The mode, the key and the numbers 1 and 9 are copied into the cipher info, with 1 as
        // encryptedBlocks and 9 as clearBlocks; the key is passed on as the same instance.
        val extras = SampleExtras().apply { cipherParams = CipherParams(C.CRYPTO_MODE_AES_CTR, key, 1, 9) }
        val sample = queue.take(0, encrypted.size, C.BUFFER_FLAG_ENCRYPTED, extras = extras)
        with(sample.cipherInfo) {
            // The IV read from the sample is zero-padded to 16 bytes.
            assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0, 0, 0, 0, 0), iv)
            assertEquals(2, numSubSamples)
            assertArrayEquals(intArrayOf(1, 0), clearByteCounts)
            assertArrayEquals(intArrayOf(2, 0), encryptedByteCounts)
            assertSame(key, this.key)
            assertEquals(listOf(C.CRYPTO_MODE_AES_CTR, 1, 9), listOf(mode, encryptedBlocks, clearBlocks))
        }
        // After the read, extras point past the headers, at the 3 payload bytes starting at offset
        // 23.
        assertEquals(23L to 3, extras.offset to extras.size)
        assertArrayEquals(byteArrayOf(0xA, 0xB, 0xC), bytesOf(sample.data))

        // The second sample starts right after the first, at offset 26.
        val split = queue.take(encrypted.size.toLong(), supplemental.size, C.BUFFER_FLAG_HAS_SUPPLEMENTAL_DATA)
        assertArrayEquals(byteArrayOf(1, 2, 3), bytesOf(split.data))
        assertArrayEquals(byteArrayOf(9, 8), bytesOf(split.supplementalData))

        // Without the subsample flag the whole payload after the IV is one encrypted subsample.
        val whole = queue.take(35, plainIv.size, C.BUFFER_FLAG_ENCRYPTED, extras = extras)
        // Offset 35 is 26 + 9, the start of the third sample.
        assertArrayEquals(intArrayOf(0), whole.cipherInfo.clearByteCounts)
        assertArrayEquals(intArrayOf(2), whole.cipherInfo.encryptedByteCounts)
        assertArrayEquals(byteArrayOf(0xD, 0xE), bytesOf(whole.data))
    }

    @Test
    fun pmtSectionCreatesOneInitializedReaderPerStream() {
        val created = mutableListOf<Triple<Int, String?, TsPayloadReader?>>()
        // Every other factory call goes to the delegate; createPayloadReader also records the
        // stream type, the language and the reader it made.
        val factory = object : TsPayloadReader.Factory by DefaultTsPayloadReaderFactory() {
            override fun createPayloadReader(streamType: Int, esInfo: TsPayloadReader.EsInfo) =
                DefaultTsPayloadReaderFactory().createPayloadReader(streamType, esInfo)
                    .also { created += Triple(streamType, esInfo.language, it) }
        }
        val tracks = mutableListOf<Pair<Int, Int>>()
        var trackEnds = 0
        // Records each track's id and type and counts endTracks calls.
        val output = object : ExtractorOutput {
            override fun track(id: Int, type: Int) = DummyTrackOutput().also { tracks += id to type }
            override fun endTracks() { trackEnds++ }
            override fun seekMap(seekMap: SeekMap) {}
        }
        val extractor = TransportStreamExtractor(0, TimestampAdjuster(0), factory, output)
        val pmtReader = object : TsPayloadReader {
            override fun init(adjuster: TimestampAdjuster, output: ExtractorOutput, ids: TsPayloadReader.TrackIdGenerator) {}
            override fun seek() {}
            override fun consume(data: ParsableByteArray, flags: Int) {}
        }
        // A do-nothing reader is registered under the section's own PID 0x1000, so the test can
        // see it removed afterwards.
        extractor.payloadReaders.put(0x1000, pmtReader)
        // Program 1, PCR PID 0x100; PID 0x101: private data with AC-3 and German language
        // descriptors; PID 0x102: H.264 video with a caption service descriptor. The CRC is left off,
        // as section readers pass it.
        val section = intArrayOf(0x02, 0xB0, 0x20, 0, 1, 0xC1, 0, 0, 0xE1, 0x00, 0xF0, 0,
            0x06, 0xE1, 0x01, 0xF0, 9, 0x6A, 1, 0, 0x0A, 4, 'd'.code, 'e'.code, 'u'.code, 0,
            0x1B, 0xE1, 0x02, 0xF0, 9, 0x86, 7, 0xE1, 'e'.code, 'n'.code, 'g'.code, 0, 0xFF, 0xFF)
        val reader = PmtSectionReader(extractor, 0x1000)
        reader.consume(parserOf(*section))

        // The private-data stream reaches the factory as type 129 along with its language, and the
        // video stream has no language.
        assertEquals(listOf(129 to "deu", 0x1B to null), created.map { it.first to it.second })
        // The PCR PID is taken from the section header.
        assertEquals(0x100, extractor.pcrPid)
        // The video reader adds the described caption track, one id increment (8192) further on.
        assertEquals(listOf(0x101 to C.TRACK_TYPE_AUDIO, 0x102 to C.TRACK_TYPE_VIDEO, 0x2102 to C.TRACK_TYPE_TEXT), tracks)
        assertSame(created[0].third, extractor.payloadReaders[0x101])
        assertSame(created[1].third, extractor.payloadReaders[0x102])
        // Once the section is handled, the reader at the PMT's own PID is removed.
        assertNull(extractor.payloadReaders[0x1000])
        // The first stream is marked in trackIds and the second in trackPids.
        assertTrue(extractor.trackIds[0x101] && extractor.trackPids[0x102])
        // endTracks is called once, after all three tracks are added.
        assertEquals(1, trackEnds)

        // Streams already tracked keep their readers; another table id is ignored.
        reader.consume(parserOf(*section))
        // Replacing only the first byte changes the table id.
        reader.consume(parserOf(0x00, *section.copyOfRange(1, section.size)))
        assertEquals(2, created.size)
        assertEquals(3, tracks.size)
    }

    @Test
    fun motionPhotoItemsGiveImageAndVideoRanges() {
        val image = MediaTrackSplitter.Segment("image/jpeg", "Primary", 0, 10)
        val video = MediaTrackSplitter.Segment("video/mp4", "MotionPhoto", 300, 0)
        assertEquals(MotionPhotoMetadata(0, 690, 1234, 700, 300),
            MediaTrackSplitter(1234, listOf(image, video)).buildSplit(1000))
        val other = MediaTrackSplitter.Segment("image/png", "Depth", 300, 0)
        // Null when the second item is not the motion photo video, and below also null when there
        // is no primary image.
        assertNull(MediaTrackSplitter(1234, listOf(image, other)).buildSplit(1000))
        assertNull(MediaTrackSplitter(1234, listOf(video)).buildSplit(1000))
    }
}
