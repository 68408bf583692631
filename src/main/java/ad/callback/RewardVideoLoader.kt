/*
 * Loads a rewarded video ad through TTAdSdk and shows it in the calling activity as soon as it
 * arrives. Each load and playback callback is passed on to the caller's AdListener. The AdSlot and
 * TTAdNative are kept on the singleton and reused across calls, and the slot is rebuilt only when
 * the logged-in user id changes. For scenes 1 and 2 it also records Umeng events when the request
 * starts, when loading fails, and on every playback callback except video completion.
 */
package ad.callback

import android.app.Activity
import app.kit.module.common.base.App
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.umeng.analytics.MobclickAgent
import login.auth.LoginManager2

/**
 *description : 加载激励视频广告
 */
object RewardVideoLoader {
    /**
     * Reused across calls while the current user id still matches the id it was built with.
     */
    var adSlot: AdSlot? = null
    /**
     * Holds the most recently loaded ad and is replaced on each successful load.
     */
    var rewardVideo: TTRewardVideoAd? = null
    var adNative: TTAdNative? = null

    /**
     * Does nothing when activity is null; otherwise the activity serves both as the analytics
     * context and as the place where the ad is shown.
     */
    fun loadRewardVideo(activity: Activity?, adScene: Int, listener: AdListener?) {
        if (activity == null) return
        // When no user is logged in, the id falls back to an empty string.
        val userId = LoginManager2.getMsgHandler().userInfo?.userId ?: ""
        // On the first call adSlot is null, so its userID never equals the non-null id and the
        // slot is built; after that it is rebuilt only when the user changes.
        if (adSlot?.userID != userId) {
            adSlot = AdSlot.Builder()
                .setCodeId("") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("gold") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userId) //用户id
                .setOrientation(1)
                .build()
        }
        if (adNative == null) {
            // Created once from the application instance, not from the passed activity, and shared
            // by every later call.
            adNative = TTAdSdk.getAdManager().createAdNative(App.getInstance())
        }
        var eventId = ""
        // Only scenes 1 and 2 get an event id; any other scene leaves it empty, which turns off
        // every analytics call below.
        when (adScene) {
            1 -> eventId = "ksx_reward_ad_in_lingqubaogao"
            2 -> eventId = "ksx_reward_ad_in_shouxiangbaogao"
        }
        if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "开始请求广告") //广告统计


        adNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(p0: Int, p1: String?) {
                // The SDK's error message goes to the listener and, for tracked scenes, also
                // becomes the event label.
                listener?.onAdFailed(p1)
                if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "$p1")
            }

            override fun onRewardVideoCached() {}
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                rewardVideo = ad
                listener?.onAdLoaded()
                // The interaction listener is attached before the ad is shown, so show, click and
                // close events reach the caller.
                rewardVideo?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        listener?.onAdShow()
                        if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "") //广告统计
                    }

                    override fun onAdVideoBarClick() {
                        listener?.onAdVideoBarClick()
                        if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "") //广告统计
                    }

                    override fun onAdClose() {
                        listener?.onAdClose()
                        if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "") //广告统计
                    }

                    override fun onVideoError() {
                        // Playback errors go through onAdFailed with an empty message, the same
                        // path as load failures.
                        listener?.onAdFailed("")
                        if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "") //广告统计
                    }

                    override fun onVideoComplete() {
                        listener?.onVideoComplete()
                    }

                    override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?) {
                        listener?.onRewardVerify(p0, p1, p2)
                        if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "") //广告统计
                    }

                    override fun onSkippedVideo() {
                        listener?.onSkippedVideo()
                        if (eventId.isNotEmpty()) MobclickAgent.onEvent(activity, eventId, "") //广告统计
                    }
                })
                // The ad is shown right away in the requesting activity.
                rewardVideo?.showRewardVideoAd(activity)
            }
        })
    }

}
