/*
 * Handles a JSON command that opens a sign-in dialog. It parses data and reads a code string and a
 * nested data object under keys produced by SecureStrings.decrypt. Only when the code equals an
 * expected value and the data object exists does it continue. It then maps that object to a
 * QzxSignInDialogBean, builds a SceneAdPath from two of its strings and passes both to
 * SceneAdSdk.showQzxSignInDialog. Any Exception, such as malformed JSON, is printed and swallowed,
 * and every path returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class SignInDialogAction extends ActionHandlerBase {

    @Override
    public boolean showSignInDialog(Context activity, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String codeStr = jsonObject.optString((SecureStrings.decrypt("")));
            JSONObject dataJson = jsonObject.optJSONObject((SecureStrings.decrypt("")));
            if (!TextUtils.isEmpty(codeStr) && codeStr.equals((SecureStrings.decrypt("")))) {
                if(dataJson!=null){
                    QzxSignInDialogBean bizData= JSON.parseObject(dataJson.toString(),QzxSignInDialogBean.class);
                    String userPlatformId=dataJson.optString((SecureStrings.decrypt("")));
                    String rewardId=dataJson.optString((SecureStrings.decrypt("")));
                    SceneAdPath path=new SceneAdPath(userPlatformId,rewardId);
                    SceneAdSdk.showQzxSignInDialog(bizData,path);
                }
            }
        } catch (Exception e) {
            // 不执行后续操作
            e.printStackTrace();
        }
        return false;
    }
}
