/*
 * Turns a URL into a cache key: the decimal string of its String.hashCode().
 */
package unnamed;

/**
 * 生成url对应的key
 */
public class HashKeyGenerator implements StringTransformer {
    @Override
    public String generate(String imageUrl) {
        return String.valueOf(imageUrl.hashCode());
    }
}
