package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConcatInputStream extends InputStream
{

    private ArrayList<InputStream> streams;
    private int index;

    ConcatInputStream()
    {
        streams = new ArrayList<InputStream>();
    }

    private boolean isEmpty()
    {
        return streams == null || streams.size() <= 0 || index >= streams.size();
    }

    @Override
    public int available() throws IOException
    {
        if (isEmpty())
        {
            return 0;
        }
        return streams.get(index).available();
    }

    @Override
    public void close() throws IOException
    {
        for (InputStream stream : streams)
        {
            stream.close();
        }
    }

    @Override
    public int read() throws IOException
    {
        if (isEmpty())
        {
            return -1;
        }
        int r = streams.get(index).read();
        while (r < 0)
        {
            index += 1;
            if (index < streams.size())
            {
                r = streams.get(index).read();
            }else
            {
                break;
            }
        }
        return r;
    }

    @Override
    public long skip(long byteCount) throws IOException
    {
        throw new IOException();
    }

    public void addStream(InputStream stream) throws Throwable
    {
        streams.add(stream);
    }

    @Override
    public int read(byte buffer[], int byteOffset, int byteCount) throws IOException
    {
        if (isEmpty())
        {
            return -1;
        }
        int n = streams.get(index).read(buffer, byteOffset, byteCount);
        while( n < 0 )
        {
            index += 1;
            if (index < streams.size())
            {
                n = streams.get(index).read(buffer, byteOffset, byteCount);
            }else
            {
                break;
            }
        }
        return n;
    }

}
