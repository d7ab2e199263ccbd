package unnamed;

/**
 * 原始广告的创意类型
 */
public interface CreativeTypes {
    /**
     * 其他
     */
    String OTHER = "other";

    /**
     * 三图native广告
     */
    String THREE_IMAGE = "three_image";
    /**
     * 大图模板
     */
    String BIG_IMAGE = "big_image";
    /**
     * 小图模板
     */
    String SMALL_IMAGE = "small_image";
    /**
     * 竖版视频
     */
    String VERTICAL_VIDEO = "vertical_video";
    /**
     * 横版视频
     */
    String HORIZONTAL_VIDEO = "horizontal_video";
}
