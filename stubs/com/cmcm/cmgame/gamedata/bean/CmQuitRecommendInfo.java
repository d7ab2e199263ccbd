package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * Stand-in for the game SDK's games to recommend on quitting (the game SDK is not served).
 */
public class CmQuitRecommendInfo {
    private List<QuitRecommendItemBean> quitGameList;
    private boolean fromRemote;

    public List<QuitRecommendItemBean> getQuitGameList() {
        return quitGameList;
    }

    public void setQuitGameList(List<QuitRecommendItemBean> quitGameList) {
        this.quitGameList = quitGameList;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public static class QuitRecommendItemBean {
    }
}
