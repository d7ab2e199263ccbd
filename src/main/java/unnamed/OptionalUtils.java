/*
 * Static helpers that give Optional-style operations to plain references, with null standing for
 * an empty value, so callers can map, filter and fall back to defaults without wrapping anything
 * in Optional.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class OptionalUtils {

    /**
     * The constructor throws even when called through reflection, which keeps the class
     * static-only.
     */
    private OptionalUtils() {throw new AssertionError("shouldn't be instantiated");}

    public static <T, U> U map(T value, Function<? super T, ? extends U> mapper) {
        // A mapper that returns null also gives null, the same as an empty input.
        return value == null ? null : mapper.apply(value);
    }

    public static <T, X extends Throwable> T orElseThrow(T value, Supplier<? extends X> exceptionSupplier) throws X {
        if (value != null) {
            return value;
        } else {
            // The supplier runs only when the value is null.
            throw exceptionSupplier.get();
        }
    }

    public static <T> void ifPresent(T value, Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public static <T> T get(T value) {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        } else {
            return value;
        }
    }

    public static <T> T filter(T value, Predicate<? super T> predicate) {
        if (value != null) {
            // A value that fails the predicate becomes null.
            return !predicate.test(value) ? null : value;
        } else {
            return null;
        }
    }

    public static <T> T orElseGet(T value, Supplier<? extends T> supplier) {
        // Unlike orElse, the fallback is computed only when it is needed.
        return value != null ? value : supplier.get();
    }

    public static <T> T orElse(T value, T other) {
        return value != null ? value : other;
    }

    /**
     * The annotation tells the Checker Framework that the argument is non-null whenever this
     * returns true.
     */
    @EnsuresNonNullIf(expression = "#1", result = true)
    public static boolean isPresent(Object value) {
        return value != null;
    }
}
