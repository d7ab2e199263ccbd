package com.cmcm.cmgame;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

import unnamed.CmGameCache;

/**
 * Stand-in for the game SDK's access to its game list (the game SDK is not served): the games of
 * the SDK info in the cache, or null before there is one.
 */
public final class u1f83 {
    public static List<GameInfo> Ⱀ() {
        CmGameSdkInfo info = CmGameCache.getSdkInfo();
        return info == null ? null : info.getGameList();
    }
}
