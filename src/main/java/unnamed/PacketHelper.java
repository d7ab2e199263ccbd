/*
 * prepare does nothing, so calling it has no effect.
 */
package unnamed;

/**
 * 加密数据包头的准备步骤；当前格式无需额外准备
 */
public final class PacketHelper {
    public static void prepare() {
    }
}
