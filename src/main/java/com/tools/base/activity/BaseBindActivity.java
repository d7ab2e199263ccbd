/*
 * Base activity that inflates a ViewBinding before any hook runs, so every hook can use binding.
 * Subclasses must override either createBinding or inflateBinding. onDestroy calls clearState
 * after the superclass teardown.
 */
package com.tools.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ViewBinding 页面基类。onCreate 中依次：创建并设置布局、ARouter 注入参数、初始化视图、数据、监听。
 * 子类按需覆盖各个钩子，钩子都有空实现。
 */
public abstract class BaseBindActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set before setContentView and before every hook, so the hooks never see it
        // null.
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection runs after the layout is set but before the init hooks, so route extras are
        // already in their fields when initView or initData reads them.
        ARouter.getInstance().inject(this);
        initView();
        initViews();
        onSetup();
        initData();
        initListeners();
        onReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearState runs only after super.onDestroy has returned.
        clearState();
    }

    protected VB createBinding(@NonNull LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    protected VB inflateBinding(@NonNull LayoutInflater inflater) {
        // Reached only when a subclass overrides neither method. It fails on the first onCreate,
        // and the message names the concrete class.
        throw new IllegalStateException(getClass().getName() + " overrides neither createBinding nor inflateBinding");
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void onSetup() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void onReady() {
    }

    protected void clearState() {
    }
}
