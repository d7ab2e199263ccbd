/*
 * Process-wide static cache for four configuration objects: ad config, SDK info, quit-recommend
 * info and classify tabs. Each setter is synchronized and ignores null input. All setters except
 * the quit-recommend one also ignore input whose list is empty. A setter replaces an existing
 * value only when the new one reports isFromRemote, so the first value of any origin fills the
 * slot but later local values cannot overwrite it. Getters read the fields without locking.
 */
package unnamed;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public class CmGameCache {

    private static CmGameAdConfig adConfig;

    private static CmGameSdkInfo sdkInfo;

    private static CmQuitRecommendInfo quitRecommendInfo;

    private static CmGameClassifyTabsInfo classifyTabsInfo;

    public static synchronized void setClassifyTabsInfo(CmGameClassifyTabsInfo tabsInfo) {
        if (tabsInfo == null || tabsInfo.getTabs() == null || tabsInfo.getTabs().size() == 0) {
            return;
        }

        // Example: a cached local info followed by another local info keeps the first one, while a
        // new remote info replaces whatever is cached.
        if (classifyTabsInfo == null || tabsInfo.isFromRemote()) {
            classifyTabsInfo = tabsInfo;
        }
    }

    public static CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }

    public static synchronized void setSdkInfo(CmGameSdkInfo info) {
        if (info == null || info.getGameList() == null || info.getGameList().size() == 0) {
            return;
        }

        if (sdkInfo == null || info.isFromRemote()) {
            sdkInfo = info;
        }
    }

    public static CmGameSdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public static synchronized void setQuitRecommendInfo(CmQuitRecommendInfo info) {
        if (info == null) {
            return;
        }
        if (quitRecommendInfo == null || info.isFromRemote()) {
            quitRecommendInfo = info;
        }
    }

    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> getQuitGameList() {
        if (quitRecommendInfo != null && quitRecommendInfo.getQuitGameList() != null && quitRecommendInfo.getQuitGameList().size() > 0) {
            return quitRecommendInfo.getQuitGameList();
        }
        // Fallback when no non-empty list is cached. It wraps the list that Ⱀ() in gamedata.u90a
        // returns and passes it through setQuitRecommendInfo, so that setter's rule decides
        // whether it replaces a cached info. The method then returns whatever list is cached
        // afterward.
        List<CmQuitRecommendInfo.QuitRecommendItemBean> list = com.cmcm.cmgame.gamedata.u90a.Ⱀ();
        CmQuitRecommendInfo info = new CmQuitRecommendInfo();
        info.setQuitGameList(list);
        setQuitRecommendInfo(info);
        return quitRecommendInfo.getQuitGameList();
    }

    public static synchronized void setAdConfig(CmGameAdConfig config) {
        if (config == null || config.getAdConfig() == null || config.getAdConfig().size() == 0) {
            return;
        }

        if (adConfig == null || config.isFromRemote()) {
            adConfig = config;
        }
    }

    public static CmGameAdConfig getAdConfig() {
        return adConfig;
    }

    public static GameInfo findGameById(String gameId) {
        // Ⱀ() in u1f83 is called once for the null check and again for the loop. The first game
        // whose id matches under TextUtils.equals wins; null comes back when the list is null or
        // nothing matches.
        if (com.cmcm.cmgame.u1f83.Ⱀ() != null) {
            for (GameInfo game : com.cmcm.cmgame.u1f83.Ⱀ()) {
                if (TextUtils.equals(gameId, game.getGameId())) {
                    return game;
                }
            }
        }
        return null;
    }

}
