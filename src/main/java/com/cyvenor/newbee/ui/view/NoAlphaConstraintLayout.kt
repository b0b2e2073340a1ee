/*
 * ConstraintLayout whose setAlpha override does nothing, so alpha set through that method leaves
 * this layout unchanged.
 */
package com.cyvenor.newbee.ui.view

import android.content.Context
import android.util.AttributeSet
import skin.support.constraint.SkinCompatConstraintLayout

/**
 * 牺牲alpha属性的ConstraintLayout，请谨慎使用
 */
class NoAlphaConstraintLayout @JvmOverloads constructor(ctx: Context, set: AttributeSet?, i: Int = 0) :
    SkinCompatConstraintLayout(ctx, set, i) {

    override fun setAlpha(f: Float) {
        // alpha changes are ignored
    }
}
