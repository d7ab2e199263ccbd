/*
 * Hosts a SceneWebFragment from the scene ad SDK as a child fragment in fuli_fr_container, loading
 * the URL taken from its arguments. The child is created lazily by addWebFragment once the view is
 * initialized and the fragment is visible to the user. Either onActivityCreated or
 * setUserVisibleHint can trigger this, whichever first sees both conditions. Visibility changes
 * and back presses go to the child once it exists.
 */
package com.obraren.zoom.module.fuli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;
import com.obraren.zoom.R;
import com.obraren.zoom.databinding.FragmentFuliWrapperBinding;

public class SceneSdkWebFragment extends BaseBindingFragment<FragmentFuliWrapperBinding> {

    private SceneWebFragment webFragment;
    private View contentView;
    private String tabName;
    private String tabUrl;
    private boolean paused = false;
    private boolean viewInited = false;
    private boolean userVisible;

    private void readArguments() {
        if (getArguments() != null) {
            tabName = getArguments().getString("key_tab_name", "");
            tabUrl = getArguments().getString("key_tab_url");
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        // Sets the flag that onActivityCreated and setUserVisibleHint both check before adding the
        // child.
        viewInited = true;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && viewInited) {
            addWebFragment();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false while no child exists, leaving the back press unhandled here.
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
    protected FragmentFuliWrapperBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentFuliWrapperBinding.inflate(inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // setUserVisibleHint can arrive before the view exists. In that case viewInited is false
        // and the add waits for onActivityCreated.
        if (isVisibleToUser && viewInited) {
            addWebFragment();
        }
        if (webFragment != null) {
            webFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void lazyLoad() {

    }

    protected void addWebFragment() {
        // The null check keeps repeated calls from adding a second child. commitAllowingStateLoss
        // lets the add run even after state was saved, at the risk of the transaction being lost
        // on restore.
        if (webFragment == null) {
            webFragment = SceneWebFragment.newInstance();
            // readArguments must precede setUrl, which takes tabUrl.
            readArguments();
            webFragment.setUrl(tabUrl);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fuli_fr_container, webFragment, "fuli")
                    .commitAllowingStateLoss();
        }
    }

}
