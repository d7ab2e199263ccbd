package keepalive.annotation;

/**
 * Stand-in for the keep-alive SDK's annotation (the SDK is not served): marks a type to keep when code is shrunk.
 */
public @interface Keep {
}
