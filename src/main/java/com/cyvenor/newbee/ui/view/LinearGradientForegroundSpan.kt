/*
 * Character span that paints text with a horizontal gradient from startColor to endColor. The
 * gradient restarts every lineLength pixels, and a new shader is built on each draw-state update.
 */
package com.cyvenor.newbee.ui.view

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/*
 * 文字颜色渐变span
 */
class LinearGradientForegroundSpan(
    private val startColor: Int,
    private val endColor: Int,
    private val lineLength: Float
) : CharacterStyle(),
    UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        val shader = LinearGradient(0F, 0F, lineLength, 0F, startColor, endColor, Shader.TileMode.REPEAT)
        tp.setShader(shader)
    }
}
