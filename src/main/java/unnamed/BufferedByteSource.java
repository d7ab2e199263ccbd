/*
 * Collects written bytes in one ExposedByteBuffer and exposes them to ByteSourceBase as a size and
 * an InputStream. The buffer is created lazily by the first write. Until then size is 0, the
 * stream is empty and toString returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BufferedByteSource extends ByteSourceBase {

	private ExposedByteBuffer buffer;

	@Override
	public String toString() {
		if (buffer == null) {
			return null;
		}
		byte[] data = buffer.getBuffer();
		if (data == null) {
			return null;
		}
		return com.mob.tools.utils.u2c10.ᔦ(data, 0, buffer.size());
	}

	@Override
	protected long size() throws Throwable {
		return buffer == null ? 0 : buffer.size();
	}

	@Override
	protected InputStream getInputStream() throws Throwable {
		if (buffer == null) {
			return new ByteArrayInputStream(new byte[]{});
		}
		byte[] data = buffer.getBuffer();
		if (data == null || buffer.size() <= 0) {
			return new ByteArrayInputStream(new byte[]{});
		}
		return new ByteArrayInputStream(data, 0, buffer.size());
	}

	public BufferedByteSource write(byte[] data) throws Throwable {
		if (buffer == null) {
			// The first write sizes the buffer to that array's length, and later writes go into
			// the same buffer.
			buffer = new ExposedByteBuffer(data.length);
		}
		buffer.write(data);
		buffer.flush();
		return this;
	}
}
