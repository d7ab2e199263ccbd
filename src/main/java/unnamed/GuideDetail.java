/*
 * One promoted app as parsed from the config. All fields are private with getters only, except
 * localPath, which has a setter. EventPrecondition.isAvailable checks that path against the disk.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;

/**
 * 一个推广的应用：包名、安装包地址、引导页图片地址，以及归因上报用的 id
 */
public class GuideDetail implements InsideGuideDetail {
    private String packageName;
    private String url;
    private String bannerUrl;
    private String dataId;
    private String adId;
    private String extra;
    /**
     * Null until setLocalPath is called; a null path makes this entry count as not downloaded.
     */
    private String localPath;

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDataId() {
        return dataId;
    }

    public String getAdId() {
        return adId;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
