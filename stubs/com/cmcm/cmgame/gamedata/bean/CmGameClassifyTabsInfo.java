package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * Stand-in for one of the game SDK's configs (the game SDK is not served): a list, and whether it
 * came from the server.
 */
public class CmGameClassifyTabsInfo {
    private List<Object> items;
    private boolean fromRemote;

    public List<Object> getTabs() {
        return items;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }
}
