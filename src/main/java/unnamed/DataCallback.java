package unnamed;

public interface DataCallback {

    public void onFinished();

    /**
     * @param result 返回数据
     */
    public void onData(byte[] result);
}
