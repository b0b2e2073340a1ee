/*
 * An image span that centres its drawable vertically on the text line instead of sitting it on the
 * baseline.
 */
package com.cyvenor.newbee.ui.view.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenterAlignImageSpan constructor(context: Context, resourceId: Int ): ImageSpan(context, resourceId) {

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = getDrawable()
        val fm = paint.fontMetricsInt
        // With baseline y=100, ascent=-30 and descent=10, the line midpoint is (200-20)/2=90; a
        // drawable 40 tall then starts at 70 and spans 70..110.
        val transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.bounds.bottom / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
