package share.launch;

import com.velviria.core.share.constant.MMCShareConstant;

/**
 * A platform node of assets/ShareSDK.xml: platform, Enable, SortId and ShareByAppClient.
 */
public class SharePlatformConfig {
    public MMCShareConstant.PlatformType platform;
    public boolean enabled;
    public int sortOrder;
    /**
     * Read from ShareByAppClient, not from any attribute named visible.
     */
    public boolean visible;
}
