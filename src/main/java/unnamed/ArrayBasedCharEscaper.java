/*
 * Escapes characters using a per-character replacement table plus a safe range; any other
 * character outside that range goes to the subclass's escapeUnsafe, and transform hands off to
 * escapeFrom at the first character needing change.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.util.Map;

@Beta
@GwtCompatible
public abstract class ArrayBasedCharEscaper extends AbstractCharEscaper{
    private final char[][] replacements;
    private final int replacementsLength;
    private final char safeMin;
    private final char safeMax;

    protected ArrayBasedCharEscaper(CharLookupTable replacements, char safeMin, char safeMax) {
        Preconditions.checkNotNull(replacements);
        this.replacements = replacements.getTable();
        this.replacementsLength = this.replacements.length;
        // 安全范围无效时，所有字符都视为不安全
        if(safeMax < safeMin) {
            // Example: safeMin 'z' and safeMax 'a' become min U+FFFF and max 0, so no char
            // satisfies c >= safeMin && c <= safeMax.
            safeMax = 0;
            safeMin = '\uffff';
        }

        this.safeMin = safeMin;
        this.safeMax = safeMax;
    }

    protected ArrayBasedCharEscaper(Map<Character, String> replacementMap, char safeMin, char safeMax) {
        this(CharLookupTable.of(replacementMap), safeMin, safeMax);
    }

    @Override
    protected final char[] replacementFor(char c) {
        // A table entry wins over the safe range: a char below the table length with a non-null
        // entry is replaced even inside the range.
        if(c < this.replacementsLength) {
            char[] chars = this.replacements[c];
            if(chars != null) {
                return chars;
            }
        }

        return c >= this.safeMin && c <= this.safeMax?null:this.escapeUnsafe(c);
    }

    @Override
    public final String transform(String s) {
        Preconditions.checkNotNull(s);

        for(int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            // Same test as replacementFor, so a string needing no change is returned as the same
            // instance.
            if(ch < this.replacementsLength && this.replacements[ch] != null || ch > this.safeMax || ch < this.safeMin) {
                return this.escapeFrom(s, i);
            }
        }

        return s;
    }

    protected abstract char[] escapeUnsafe(char c);
}
