/*
 * Central navigation helper for the app's screens. Most methods build an Intent through
 * buildIntent, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The Intent
 * is then started directly or launched through an ActivityResultLauncher. The remaining methods
 * hand off to a target activity's own static starter. Launch parameters travel as a Bundle under
 * the "_params_" extra, which getParamsFromIntent reads back. navigationToWeb reads query flags
 * from the url to choose between the full-screen and the normal web activity.
 */
package com.cyvenor.newbee.common.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import com.cyvenor.newbee.ui.activity.NBAboutActivity
import com.cyvenor.newbee.ui.activity.NBCollectActivity
import com.cyvenor.newbee.ui.activity.NBFeedbackActivity
import com.cyvenor.newbee.ui.activity.NBFilmFormActivity
import com.cyvenor.newbee.ui.activity.NBHistoryActivity
import com.cyvenor.newbee.ui.activity.NBHotActivity
import com.cyvenor.newbee.ui.activity.NBMeActivity
import com.cyvenor.newbee.ui.activity.NBPieceDetailActivity
import com.cyvenor.newbee.ui.activity.NBSearchActivity
import com.cyvenor.newbee.ui.activity.NBSettingActivity
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity
import com.cyvenor.newbee.ui.activity.NBVodPlayerPortraitActivityV2
import com.cyvenor.newbee.webview.ui.NBFullWebActivity
import com.cyvenor.newbee.webview.ui.NBWebActivity

/**
 * 页面的内部路由跳转管理
 *
 */
object SupPageRouter {
    /**
     * 启动播放器
     * @param ctx Context
     * @param orientation 播放器方向，0： 横屏 1：竖屏
     * @param albumId 剧id
     */
    fun navigationToVodPlayer(ctx: Context, orientation: Int, albumId: String) {
        // Any orientation other than 0 or 1 opens nothing.
        when (orientation) {
            0 -> NBVodPlayerLandscapeActivity.startWithPlayerNewInstance(ctx, albumId)
            1 -> NBVodPlayerPortraitActivityV2.startWithNewPlayer(ctx, albumId)
            else -> {}
        }
    }

    /**
     * 拿到页面上的启动参数
     * @param intent Intent?
     * @return Bundle?
     */
    fun getParamsFromIntent(intent: Intent?): Bundle? {
        // Returns null when the intent is null or carries no "_params_" bundle.
        return intent?.getBundleExtra("_params_")
    }

    /**
     * 跳转到搜索页面
     * @param context Context
     * @param launcher ActivityResultLauncher<Intent>?
     */
    fun navigationToSearch(context: Context?, launcher: ActivityResultLauncher<Intent>?) {
        // When the launcher is null the intent is built but never started, and no error is raised.
        val intent = buildIntent(context, NBSearchActivity::class.java)
        launcher?.launch(intent)
    }

    /**
     * 跳转到设置页面
     * @param context Context
     */
    fun navigationToSetting(context: Context) {
        val intent = buildIntent(context, NBSettingActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 跳转到关于页面
     * @param context Context
     * @param params 跳转启动参数
     */
    fun navigationToAbout(context: Context, params: Bundle?) {
        val intent = buildIntent(context, NBAboutActivity::class.java)
        // A null params is stored as a null extra, so the target's getParamsFromIntent returns
        // null.
        intent.putExtra("_params_", params)
        context.startActivity(intent)
    }

    /**
     * 跳转到 Web 页面，
     * @param context Context
     * @param params 跳转启动参数
     */
    fun navigationToWeb(context: Context, params: Bundle?) {
        // A null params bundle leads to no navigation at all.
        params?.let {
            val url = params.getString("url")
            // Uri.parse treats '#' as the start of the fragment, so query flags written after a
            // '#' route would be unreadable. Encoding it as %23 turns "page#/a?isFull=1" into a
            // url whose query holds isFull=1. The "url" entry in the bundle keeps its unencoded
            // value.
            val replaceUrl = url?.replace("#", "%23")
            var uri = Uri.parse(replaceUrl)
            val isFull = uri.getQueryParameter("isFull")
            // useXWeb is written in every case and is true only when the query value is exactly
            // "1".
            it.putBoolean(
                "useXWeb",
                TextUtils.equals(uri.getQueryParameter("useXWeb"), "1")
            )
            // isFull equal to "1" opens the full-screen activity. hideClose is added only when it
            // equals "1" and is otherwise left absent from the bundle.
            if (TextUtils.equals(isFull, "1")) {
                val isHideClose = uri.getQueryParameter("hideClose")
                if (TextUtils.equals(isHideClose, "1")) {
                    it.putBoolean("hideClose", true)
                }
                NBFullWebActivity.openWeb(context, it)
            } else {
                // Every other isFull value, including a missing one, opens the normal web activity
                // with the bundle as "_params_".
                val intent = buildIntent(context, NBWebActivity::class.java)
                intent.putExtra("_params_", it)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 跳转到我的页面
     * @param context Context
     * @param launcher ActivityResultLauncher<Intent>?
     */
    fun navigationToMe(context: Context?, launcher: ActivityResultLauncher<Intent>?) {
        // Like navigationToSearch with a launcher, nothing opens when the launcher is null.
        val intent = buildIntent(context, NBMeActivity::class.java)
        launcher?.launch(intent)
    }

    /**
     * 跳转到反馈页面
     * @param context Context
     */
    fun navigationToFeedback(context: Context) {
        val intent = buildIntent(context, NBFeedbackActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
     * A null context also fails the Activity check and gets the flag.
     */
    fun buildIntent(context: Context?, c:Class<out Activity>):Intent {
        val intent = Intent(context, c)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }
    /**
     * 跳转到历史页面
     * @param context Context
     */
    fun navigationToHistory(context: Context) {
        context.startActivity(buildIntent(context, NBHistoryActivity::class.java))
    }
    /**
     * 跳转到收藏页面
     * @param context Context
     */
    fun navigationToCollect(context: Context) {
        context.startActivity(buildIntent(context, NBCollectActivity::class.java))
    }
    /**
     * 跳转到热门页面
     * @param context Context
     */
    fun navigationToHot(context: Context) {
        context.startActivity(buildIntent(context, NBHotActivity::class.java))
    }

    /**
     * 跳转到搜索页面
     * @param context Context
     */
    fun navigationToSearch(context: Context) {
        // This overload starts the search screen directly, without a launcher, so no result comes
        // back to the caller.
        context.startActivity(buildIntent(context, NBSearchActivity::class.java))
    }
    /**
     *  跳转到影视中心
     */
    fun navigationToFilmForm(context: Context,tabName: String, tabId: String) {
        // The tab name and id go straight to NBFilmFormActivity.start, bypassing buildIntent and
        // the "_params_" bundle.
        NBFilmFormActivity.start(context,tabName,tabId)
    }

    /**
     * 跳转到合集详情页
     *  @param pieceId:合集ID
     */
    fun navigationToPieceDetail(context: Context,pieceId:String) {
        // The collection id goes straight to NBPieceDetailActivity.start, bypassing buildIntent.
        NBPieceDetailActivity.start(context,pieceId)
    }
}
