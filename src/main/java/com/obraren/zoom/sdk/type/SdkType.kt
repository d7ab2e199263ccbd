package com.obraren.zoom.sdk.type

 /**
 * sdk与module交互方式
 */
enum class SdkType{
    /**
     * 场景变化点
     */
    SCENE,
    /**
     * 歌词点
     */
    SONG,
    /**
     * 獭加参数点
     */
    NOAH_PARAMS,
    /**
     * 獭加页面唤醒点
     */
    NOAH_LAUNCH
}
