/*
 * Contract for jumping to a position; failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

public interface Seeker {

    /**
     * 跳转到{@code time}处
     */
    void seek(long time) throws IOException;
}
