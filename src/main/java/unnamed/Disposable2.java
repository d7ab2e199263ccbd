package unnamed;

/**
 * 可释放资源
 */
public interface Disposable2 {

	/**
	 * 释放资源
	 */
	void dispose();

}
