/*
 * Shows a speed-box activity card: renderBox stores the latest SpeedBoxBean, then either hides the
 * view or picks one of five states, and changeStatus sets the child views for that state. Between
 * bean updates, seekCalculate estimates the contribution from the stored bean and sends it to
 * cp_box as a percentage. renderBox overwrites the shown number only when a new bean is far from
 * that estimate. seek and seekCalculate do nothing until renderBox has stored a non-null bean.
 */
package com.cyvenor.newbee.ui.view.creation_progress

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.player.NBPlayerHeartbeatService
import com.cyvenor.newbee.common.NBGlobalSetting
import com.cyvenor.newbee.common.extension.throttle
import com.cyvenor.newbee.model.me.SpeedBoxBean
import com.cyvenor.newbee.session.NBSessionManager
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.newbee_view_creation_box.view.*
import skin.support.widget.SkinCompatFrameLayout

class CreationBoxView : SkinCompatFrameLayout {


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Last value given to changeStatus: 0 logged out, 1 progressing, 2 completed, 3 ended, 4
     * progressing at today's watch limit; it is passed to the click callback.
     */
    var currentStatus = 0
    /**
     * Values are rounded to two places first, so the text always shows two decimals, e.g. 3.5
     * becomes 3.50.
     */
    val decimalFormat = DecimalFormat("0.00#")
    private var box: SpeedBoxBean? = null
    /**
     * Contribution per increaseCount step, set to currentIncrease / 60 by seekCalculate and zero
     * until then.
     */
    private var intervalDevote = 0.0
    /**
     * Last estimate drawn by seekCalculate, used by renderBox as the centre of its tolerance band.
     */
    private var localDevote = 0.0

    init {
        LayoutInflater.from(context).inflate(R.layout.newbee_view_creation_box, this)
        changeStatus(0)

    }

    fun setOnClickCallback(call: ((Int,String) -> Unit)?) {
        setOnClickListener(throttle {
            // A missing bean or actId is reported as "0".
            call?.invoke(currentStatus,(box?.actId ?: 0).toString())
        })
    }

    fun startWave() {
        cp_box.animateWave()
    }

    fun pauseWave() {
        cp_box.pauseWave()
    }

    fun seek() {
        box?.apply {
            // Truncated percentage, e.g. devote 37.5 of 150 gives 25; the progress setter clamps
            // the result to 0..100.
            cp_box.progress = (devote.times(100) / awardNeedDevote).toInt()
        }
    }

