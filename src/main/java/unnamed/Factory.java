/*
 * Declares Factory as a member-less interface extending Marker2.
 */
package unnamed;

public interface Factory extends Marker2 {

}
