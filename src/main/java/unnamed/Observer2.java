/*
 * Receives a subscription's events: a RequestController on subscribe, then results, an error or
 * completion.
 */
package unnamed;

public interface Observer2<T> {
    /**
     * 订阅成功时回调
     */
    void onSubscribe(RequestController s);

    /**
     * 发送正常结果
     */
    void onNext(T t);

    /**
     * 发送错误结果
     */
    void onError(Throwable e);

    /**
     * 发送完毕
     */
    void onComplete();

}
