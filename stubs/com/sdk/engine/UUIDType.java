package com.sdk.engine;

/**
 * Stand-in for the device-id SDK's annotation of a status value (the SDK is not served).
 */
public @interface UUIDType {
}