    fun seekCalculate(increaseCount: Int) {

        box?.apply {
            // The estimate starts from box.devote, not from the previous estimate, so
            // increaseCount must count steps since this bean arrived; e.g. devote 10,
            // currentIncrease 1 and increaseCount 4 give 10.0666…, rounded up to 10.07.
            intervalDevote = currentIncrease / 60.0
            val d = BigDecimal.valueOf(devote).add(
                BigDecimal.valueOf(intervalDevote).multiply(BigDecimal.valueOf(increaseCount.toLong()))
            ).setScale(
                2,
                BigDecimal.ROUND_UP
            ).toDouble()
            val s = decimalFormat.format(d)
            localDevote = d

            cp_box.progress = (localDevote.times(100) / awardNeedDevote).toInt()
            findViewById<NewBeeGradientTextView>(R.id.tv_contribution).setGradientText(s)
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderBox(box: SpeedBoxBean?):Boolean {
        // Compared with the previous bean before that bean is replaced; two null beans count as
        // unchanged.
        val change = box?.devote != this.box?.devote
        this.box = box

        // The bean is stored even when the card is hidden, and false tells the caller that nothing
        // is shown.
        if (!NBGlobalSetting.sGpActSpeedBallSwitch || box?.actStatus == 2) {
            visibility = View.GONE
            return false
        }


        // Checked first, so a logged-out user sees state 0 even without a bean.
        if (!NBSessionManager.getSession().isLogged) {
            visibility = View.VISIBLE
            changeStatus(0)
        } else if (box == null) {
            visibility = View.VISIBLE
            changeStatus(3)
        } else if (box.actStatus == 4 || box.exchangePrizeNum >= box.maxExchangePrizeNum) {
            visibility = View.VISIBLE
            changeStatus(3)
        } else if (box.actStatus == 3) {
            visibility = View.VISIBLE
            when {
                // seek runs only in this branch, where awardNeedDevote is positive, so its
                // division never divides by zero.
                box.awardNeedDevote > 0 && box.devote < box.awardNeedDevote -> {
                    if (box.todayCurrentWatchSecond >= box.todayMaxWatchSecond) {
                        changeStatus(4)
                        seek()
                    } else {
                        changeStatus(1)
                        seek()
                    }
                }
                box.devote >= box.awardNeedDevote -> {
                    changeStatus(2)
                }
            }
        }

        box?.apply {

            // State 4 shows the daily-limit text, and every other state shows the in-progress
            // text, even where tv_rate is hidden.
            if (4 == currentStatus) {
                tv_rate.text = "今日已达上限"
            }else{
                tv_rate.text = "创世海报获取中"
            }
            tv_ratio.text = "x$devoteRate"

            // The server value replaces the estimate only when it has changed and lies more than
            // ten steps away: with localDevote 10.35 and a step of 0.05, values from 9.85 to 10.85
            // leave the text alone. While intervalDevote is 0, any changed value that differs from
            // localDevote is shown.
            if (change && (this.devote > localDevote + 10 * intervalDevote || this.devote < localDevote - 10 * intervalDevote)) {
                val d = BigDecimal.valueOf(this.devote).setScale(2, BigDecimal.ROUND_UP).toDouble()
                val s = decimalFormat.format(d)
                findViewById<NewBeeGradientTextView>(R.id.tv_contribution).setGradientText(s)
            }
        }

        return true
    }

    /**
     * States 2, 3 and 4 also stop heartbeat ticking; states 0 and 1 never turn it back on here.
     * Values outside 0..4 only update currentStatus.
     */
    fun changeStatus(i: Int) {
        currentStatus = i
        when (i) {
            0 -> {//未登录
                cp_box.visibility = View.INVISIBLE
                pauseWave()
                tv_no_login.visibility = View.VISIBLE
                tv_contribution.visibility = View.GONE
                tv_rate.visibility = View.GONE
                tv_ratio_unit.visibility = View.GONE
                tv_ratio.visibility = View.GONE
                tv_completed.visibility = View.GONE
                tv_over.visibility = View.GONE
            }
            1 -> {//正常
                cp_box.visibility = View.VISIBLE
                startWave()
                tv_no_login.visibility = View.GONE
                tv_contribution.visibility = View.VISIBLE
                tv_rate.visibility = View.VISIBLE
                tv_ratio_unit.visibility = View.VISIBLE
                tv_ratio.visibility = View.VISIBLE
                tv_completed.visibility = View.GONE
                tv_over.visibility = View.GONE
            }
            2 -> {//完成
                cp_box.visibility = View.INVISIBLE
                pauseWave()
                tv_no_login.visibility = View.GONE
                tv_contribution.visibility = View.VISIBLE
                tv_rate.visibility = View.GONE
                tv_ratio_unit.visibility = View.GONE
                tv_ratio.visibility = View.GONE
                tv_completed.visibility = View.VISIBLE
                tv_over.visibility = View.GONE
                NBPlayerHeartbeatService.setShouldTick(false)
            }
            3 -> {//已经结束
                cp_box.visibility = View.INVISIBLE
                pauseWave()
                tv_no_login.visibility = View.GONE
                tv_contribution.visibility = View.GONE
                tv_rate.visibility = View.GONE
                tv_ratio_unit.visibility = View.GONE
                tv_ratio.visibility = View.GONE
                tv_completed.visibility = View.GONE
                tv_over.visibility = View.VISIBLE
                NBPlayerHeartbeatService.setShouldTick(false)
            }
            // Same layout as state 1, wave included, but with ticking stopped.
            4 -> {
                cp_box.visibility = View.VISIBLE
                startWave()
                tv_no_login.visibility = View.GONE
                tv_contribution.visibility = View.VISIBLE
                tv_rate.visibility = View.VISIBLE
                tv_ratio_unit.visibility = View.VISIBLE
                tv_ratio.visibility = View.VISIBLE
                tv_completed.visibility = View.GONE
                tv_over.visibility = View.GONE
                NBPlayerHeartbeatService.setShouldTick(false)
            }
        }
    }

    /**
     * True when the devote values differ, including when only one side is null; two nulls give
     * false.
     */
    fun checkDevote(temp: SpeedBoxBean?): Boolean {
        return box?.devote != temp?.devote
    }
}
