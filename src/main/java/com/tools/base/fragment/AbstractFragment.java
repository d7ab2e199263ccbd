/*
 * Base fragment that drives setup and tracking. In onCreate, ARouter injects fields from the
 * argument Bundle when arguments exist. onViewCreated runs initView, initData and initEvents in
 * that order. The first onResume calls lazyLoad once per instance. Pause, resume, hidden-state and
 * visibility-hint changes are reported to FragmentTrackHelper. An activity-result launcher is
 * registered at construction, with the fragment itself as the callback, and is handed to
 * subclasses.
 */
package com.tools.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.tool.utils.ProcessUtils2;

public abstract class AbstractFragment extends Fragment implements ActivityResultCallback<ActivityResult> {
    public static final String TAB_NAME_KEY = "TAB_NAME";
    private final String className;
    @Autowired(name = TAB_NAME_KEY)
    protected String tabName;
    /**
     * Never reset after the first onResume, so lazyLoad runs at most once per fragment instance
     * even across view re-creation.
     */
    protected volatile boolean dataInitialized;

    private final ActivityResultLauncher<Intent> activityResultLauncher;

    {
        className = getClass().getName();
        dataInitialized = false;
        // Default shown in the logs when no argument supplies a tab name.
        tabName = "";

        // androidx requires registerForActivityResult before the fragment is created, hence the
        // instance initializer instead of onCreate.
        activityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    public String getTabName() {
        return tabName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Skipped when there are no arguments, since the injector reads from getArguments()
            // without a null check.
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        ProcessUtils2.log("Fragment onPause-" + tabName);
        FragmentTrackHelper.trackFragmentPause(AbstractFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        ProcessUtils2.log("Fragment onResume-" + tabName);
        // lazyLoad runs before the flag is set, so if it throws, the flag stays false and the next
        // onResume tries again.
        if (!dataInitialized) { // 懒加载数据
            lazyLoad();
            dataInitialized = true;
        }
        FragmentTrackHelper.trackFragmentResume(AbstractFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before data and event wiring, so initData and initEvents can rely on
        // what initView created.
        initView();
        initData();
        initEvents();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only logs the result; subclasses that launch through getActivityResultLauncher override
        // this to handle it.
        ProcessUtils2.log(result.toString());
    }

    /**
     * 返回Bundle传递过来的String类型的数据
     */
    protected String getStringArgument(String key) {
        // A missing key, a null Bundle or a value of another type all return "". For example, an
        // int argument of 5 yields "", not "5".
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    protected ActivityResultLauncher<Intent> getActivityResultLauncher() {
        return activityResultLauncher;
    }

    /**
     * 懒加载，保证数据只会被加载一次
     * 在 onResume 之后调用
     */
    public abstract void lazyLoad();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始数据
     */
    protected abstract void initData();

    /**
     * 初始化UI事件
     */
    protected abstract void initEvents();

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * The default returns false; subclasses override it to return true.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden flag so tracking can treat a fragment hidden by a transaction as
        // paused.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
