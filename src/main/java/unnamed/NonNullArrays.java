/*
 * Checks at run time that arrays, including arrays nested up to five levels, hold no null
 * elements, and tells the Checker Framework through @EnsuresNonNull that the argument is non-null
 * afterwards.
 */
package unnamed;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class NonNullArrays {
    @EnsuresNonNull("#1")
    public static <T> T nonNull(T value) {
        // The value is returned unchanged, with no run-time check.
        return value;
    }
    @EnsuresNonNull("#1")
    public static <T> T[] nonNullArray(T[] value) {
        return requireNonNullElements(value);
    }
    @EnsuresNonNull("#1")
    public static <T> T[][] nonNullArray2(T[][] value) {
        return requireNonNullElements(value);
    }
    @EnsuresNonNull("#1")
    public static <T> T[][][] nonNullArray3(T[][][] value) {
        return requireNonNullElements(value);
    }
    @EnsuresNonNull("#1")
    public static <T> T[][][][] nonNullArray4(T[][][][] value) {
        return requireNonNullElements(value);
    }
    @EnsuresNonNull("#1")
    public static <T> T[][][][][] nonNullArray5(T[][][][][] value) {
        return requireNonNullElements(value);
    }
    private static <T> T[] requireNonNullElements(T[] array) {
        // A null array fails here on length; a null element fails in requireNonNullElement on
        // getClass, both with NullPointerException.
        for (int i = 0; i < array.length; i++) {
            requireNonNullElement(array[i]);
        }
        return array;
    }
    private static void requireNonNullElement(Object o) {
        // Recurses only into object arrays: for String[][] {{"a"},{null}} both inner arrays are
        // walked and the null throws, while a plain String or an int[] element ends the walk.
        Class<?> c = o.getClass().getComponentType();
        if (c != null && !c.isPrimitive()) {
            requireNonNullElements((Object[]) o);
        }
    }
    private NonNullArrays() {
        // Thrown even when the constructor is reached through reflection, so the class stays a
        // static-only holder.
        throw new AssertionError("shouldn't be instantiated");
    }
}
