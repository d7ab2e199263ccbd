package unnamed;

import java.util.HashMap;

/**
 * 按 key 查找的表（kfmt.dat 的埋点定义）
 */
public final class LookupMap<K, V> extends HashMap<K, V> {
}
