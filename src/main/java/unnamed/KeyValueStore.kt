/*
 * Abstracts a string-keyed store of ints, longs, strings and booleans. Each getter takes a
 * fallback value, and forNamespace returns a store scoped to a namespace. The companion holds
 * shared separator and digit constants.
 */
package unnamed

interface KeyValueStore {
    fun remove(key: String)

    fun forNamespace(namespace: String): KeyValueStore

    fun putInt(key: String, value: Int)

    fun putString(key: String, value: String)

    fun getInt(key: String, defaultValue: Int): Int

    fun putLong(key: String, value: Long)

    /**
     * This is the only getter with a nullable return, so callers must handle null even when they
     * pass a non-null default.
     */
    fun getString(key: String, defaultValue: String): String?

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getLong(key: String, defaultValue: Long): Long

    fun clear()

    companion object {
        const val SEPARATOR = "|"

        const val UNDERSCORE = "_"

        const val DOUBLE_UNDERSCORE = "__"

        const val ONE = 1

        const val ZERO = 0

    }
}
