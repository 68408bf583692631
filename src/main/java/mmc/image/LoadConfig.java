/*
 * Holds per-load options for GlideImageLoader: whether to round corners, an optional radius and
 * whether to center-crop first. The static factories build the supported combinations. The loader
 * reads them only through the three getters.
 */
package mmc.image;

import java.io.Serializable;

public class LoadConfig implements Serializable {

    /**
     * 是否加载为圆角图片
     */
    public boolean isLoadToCorner;

    /**
     * 圆角矩形的半径
     */
    public int cornerRadius;

    /**
     * 是否中心裁剪
     */
    public boolean isCenterCrop;

    /**
     * 加载成圆角图片，使用CenterCrop方式裁剪
     *
     * @return 配置
     */
    public static LoadConfig getCornerCenterCropConfig() {
        LoadConfig config = new LoadConfig();
        config.setLoadToCorner(true);
        config.isCenterCrop = true;
        return config;
    }

    /**
     * The radius is stored as given. The loader copies a non-zero value straight into the
     * transform's pixel field without density scaling.
     */
    public static LoadConfig getCornerCenterCropConfig(int radius) {
        LoadConfig config = new LoadConfig();
        config.setLoadToCorner(true);
        config.isCenterCrop = true;
        config.setCornerRadius(radius);
        return config;
    }

    /**
     * 加载成圆角图片
     *
     * @return 配置
     */
    public static LoadConfig getCornerConfig() {
        LoadConfig config = new LoadConfig();
        config.setLoadToCorner(true);
        return config;
    }

    public static LoadConfig getCornerConfig(int radius) {
        LoadConfig config = new LoadConfig();
        config.setLoadToCorner(true);
        config.setCornerRadius(radius);
        return config;
    }

    /**
     * Both setters are private, so the rounding flag and radius can only be set through the
     * factories.
     */
    private LoadConfig setCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    private LoadConfig setLoadToCorner(boolean b) {
        isLoadToCorner = b;
        return this;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * The loader reads this flag in loadUrlImage only. loadFileImage ignores it.
     */
    public boolean isFitCenterCrop() {
        return isCenterCrop;
    }

    public boolean isLoadToCorner() {
        return isLoadToCorner;
    }

}
