/*
 * Base activity that sets its layout through data binding and gets a ViewModel of the class that
 * the subclass names.
 */
package com.cyvenor.newbee.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.cyvenor.newbee.vm.NBBaseVM;

/********************************************************
 * <p>
 * Description：需要使用DataBinding和ViewModel时，继承此
 ********************************************************/
public abstract class NBMvvmBaseActivity<VM extends NBBaseVM, DB extends ViewDataBinding> extends NBRootActivity {

    // 持有ViewModel
    public VM mViewModel;
    // 持有DataBinding
    public DB mDataBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding and ViewModel are created only after super.onCreate returns, so they are
        // still null while the base class runs initView and initData.
        super.onCreate(savedInstanceState);
        mDataBinding = createDataBinding();
        mViewModel = createViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDataBinding != null) {
            mDataBinding.unbind();
        }
    }

    public final DB createDataBinding() {
        return DataBindingUtil.setContentView(this, layoutResource());
    }

    public final VM createViewModel() {
        // AndroidViewModelFactory lets the named class take the Application in its constructor,
        // and the provider returns the same instance for this activity on later calls.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(viewModel());
    }

    /**
     * 要显示在页面上的VM类对应的Class文件
     */
    public abstract Class<? extends VM> viewModel();
}
