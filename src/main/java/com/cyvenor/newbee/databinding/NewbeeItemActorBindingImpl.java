/*
 * Binds an NBActorBean to an actor item made of a root LinearLayout, an avatar image, a name text
 * and a play-part text. setActor and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads the actor's fields once
 * and pushes them to the views. Bit 0x1 marks a new actor and 0x2 a full refresh, and either one
 * re-renders every view. The play-part text is hidden when the play part is empty.
 */
package com.cyvenor.newbee.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;

public class NewbeeItemActorBindingImpl extends NewbeeItemActorBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // With both tables null, every view in the bindings array is located by its binding tag,
        // not by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView2;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public NewbeeItemActorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 avatar, 2 name text, 3 play-part text. The second
        // constructor casts each slot in this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NewbeeItemActorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tag of each bound view, which was only needed to locate the view
        // during mapBindings.
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.playPart.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views reflect the current actor (null until
        // setActor) without waiting for a setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already makes executeBindings update
                // every view, so a pending 0x1 need not survive.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the constructor's initial value, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the actor id is accepted. Any other id returns false and changes nothing, and a
        // value that is not an NBActorBean fails at the cast.
        if (BR.actor == variableId) {
            setActor((com.cyvenor.newbee.model.filmdetail.NBActorBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActor(@Nullable com.cyvenor.newbee.model.filmdetail.NBActorBean Actor) {
        this.mActor = Actor;
        synchronized(this) {
            // 0x1 marks the actor as changed. notifyPropertyChanged then informs observers of
            // BR.actor, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actor);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The actor is not observed field by field, so edits inside the same NBActorBean instance
        // only show after setActor or invalidateAll is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets setters called during this pass set fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String actorActorName = null;
        com.cyvenor.newbee.model.filmdetail.NBActorBean actor = mActor;
        java.lang.String actorPlayPart = null;
        java.lang.String stringValueOfActorGetPlayPartAndMgtvNewbeePlayPart = null;
        java.lang.String actorAvatar = null;
        android.content.res.Resources playPartResources = null;
        java.lang.String playPartResourcesGetStringPlayPartActorGetPlayPart = null;
        java.lang.String playPartResourcesGetStringPlayPartActorGetPlayPartMgtvNewbeePlayPart = null;
        boolean actorPlayPartJavaLangStringIsEmpty = false;
        int playPartVISIBLEGONE = 0;

        // 0x3 covers both the actor bit and the full-refresh bit, so either one recomputes every
        // value below.
        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null actor every string stays null. The name and avatar are bound as
                    // null, the play part counts as empty, and the concatenated text becomes the
                    // resource prefix followed by "null", while the view is hidden.
                    if (actor != null) {
                        // read actor.actorName
                        actorActorName = actor.getActorName();
                        // read actor.playPart
                        actorPlayPart = actor.getPlayPart();
                        // read actor.playPart
                        stringValueOfActorGetPlayPartAndMgtvNewbeePlayPart = actor.getPlayPart();
                        // read actor.avatar
                        actorAvatar = actor.getAvatar();
                    }


                    // read TextUtils.isEmpty(actor.playPart)
                    actorPlayPartJavaLangStringIsEmpty = TextUtils.isEmpty(actorPlayPart);
                if((dirtyFlags & 0x3L) != 0) {
                    if(actorPlayPartJavaLangStringIsEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                    // read TextUtils.isEmpty(actor.playPart) ? View.GONE : View.VISIBLE
                    playPartVISIBLEGONE = ((actorPlayPartJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    // read playPart.getResources()
                    playPartResources = playPart.getResources();
                    // read playPart.getResources().getString(R.string.newbee_play_part)
                    playPartResourcesGetStringPlayPartActorGetPlayPart = playPartResources.getString(R.string.newbee_play_part);
                    // read playPart.getResources().getString(R.string.newbee_play_part) + stringValueOfActorGetPlayPartAndMgtvNewbeePlayPart
                    playPartResourcesGetStringPlayPartActorGetPlayPartMgtvNewbeePlayPart = playPartResourcesGetStringPlayPartActorGetPlayPart + stringValueOfActorGetPlayPartAndMgtvNewbeePlayPart;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar URL, possibly null, goes to the app's bindCover adapter together with the
            // newbee_dp_4 dimension, which getDimension returns in pixels, and a null last
            // argument.
            com.cyvenor.newbee.ui.databinding.ImageUrlBindAdapter.bindCover(this.avatar, actorAvatar, this.avatar.getResources().getDimension(R.dimen.newbee_dp_4), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, actorActorName);
            this.playPart.setVisibility(playPartVISIBLEGONE);
            // The text is the newbee_play_part string with the play part appended directly and no
            // separator added here. Visibility is set first, but the text is still written when
            // the view is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playPart, playPartResourcesGetStringPlayPartActorGetPlayPartMgtvNewbeePlayPart);
        }
    }
}
