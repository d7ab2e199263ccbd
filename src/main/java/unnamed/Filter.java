package unnamed;

/**
 * 过滤器
 */
public interface Filter<T> {

    /**
     * 是否过滤
     * @param t 过滤的值
     */
    boolean accept(T t);

}
