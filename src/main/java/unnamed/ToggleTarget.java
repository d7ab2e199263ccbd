/*
 * Switchable item exposing its enabled flag and an EventPrecondition holder.
 */
package unnamed;

public interface ToggleTarget {
    boolean isEnabled();
    void setEnabled(boolean enabled);
    EventPrecondition getHolder();
}
