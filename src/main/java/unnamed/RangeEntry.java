package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * RangeEntry
 */
public class RangeEntry extends DiskCache3.Record {
    /**
     * 构造函数，从缓存中读取一条记录
     *
     * @param buf     BufferReader
     * @param header  CacheStore
     * @param offset  range在header中的偏移位置，单位bytes
     * @param groupId 记录序号
     * @throws IOException 异常
     */
    public RangeEntry(BufferReader buf, DiskCache3.CacheStore header, long offset, int groupId)
            throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN); // 按照header指定的字节序读取
        // 每条记录占8字节，由两个int组成
        long rangeOffset = offset + groupId * 8;
        this.length = buf.readIntAt(buffer, rangeOffset);
        this.offset = buf.readIntAt(buffer, rangeOffset + 4L);
    }
}
