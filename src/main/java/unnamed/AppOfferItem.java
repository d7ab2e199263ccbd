/*
 * Holds one app-offer entry (title, image address, jump content, ad type) filled through setters;
 * toJson exports only the content and the type under two keys, so the title and the image address
 * never reach the JSON.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.web.appOffer.constant.AppOfferType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class AppOfferItem {
    //标题
    private String title;
    //图片地址
    private String imageUrl;
    //跳转内容
    private String content;
    // 广告类型
    private String type = SecureStrings.decrypt("");

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(@AppOfferType String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put(SecureStrings.decrypt(""), content);
            jsonObject.put(SecureStrings.decrypt(""), type);
        }catch (JSONException e) {
            // A put failure is only logged, and the partly filled object is still returned instead
            // of null.
            LogUtils.loge(SecureStrings.decrypt(""), e);
        }
        return jsonObject;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
