package oms.mmc.util;

/**
 * Paths, links and statistics names of the palm app v1. Pictures live under the app's files
 * directory: rootDir/Masters holds the hand photo and the traced picture, rootDir/Masters/
 * HistoryMasters the saved records.
 */
public class PathConfig {
    /**
     * Fixed once when the class loads. Without a context it is the relative path "palmistry".
     */
    public static String rootDir = AppContextUtil.getContext() == null ? "palmistry"
            : AppContextUtil.getContext().getFilesDir() + "/palmistry";
    /**
     * Copies rootDir's value at load; changing rootDir later does not move baseDir.
     */
    public static String baseDir = rootDir;
    public static String shareUrl = "https://palm.invalid/download";
    public static String shareUrlGm = "https://palm.invalid/download/gm";
    public static String URL_SUFFIX = "?channel=palm";
    public static String GM_URL_SUFFIX = "?channel=palm_gm";
    /** The hand shown in the photo, chosen on the camera screen. */
    public static boolean isLeftHand = true;
    /**
     * Fifteen names, so any index into them must lie between 0 and 14.
     */
    public static String[] personalityNames = {"领袖型", "智慧型", "艺术型", "实干型", "社交型", "冒险型",
            "稳健型", "浪漫型", "理性型", "温和型", "独立型", "创新型", "细致型", "豪爽型", "内敛型"};
    public static String eventShareResult = "share_result";
    public static String eventSharePersonality = "share_personality";
    public static String eventSaveRecord = "save_record";
    public static String labelSinaWeibo = "sina_weibo";
    public static String labelWeixin = "weixin";
    public static String labelQzone = "qzone";
    public static String labelTencentWeibo = "tencent_weibo";
    public static String labelMoments = "moments";
}
