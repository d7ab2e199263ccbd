/*
 * Abstraction over an HTTP reply. Its methods mirror HttpURLConnection and may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 一次 HTTP 请求的应答
 */
public interface HttpResponse {
    Map<String, List<String>> getHeaderFields() throws IOException;

    InputStream getErrorStream() throws IOException;

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;
}
