/*
 * Draws a box bitmap and then an animated water surface whose level follows progress from 0 to
 * 100. animateWave starts a CreationHandler loop on the main looper that invalidates the view
 * every 100 ms until pauseWave removes its messages. Each onDraw advances waveFactor, which shifts
 * the phase of the sine wave. Everything below the wave curve is erased with a CLEAR-mode paint,
 * leaving waterBgColor above it.
 */
package com.cyvenor.newbee.ui.view.creation_progress

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Region
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntRange
import com.cyvenor.newbee.R
import java.lang.ref.WeakReference
import kotlin.math.sin
import skin.support.widget.SkinCompatView

/**
 * 水波进度容器
 */
class CreationProgressView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : SkinCompatView(context, attrs, defStyleAttr) {

    /**
     * Decoded on first draw; it is accessed only from onDraw, which runs on the UI thread.
     */
    private val bitmap: Bitmap by lazy(LazyThreadSafetyMode.NONE) {
        BitmapFactory.decodeResource(resources, R.drawable.newbee_creation_progress_box)
    }

    private var waterPaint: Paint? = null
    private var bitmapPaint: Paint? = null
    private var waterColor: Int = 0
    private var waterBgColor: Int = 0
    /**
     * Frame counter advanced once per drawn frame; multiplied by height and waveSpeed, it gives
     * the horizontal shift of the wave.
     */
    private var waveFactor: Long = 0
    private var isWaving: Boolean = false
    private var handler: CreationHandler? = null

    private val maxProgress = 100

    /**
     * 获取当前进度值
     *
     * @return 当前进度值
     */
    /**
     * 设置当前进度值
     *
     * @param progress 当前进度值
     */
    @IntRange(from = 0, to = 100)
    var progress: Int = 10
        set(progress) {
            // Clamped to 0..100, e.g. 130 becomes 100 and -5 becomes 0; postInvalidate lets
            // callers set it off the UI thread.
            field = if (progress > maxProgress) {
                maxProgress
            } else if (progress < 0) {
                0
            } else {
                progress
            }
            postInvalidate()
        }

    /**
     * 曲度, 即波形图的波纹数
     */
    var crestCount: Float = 1.5f

    /**
     * 波幅
     */
    var amplitude: Float = 30f

    /**
     * 波浪速度, 默认0.07f
     */
    var waveSpeed = 0.07f

    /**
     * Holds the view only weakly, so queued messages do not keep it alive; once the view is
     * collected, no further message is sent and the loop stops.
     */
    class CreationHandler(view: CreationProgressView) :
        Handler(Looper.getMainLooper()) {

        private var weakRef: WeakReference<CreationProgressView>? = WeakReference(view)
        private val refreshPeriod: Long = 100

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            weakRef?.get()?.apply {
                // 不断刷新
                invalidate()
                sendEmptyMessageDelayed(0, refreshPeriod)
            }

        }
    }

    init {
        init(context)
    }

    /**
     * 开始波动
     */
    fun animateWave() {
        // The guard prevents a second message loop; restarting also resets waveFactor, so the wave
        // begins again from phase zero.
        if (!isWaving) {
            waveFactor = 0
            isWaving = true
            handler?.sendEmptyMessage(0)
        }
    }

    /**
     * 暂停波动
     */
    fun pauseWave(){
        isWaving = false
        // Clearing every queued message is what ends the refresh loop.
        handler?.removeCallbacksAndMessages(null)
    }


    @SuppressLint("NewApi")
    fun init(context: Context) {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreationProgressView, defStyleAttr, 0)

        waterColor = typedArray.getColor(R.styleable.CreationProgressView_newbee_waterWaveColor, 0)
        waterBgColor = typedArray.getColor(R.styleable.CreationProgressView_newbee_waterWaveBgColor, 0)
        // The attribute default of 15 replaces the property's initial value of 10.
        progress = typedArray.getInteger(R.styleable.CreationProgressView_newbee_progress, 15)

        typedArray.recycle()

        // A dedicated layer lets CLEAR erase only this view's pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        waterPaint = Paint().apply {
            color = waterColor
            // CLEAR turns everything this paint draws transparent, so waterColor has no visible
            // effect.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            isAntiAlias = true
        }
        bitmapPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        handler = CreationHandler(this)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // Recomputed every frame as a twentieth of the width, e.g. 10 px for a 200 px view, so any
        // value set from outside is overwritten.
        amplitude = viewWidth / 20.0f

        // Using the same rect as source and destination draws the bitmap's top-left region at 1:1
        // size, without scaling.
        val rectSrc = Rect(0, 0, width, height)
        canvas.drawBitmap(bitmap, rectSrc, rectSrc, bitmapPaint)

        if (isInEditMode) {
            canvas.drawRect(0f, 0f, viewWidth, viewHeight, waterPaint!!)
            return
        }
        // A zero-sized view is erased, and waveFactor is not advanced.
        if (width == 0 || height == 0 || isInEditMode) {
            canvas.drawRect(0f, 0f, viewWidth, viewHeight, waterPaint!!)
            return
        }
        waveFactor += 1
        /**
         * 重置，免得数据一直递增越界
         */
        if (waveFactor >= Int.MAX_VALUE) {
            waveFactor = 0
        }

        /**
         * 波纹高度
         */
        val currentHeight = (0.9 * viewHeight * (1f - progress * 1.0f / maxProgress)).toFloat()

        /**
         *  波纹线的Y中心
         */
        val waveY = currentHeight + amplitude

        /**
         * 裁剪出一个View大小的路径
         */
        val path = Path()
        path.reset()
        path.addRect(0f,viewHeight, viewWidth, 0f, Path.Direction.CCW)
        canvas.clipPath(path, Region.Op.INTERSECT)

        /**
         * 波纹下面的背景
         */
        canvas.drawRect(0f, 0f, viewWidth + 0f, viewHeight, Paint().apply { color = waterBgColor })

        /**
         *  画水平线，保证横向填充,View默认全部填充
         */
        canvas.drawRect(0f, waveY, viewWidth, viewHeight + 0f, waterPaint!!)

        /**
         * 第一次
         */
        var startX = 0f
        // The midline is currentHeight = 0.9 × height × (1 − progress/100), so height 200 and
        // progress 25 give 135. Each y is currentHeight −
        // amplitude·sin(crestCount·(waveFactor·height·waveSpeed + x)·π/height); with crestCount
        // 1.5, one full wave spans 2·200/1.5 ≈ 267 px, and each frame shifts it by 200 × 0.07 = 14
        // px.
        var startY = (currentHeight -
                amplitude * sin(crestCount * (waveFactor * viewHeight * waveSpeed + startX) * Math.PI / viewHeight)).toInt()

        /**
         * 逐像素绘制波形
         */
        while (startX < viewWidth) {

            val endY = (currentHeight -
                    amplitude * sin(crestCount * (waveFactor * viewHeight * waveSpeed + startX) * Math.PI / viewHeight)).toInt()

            // This line joins neighbouring points of the curve. The next line erases from the
            // curve down to waveY, the trough, below which the full-width rect has already erased
            // everything.
            canvas.drawLine(startX, startY.toFloat(), startX + 1, endY.toFloat(), waterPaint!!)
            canvas.drawLine(startX, endY.toFloat(), startX + 1, waveY, waterPaint!!)

            startX += 1
            startY = endY

        }

    }
}
