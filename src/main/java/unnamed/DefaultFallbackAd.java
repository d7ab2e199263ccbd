package unnamed;

/**
 * 默认 兜底
 */
public class DefaultFallbackAd extends AdPoolBase {
}
