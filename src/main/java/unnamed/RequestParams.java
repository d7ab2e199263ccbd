/*
 * Holds a request's method code, URL, headers and body parameters in final fields; the maps are
 * kept exactly as passed in, so later changes the caller makes to them show through the getters.
 */
package unnamed;

import java.util.HashMap;

public class RequestParams {

    private final int method;
    private final String url;
    private final HashMap<String,String> headers;
    private final HashMap<String ,Object> params;


    public RequestParams(int method, String url, HashMap<String, String> headers, HashMap<String, Object> params) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
