/*
 * Holds endpoint paths and full URLs as interface constants. Most are relative paths under a
 * shared service prefix with funid and appid query parameters, and several embed the product id or
 * channel.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.BucketSdk;

import java.util.Locale;

public interface UrlConstants {

    String URL_FUNID6  = "huyi_frontend_service/common?funid=6&appid=1";

    String URL_FUNID20 = "huyi_frontend_service/common?funid=20&appid=1";

    /**
     * Interface fields are initialized once, when the interface is first initialized, so the
     * product id captured is whatever BucketSdk returns at that moment and later changes are not
     * reflected.
     */
    String URL_FUNID30_TYPE1 = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketSdk.getInstance().getProductId() + "&type=1";

    String URL_FUNID30_TYPE2 = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketSdk.getInstance().getProductId() + "&type=2";

    String URL_FUNID30_TYPE3 = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketSdk.getInstance().getProductId() + "&type=3";

    /**
     * The sa_page_enter value is already percent-encoded and must stay encoded when edited.
     */
    String URL_FUNID44_EXIT_POPUP = "huyi_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97";

    String URL_FUNID46_TYPE2_TAB1 = "huyi_frontend_service/common?funid=46&appid=1&type=2&tab=1";

    String URL_FUNID50 = "huyi_frontend_service/common?funid=50&appid=1";

    String URL_FUNID59_PRODUCT = "huyi_frontend_service/common?funid=59&appid=1&prdid=" + BucketSdk.getInstance().getProductId();

    String URL_FUNID7= "huyi_frontend_service/common?funid=7&appid=1";

    String URL_FUNID10= "huyi_frontend_service/common?funid=10&appid=1";

    String URL_FUNID11= "huyi_frontend_service/common?funid=11&appid=1";

    /**
     * Same value as URL_FUNID50.
     */
    String URL_FUNID50_ALT  = "huyi_frontend_service/common?funid=50&appid=1";

    String URL_FUNID51  = "huyi_frontend_service/common?funid=51&appid=1";

    String URL_FUNID54 = "huyi_frontend_service/common?funid=54&appid=1";

    String URL_FUNID134 = "huyi_frontend_service/common?funid=134&appid=1";

    String URL_FUNID73 = "huyi_frontend_service/common?funid=73&appid=1";


    String URL_CALENDAR = "https://game.service.example/question-frontend/calendar/index";

    String URL_FUNID131 = "huyi_frontend_service/common?funid=131&appid=1";


    /**
     * Ends at topicId=, so a usable URL needs the id concatenated after it.
     */
    String URL_FUNID130_TOPIC = "huyi_frontend_service/common?funid=130&appid=1&ifJnStep=1&topicId=";

    /**
     * Ends at type=, so the type value must be concatenated after it.
     */
    String URL_FUNID135_TYPE = "huyi_frontend_service/common?funid=135&appid=1&type=";

    String URL_FUNID95_BACK = "huyi_frontend_service/common?funid=95&appid=1&type=2&tab=1&back=1";

    /**
     * Formatted once with Locale.CHINA; the product id and the channel resolved from the
     * application context are fixed at interface initialization, which needs Utils.getApp() to be
     * available.
     */
    String URL_POLICY = String.format(Locale.CHINA, "https://commerce.service.example/scenead-frontend/qa/policy?prdid=%s&channel=%s", BucketSdk.getInstance().getProductId(), ChannelResolver.getChannel(Utils.getApp()));

    String URL_AGREEMENT = String.format(Locale.CHINA, "https://commerce.service.example/scenead-frontend/qa/agreement?prdid=%s&channel=%s", BucketSdk.getInstance().getProductId(), ChannelResolver.getChannel(Utils.getApp()));

    /**
     * Hard-codes its own prdid rather than reading it from BucketSdk.
     */
    String URL_LUCKY_STAR_MARKET = "huyi_frontend_service/files/html/lucky_star_market/index.html?scene=CheckScene&prdid=18503";

}
