package com.obraren.debugtools.model.subitem;

/**
 * Stand-in for the maker's debug tools (not served): one item of a debug page, a switch and its
 * setting.
 */
public final class DebugModelItem {
    public final DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch setting;

    DebugModelItem(DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch setting) {
        this.setting = setting;
    }
}
