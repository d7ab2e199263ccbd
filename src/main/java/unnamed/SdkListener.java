/*
 * Declares a listener type that only extends Marker2.
 */
package unnamed;

public interface SdkListener extends Marker2 {

}
