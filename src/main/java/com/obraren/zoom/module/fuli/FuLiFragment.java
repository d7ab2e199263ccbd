package com.obraren.zoom.module.fuli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;
import com.obraren.zoom.R;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.zoom.databinding.FragmentFuliWrapperBinding;

public class FuLiFragment extends BaseBindingFragment<FragmentFuliWrapperBinding> {

    private SceneWebFragment webFragment;
    private String tabName;
    private String tabUrl;
    private boolean paused = false;
    private boolean viewInited = false;
    private boolean userVisible;

    /**
     * Without an arguments bundle, both fields stay null. With one, a missing tab name becomes ""
     * but a missing URL stays null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            tabName = getArguments().getString("key_tab_name", "");
            tabUrl = getArguments().getString("key_tab_url");
        }
    }

    @Override
    protected FragmentFuliWrapperBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentFuliWrapperBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        viewInited = true;
    }

    @Override
    protected void initData() {
    }

    /**
     * The child is added here or in setUserVisibleHint, whichever fires once the view is
     * initialised and visible. viewInited keeps the add from running before the container exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && viewInited) {
            addWebFragment();
        }
    }

    /**
     * Back is consumed only when a child exists and handles it itself.
     */
    @Override
    public boolean onBackPressed() {
        return webFragment != null && webFragment.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser && viewInited) {
            addWebFragment();
        }
        // This runs after the possible add, so a child created just now also receives the current
        // hint.
        if (webFragment != null) {
            webFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * The null check makes repeated calls add the child at most once; a child that the fragment
     * manager restored after a recreation is taken up instead of adding another. commitAllowingStateLoss
     * lets the add run after state is saved, at the cost of the transaction possibly not being
     * restored.
     */
    protected void addWebFragment() {
        if (webFragment == null) {
            webFragment = (SceneWebFragment) getChildFragmentManager().findFragmentByTag("fuli");
        }
        if (webFragment == null) {
            webFragment = SceneWebFragment.newInstance();
            // Arguments are read right before setUrl so it gets the current tabUrl.
            readArguments();
            webFragment.setUrl(tabUrl);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fuli_fr_container, webFragment, "fuli")
                    .commitAllowingStateLoss();
        }
    }
    @Override
    protected void initEvents() {
    }

    @Override
    public void lazyLoad() {
    }
}
