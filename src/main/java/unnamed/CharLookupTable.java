package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Map;

/**
 * Immutable lookup table for characters, based on array lookups. This data structure
 * internally contains an array, with size determined at construction time, one greater than the
 * highest {@code char} key in the provided map of substitutions.
 *
 * <p>An entry in the array is null if there is no corresponding substitution.
 */
@Beta
@GwtCompatible
public final class CharLookupTable {
  private static final char[][] emptyTable = new char[0][0];

  private final char[][] table;

  private CharLookupTable(char[][] table) {
    this.table = table;
  }

  /**
   * Builds up the actual table with the provided map. Package-private for testing purposes.
   */
  @VisibleForTesting
  static char[][] buildTable(Map<Character, String> substitutions) {
    Preconditions.checkNotNull(substitutions);
    if (substitutions.isEmpty()) {
      return emptyTable;
    } else {
      char[][] table = new char[Collections.max(substitutions.keySet()) + 1][];
      for (char c : substitutions.keySet()) {
        table[c] = substitutions.get(c).toCharArray();
      }
      return table;
    }
  }

  /**
   * Constructs and returns the new CharLookupTable based on the provided substitution map.
   *
   * @param substitutions a map from character values to the substitutions to use
   * @return the CharLookupTable representation of the substitutions
   */
  public static CharLookupTable of(Map<Character, String> substitutions) {
    return new CharLookupTable(buildTable(substitutions));
  }

  char[][] getTable() {
    return table;
  }
}
