/*
 * Concrete AdPoolBase that declares no members and relies on inherited behaviour.
 */
package unnamed;

public class DefaultAdPoolCache extends AdPoolBase {
}
