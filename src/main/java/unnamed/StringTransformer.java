/*
 * Redeclares FileNameGenerator's generate, mapping an image URI to a name.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public interface StringTransformer extends FileNameGenerator {
    String generate(String imageUri);
}
