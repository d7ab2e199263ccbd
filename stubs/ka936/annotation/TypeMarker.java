package ka936.annotation;

/**
 * Stand-in for the keep-alive SDK's type marker annotation (the SDK is not served).
 */
public @interface TypeMarker {
}
