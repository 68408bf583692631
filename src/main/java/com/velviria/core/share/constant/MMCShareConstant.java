package com.velviria.core.share.constant;

/**
 * Share constants: the platforms a share can go to ("more" is the system chooser).
 */
public class MMCShareConstant {
    public enum PlatformType {
        /**
         * The names are used as they stand, fackBook included; renaming one changes name() and
         * valueOf().
         */
        more, wechat, wechatMoments, qq, qzone, sina, fackBook, line, twitter, email
    }
}
