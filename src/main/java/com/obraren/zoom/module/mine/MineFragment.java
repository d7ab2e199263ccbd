/*
 * Fragment that inflates FragmentMineBinding. Its one behavior opens the /main/AboutUsActivity
 * route when the about-us text is tapped; the other hooks are left empty.
 */
package com.obraren.zoom.module.mine;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.zoom.databinding.FragmentMineBinding;

/**
 * 我的
 */
public class MineFragment extends BaseBindingFragment<FragmentMineBinding> {

    @Override
    protected FragmentMineBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false, so the root is not added to container here; attaching is left
        // to whoever adds the view.
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        // The path must match the @Route of the target activity, or ARouter finds no destination.
        binding.tvAboutUs.setOnClickListener(v -> ARouter.getInstance().build("/main/AboutUsActivity").navigation());
    }

    @Override
    public void lazyLoad() {
    }
}
