/*
 * Asks for a doubled mini game reward through the BaoQuGameManager singleton. doRequest posts the
 * stored key and parameter, forwards any failure message, and on success reports the fixed
 * successCode given at construction rather than anything read from the response.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.IDoubleListener;
import com.obraren.sceneadsdk.base.common.ad.IGeneralDialogDoubleRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

/**
 * 暴趣小游戏二倍奖励请求
 *
 */
public class BaoQuGameDoubleRequest implements IGeneralDialogDoubleRequest {
    private String requestKey;
    private String requestParam;
    private int successCode;

    public BaoQuGameDoubleRequest(String requestKey, String requestParam, int successCode) {
        this.requestKey = requestKey;
        this.requestParam = requestParam;
        this.successCode = successCode;
    }

    @Override
    public void doRequest(IDoubleListener doubleListener) {
        BaoQuGameManager.getInstance().postData(requestKey, requestParam, new ICommonRequestListener<BaoQuGameResponse>() {
            @Override
            public void onFail(String s) {
                // A null listener is accepted: the post still happens, but its outcome is dropped.
                if (doubleListener != null) {
                    doubleListener.onFail(s);
                }
            }

            @Override
            public void onSuccess(BaoQuGameResponse baoQuGameResponse) {
                if (doubleListener != null) {
                    doubleListener.onSuccess(successCode);
                }
            }
        });
    }
}
