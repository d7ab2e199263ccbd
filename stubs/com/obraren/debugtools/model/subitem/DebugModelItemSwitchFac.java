package com.obraren.debugtools.model.subitem;

import android.content.Context;

/**
 * Stand-in for the maker's debug tools (not served): makes a switch item from its setting.
 */
public class DebugModelItemSwitchFac {
    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItem(setting);
    }

    public interface DebugModelItemSwitch {
        interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            void onChangeValue(Context context, boolean value);

            boolean canClick();
        }
    }
}
