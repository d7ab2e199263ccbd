/*
 * Reads one 16-byte entry of a cache index: length at headerSize + entryNum * 16 and offset 8
 * bytes later. For example, headerSize 32 and entry 2 give 64 and 72.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordHeader extends DiskCache3.Record {
    public RecordHeader(BufferReader reader, DiskCache3.CacheStore store, long headerSize, int entryNum) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(8);
        // Byte order follows store.closed: big-endian when set, little-endian otherwise.
        bb.order(store.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long startOff = headerSize + entryNum* 16;
        length = reader.readLong(bb, startOff);
        offset = reader.readLong(bb, startOff + 8);

    }
}
