package share.launch;

import com.velviria.core.share.constant.MMCShareConstant;

/**
 * One platform in the share sheet; order holds the icon drawable id.
 */
public class ShareEntry {
    public MMCShareConstant.PlatformType platform;
    /**
     * Use it as a drawable resource id wherever the icon is set.
     */
    public int order;
    public String title;
}
