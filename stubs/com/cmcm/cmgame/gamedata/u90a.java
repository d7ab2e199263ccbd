package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game SDK's built-in quit recommendations (the game SDK is not served): none.
 */
public final class u90a {
    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> Ⱀ() {
        return new ArrayList<>();
    }
}
