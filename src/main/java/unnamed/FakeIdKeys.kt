/*
 * Holds the key string clientFakeId as a compile-time constant so each lookup uses the same
 * spelling.
 */
package unnamed

object FakeIdKeys {
    const val CLIENT_FAKE_ID = "clientFakeId"
}
