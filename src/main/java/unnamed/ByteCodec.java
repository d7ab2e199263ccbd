package unnamed;

/**
 * 字节数组转换接口
 */
public interface ByteCodec {

    /**
     * 进行转换操作
     *
     * @param src   需要转换的原始字节数组
     * @param param 转换参数
     * @return 转换后结果
     */
    byte[] transform(byte[] src, int param);

}
