/*
 * Holds four string constants, each produced by SecureStrings.decrypt when the interface
 * initializes.
 */
package unnamed;

import com.obraren.zoom.SecureStrings;

public interface ConfigKeys {
  String KEY_1 = SecureStrings.decrypt("");
  String KEY_2 = SecureStrings.decrypt("");
  String KEY_3 = SecureStrings.decrypt("");
  String KEY_4 = SecureStrings.decrypt("");
}
