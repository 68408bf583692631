/*
 * Receives ad lifecycle events, from loading or failure through display, reward verification and
 * video end.
 */
package ad.callback;

/**
 * 广告监听
 */
public interface AdListener {

    void onAdLoaded();

    void onAdFailed(String code);

    void onAdClose();

    void onAdShow();

    void onAdVideoBarClick();

    void onRewardVerify(boolean b, int i, String s);

    void onSkippedVideo();

    void onVideoComplete();

}
