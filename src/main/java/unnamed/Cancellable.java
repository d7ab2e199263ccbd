/*
 * Contract for something that can be cancelled with a message and reset.
 */
package unnamed;

public interface Cancellable {

    void cancel(String message);

    void reset();
}
