/*
 * Reads header fields at fixed absolute offsets from a binary source into the inherited CacheStore
 * fields, in big- or little-endian order. It then hands out marker, segment and record readers
 * that all share this source and this object.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile extends DiskCache3.CacheStore {

    private final BufferReader dataSource;

    public ElfFile(boolean bigEndian, BufferReader reader) throws IOException {
        super();
        // The closed field holds the byte-order flag passed in, as stored here.
        this.closed = bigEndian;
        this.dataSource = reader;
        // Eight bytes fit the widest value read, a long. The single buffer is reused for every
        // read, so its byte order must be set before the first read.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Shorts are read at offsets 16, 54, 56, 58, 60 and 62, and longs at 32 and 40. The long
        // at 32 covers bytes 32 to 39, directly before the one at 40.
        this.pageCount = reader.readShort(buffer, 16L);
        this.lastTouch = reader.readLong(buffer, 32L);
        this.totalBytes = reader.readLong(buffer, 40L);
        this.retryCount = reader.readShort(buffer, 54L);
        this.maxEntries = reader.readShort(buffer, 56L);
        this.flushCount = reader.readShort(buffer, 58L);
        this.blockSize = reader.readShort(buffer, 60L);
        this.bufferCount = reader.readShort(buffer, 62L);
    }

    @Override
    public DiskCache3.Marker readIndex(int index) throws IOException {
        // Each call builds a new reader and nothing is cached, so repeated calls reread the
        // source.
        return new MarkerHeader(this.dataSource, this, index);
    }

    @Override
    public DiskCache3.Segment readSegment(long offset) throws IOException {
        return new SegmentHeader(this.dataSource, this, offset);
    }

    @Override
    public DiskCache3.Record openRecord(long offset, int index) throws IOException {
        return new RecordHeader(this.dataSource, this, offset, index);
    }
}
