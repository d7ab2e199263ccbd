/*
 * Holds a Gson JsonObject that subclasses fill in, and serializes it on demand.
 */
package unnamed;

import com.google.gson.JsonObject;

/**
 * 参数请求体
 */
public class JsonBody {

    protected JsonObject json = new JsonObject();

    public String getJsonString() {
        return json.toString();
    }
}
