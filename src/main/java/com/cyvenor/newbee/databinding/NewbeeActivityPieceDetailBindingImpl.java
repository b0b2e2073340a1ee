/*
 * Binds the collection detail layout: five slots hold the root, back button, title, list and
 * loading mask, and the four non-root views become the base class's fields. Setting the callback
 * or invalidating marks dirty bits and requests a rebind; executeBindings consumes the bits and
 * sets the back button's click listener once on a full invalidation. Each click looks up the
 * current callback, so a later setCallback takes effect without rebinding the listener.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;

public class NewbeeActivityPieceDetailBindingImpl extends NewbeeActivityPieceDetailBinding implements com.cyvenor.newbee.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id: tv_title in slot 2, rv_teleplay in 3, loading_mask in 4; slot 0 is
        // the root, slot 1 the back button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.rv_teleplay, 3);
        sViewsWithIds.put(R.id.loading_mask, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    public NewbeeActivityPieceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public NewbeeActivityPieceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's order ivBack, loadingMask, rvTeleplay, tvTitle,
        // which takes slots 1, 4, 3 and 2 in that order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.cyvenor.newbee.generated.callback.OnClickListener(this, 1);
        // Requests the first pass, which is where the back button gets its listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, the full-invalidation bit that executeBindings
                // checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.callback == variableId) {
            setCallback((com.cyvenor.newbee.ui.activity.NBPieceDetailActivity.Callback) variable);
        }
        else {
            // Only BR.callback belongs to this layout; returning false reports that the variable
            // was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.cyvenor.newbee.ui.activity.NBPieceDetailActivity.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the bindable callback property are told first, then a rebind is queued.
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps bits set during this pass for the
            // following one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A changed callback alone needs no work here because the listener fetches mCallback when
        // clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cyvenor.newbee.ui.activity.NBPieceDetailActivity.Callback callback = mCallback;
        boolean callbackJavaLangObjectNull = false;

        // A click while the callback is null is ignored.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {

            callback.onBack();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
