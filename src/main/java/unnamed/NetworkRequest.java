/*
 * Fluent request builder. get or post sets the method code and URL, and addParam or addHeader fill
 * maps. enqueue or send then packs these into RequestParams and hands them to the NetworkClient
 * singleton, which returns a Cancellable.
 */
package unnamed;

import com.obraren.tool.network.core.NetworkClient;
import com.obraren.tool.network.core.ResponseParser;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class NetworkRequest implements RequestApi, RequestBuilder {

    /**
     * 1 is set by get and 2 by post. It stays 0 if neither is called before sending.
     */
    private int method;
    private String url;
    /**
     * Headers and params stay null until the first add, so RequestParams can receive null maps.
     */
    private HashMap<String, String> headers;
    private HashMap<String, Object> params;

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, Object value) {
        if (params == null)
            params = new HashMap<>();
        // A repeated key replaces the earlier value.
        params.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder addHeader(String key, String value) {
        if (headers == null)
            headers = new HashMap<>();
        headers.put(key, value);
        return this;
    }

    /**
     * A later get or post overwrites the method and URL set by an earlier one.
     */
    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public <T> Cancellable enqueue(IResponse<T> response) {
        RequestParams params = new RequestParams(method, url, headers, this.params);
        return NetworkClient.getInstance().execute(params, response);
    }

    @Override
    public <T> Cancellable send(ResponseParser parser, IResponse<T> response) {
        RequestParams params = new RequestParams(method, url, headers, this.params);
        return NetworkClient.getInstance().executeWithParser(parser, params, response);
    }
}
