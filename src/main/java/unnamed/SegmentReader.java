/*
 * Fills a DiskCache3.Segment's fields by reading values from the record at segmentIndex. The
 * record's offset is store.lastTouch plus segmentIndex times store.retryCount.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 读取表中位于 segmentIndex 处的一条记录。
 */
 public class SegmentReader extends DiskCache3.Segment {

    public SegmentReader(BufferReader reader, DiskCache3.CacheStore store, long segmentIndex) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(8);
        // Byte order follows store.closed: big-endian when it is true, little-endian otherwise.
        buf.order(store.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // For example, lastTouch 64, retryCount 48 and index 2 give offset 160, so the fields are
        // read at 160, 168, 176 and 200.
        long off = store.lastTouch + segmentIndex * store.retryCount;
        capacity = reader.readValue(buf, off);
        end = reader.readLong(buf, off + 1 * 8);
        start = reader.readLong(buf, off + 2 * 8);
        hits = reader.readLong(buf, off + 5 * 8);
    }
}
