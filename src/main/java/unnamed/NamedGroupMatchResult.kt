/*
 * Looks up a named regex group through java.util.regex.Matcher and supplies a default random
 * source for the platform.
 */
package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher

import kotlin.random.Random

open class NamedGroupMatchResult : PlatformBase() {

    override fun namedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        return if (matchResult is Matcher) {
            val range = matchResult.start(name)..<matchResult.end(name)
            // start gives -1 when the group did not take part in the match, so the result is null.
            if (range.first >= 0) {
                MatchGroup(matchResult.group(name)!!, range)
            } else
                null
        } else {
            // Named lookup works only on a Matcher; any other MatchResult throws.
            throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
        }
    }

    override fun defaultRandom(): Random {
        return DefaultRandomImpl()
    }
}
