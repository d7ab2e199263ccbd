package com.obraren.debugtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's debug tools (not served): it keeps the debug pages appended to it and
 * shows each as a dialog of switches over the top activity; flipping a switch that can be clicked
 * hands the new value to its setting.
 */
public final class DebugToolsManager {
    private static DebugToolsManager instance;

    private final List<DebugModel> models = new ArrayList<>();

    public static synchronized DebugToolsManager getInstance(Context context) {
        if (instance == null) {
            instance = new DebugToolsManager();
        }
        return instance;
    }

    public DebugToolsManager appendDebugModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public void show() {
        Activity activity = ActivityUtils.getTopActivity();
        for (DebugModel model : models) {
            List<DebugModelItem> items = model.getItems();
            String[] titles = new String[items.size()];
            boolean[] values = new boolean[items.size()];
            for (int i = 0; i < items.size(); i++) {
                titles[i] = items.get(i).setting.showTitle();
                values[i] = items.get(i).setting.defaultValue();
            }
            new AlertDialog.Builder(activity).setTitle(model.getTitle())
                    .setMultiChoiceItems(titles, values, (dialog, which, checked) -> {
                        if (items.get(which).setting.canClick()) {
                            items.get(which).setting.onChangeValue(activity, checked);
                        }
                    }).show();
        }
    }
}
