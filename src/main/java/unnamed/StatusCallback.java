package unnamed;

import com.sdk.engine.UUIDType;

/**
 * 回调接口
 *
 * 用于将执行结果返回给调用者
 *
 */
public interface StatusCallback
{
    /**
     * 执行结果回调
     *
     * @param status   执行状态，取值为 {@link UUIDType}
     * @param message  附带信息
     */
    void onResult(@UUIDType int status, String message);
}
