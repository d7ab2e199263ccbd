package unnamed;

import com.obraren.zoom.SecureStrings;

public interface ConfigKeys {
  String KEY_1 = SecureStrings.decode("");
  String KEY_2 = SecureStrings.decode("");
  String KEY_3 = SecureStrings.decode("");
  String KEY_4 = SecureStrings.decode("");
}
