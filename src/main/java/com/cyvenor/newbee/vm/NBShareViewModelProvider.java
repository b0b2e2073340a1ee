/*
 * Returns ViewModels kept in the application's store, so every caller asking for one class gets
 * the same instance.
 */
package com.cyvenor.newbee.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyvenor.newbee.NBApplication;

/**
 * <p>
 * ViewModel帮助类: 通过该类来获取当前可以共享的ViewModel对象(该ViewModel对象的生命周期跟应用的周期一致,存在于APP的整个生命周期)
 */

public class NBShareViewModelProvider {

    public static <T extends ViewModel> T get(Class<T> modelClass) {
        return new ViewModelProvider(NBApplication.getIns()).get(modelClass);
    }
}
