/*
 * Callback that consumes an InputStream and may throw any Throwable back to its caller.
 */
package unnamed;

import java.io.InputStream;

public interface StreamHandler {
    void handle(InputStream is) throws Throwable;
}
