/*
 * Resolves a ViewModelStore from the owner producer on each call; a result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.cyvenor.newbee.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducer constructor(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return (((ownerProducer).invoke() as ViewModelStoreOwner).viewModelStore)
    }
}
