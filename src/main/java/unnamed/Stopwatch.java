/*
 * Package-private contract for start, stop and elapsed milliseconds.
 */
package unnamed;

interface Stopwatch {
    void start();
    void stop();
    long elapsedMillis();
}
