/*
 * Adds view binding to AbstractFragment: onCreateView inflates through the subclass's
 * createBinding and returns its root, and getViewModel fetches view models from a chosen owner.
 */
package com.tools.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.base.viewmodel.AbstractViewModel;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment {
    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before onViewCreated, so binding is already set when initView and the other setup
        // hooks run.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    protected <VM extends AbstractViewModel> VM getViewModel(@NonNull ViewModelStoreOwner owner, @NonNull Class<VM> clz) {
        // ViewModelProvider returns the instance already stored in the owner's ViewModelStore for
        // this class, so passing the activity as owner shares one view model across its fragments.
        return new ViewModelProvider(owner).get(clz);
    }

    protected abstract VB createBinding(@NonNull LayoutInflater inflater, ViewGroup container);
}
