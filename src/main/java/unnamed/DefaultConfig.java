/*
 * Subclasses AdPoolBase without adding or overriding any member, so it has exactly the inherited
 * behavior.
 */
package unnamed;

public class DefaultConfig extends AdPoolBase {
}
