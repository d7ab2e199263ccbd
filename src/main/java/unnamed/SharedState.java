/*
 * One process-wide static int counter, starting at zero, open to reads and writes from anywhere.
 */
package unnamed;

public class SharedState {

    public static int sharedCounter;


}
