/*
 * Escapes characters through a replacement table indexed by char value, treats a closed [min, max]
 * range as safe, and hands every other character to the subclass's escapeUnsafe. escape and
 * nextEscapedIndex run a fast char-only check and switch to the slow path at the first character
 * that fails it; escapeSlot gives the answer for a single character.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.util.Map;

@Beta
@GwtCompatible
public abstract class ArrayCharEscaper extends Escaper {

	private final char[][] table;
	private final int maxSafeChar;
	private final int minSafeChar;
	private final int tableLength;


	/**
	 * Char copies of the safe range for the fast scan, capped below the surrogates so that
	 * surrogate chars always take the slow path.
	 */
	private final char minSafeCharSlot;
	private final char maxSafeCharSlot;


	protected ArrayCharEscaper(Map<Character, String> escapeMap, int min, int max, String assumedUnsafePlaceholder) {
		this(CharLookupTable.of(escapeMap), min, max, assumedUnsafePlaceholder);
	}

	protected abstract char[] escapeUnsafe(int index);

	@Override
	protected final char[] escapeSlot(int chr) {
		// A table entry wins over the safe range, and chars at or past tableLength skip the
		// lookup.
		if (chr < tableLength) {
			char[] result = table[chr];
			if (result != null) {
				return result;
			}
		}
		if (chr >= minSafeChar && chr <= maxSafeChar) {
			return null;
		} else {
			return escapeUnsafe(chr);
		}
	}

	@Override
	public final String escape(String s) {
		Preconditions.checkNotNull(s);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c < tableLength && table[c] != null) || c > maxSafeCharSlot || c < minSafeCharSlot) {
				s = escapeSlow(s, i);
				break;
			}
		}
		return s;
	}

	@Override
	protected final int nextEscapedIndex(CharSequence str, int start, int end) {
		while (start < end) {
			char c = str.charAt(start);
			if ((c < tableLength && table[c] != null) || c > maxSafeCharSlot || c < minSafeCharSlot) {
				break;
			}
			start++;
		}
		return start;
	}


	protected ArrayCharEscaper(CharLookupTable map, int min, int max, String assumedUnsafePlaceholder) {
		Preconditions.checkNotNull(map);
		table = map.getTable();
		tableLength = table.length;
		// An inverted range means no character is safe: min MAX_VALUE and max -1 match nothing.
		if (max < min) {
			max = -1;
			min = Integer.MAX_VALUE;
		}
		minSafeChar = min;
		maxSafeChar = max;
		// A range starting at 0xD800 or above sets the min slot to MAX_VALUE and the max slot to
		// 0, so every char fails the fast check. For example, min 0x20 and max 0xFFFF give slots
		// 0x20 and 0xD7FF.
		if (min >= Character.MIN_SURROGATE) {
			minSafeCharSlot = Character.MAX_VALUE;
			maxSafeCharSlot = Character.MIN_VALUE;
		} else {
			minSafeCharSlot = (char)min;
			maxSafeCharSlot = (char)Math.min(max, Character.MIN_SURROGATE - 1);
		}
	}
}
