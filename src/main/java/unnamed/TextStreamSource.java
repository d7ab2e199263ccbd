/*
 * Collects text via chained append calls and exposes it as UTF-8 bytes, re-encoding the current
 * buffer on each length query or stream open.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TextStreamSource extends ByteSourceBase {

    private StringBuilder buffer = new StringBuilder();

    @Override
    public String toString(){
        return buffer.toString();
    }

    @Override
    protected long getContentLength() throws Throwable{
        // Byte count, not char count: "é" gives 2.
        return buffer.toString().getBytes("utf-8").length;
    }

    @Override
    protected InputStream openStream() throws Throwable{
        byte[] content = buffer.toString().getBytes("utf-8");
        return new ByteArrayInputStream(content);
    }

    public TextStreamSource append(String text){
        buffer.append(text);
        return this;
    }
}
