/*
 * Base fragment that inflates its layout through data binding and gets a ViewModel of the class
 * that the subclass names. Once the view exists, it runs initView and then initData.
 */
package com.cyvenor.newbee.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.cyvenor.newbee.vm.NBBaseVM;

/********************************************************
 * <p>
 * Description:需要使用DataBinding和ViewModel时，继承此
 ********************************************************/
public abstract class NBMvvmBaseFragment<VM extends NBBaseVM, DB extends ViewDataBinding> extends NBRootFragment {
    // 持有ViewModel
    public VM mViewModel;
    // 持有DataBinding
    public DB mDataBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created first, and its root becomes the fragment's view.
        mDataBinding = createDataBinding(inflater, container);
        mViewModel = createViewModel();
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, and both run after the binding and ViewModel are set up.
        initView(view, savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDataBinding != null) {
            // Unbinding along with the view lets the binding release its views; mDataBinding
            // itself stays set.
            mDataBinding.unbind();
        }
    }

    public final DB createDataBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DataBindingUtil.inflate(inflater, layoutResource(), container, false);
    }

    public final VM createViewModel() {
        // NewInstanceFactory builds the class through its no-argument constructor, and the
        // ViewModel is scoped to this fragment, so it outlives each recreation of the fragment's
        // view.
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(viewModel());
    }


    public abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @LayoutRes
    public abstract int layoutResource();

    /**
     * 要显示在页面上的VM类对应的Class文件
     */
    public abstract Class<? extends VM> viewModel();
}
