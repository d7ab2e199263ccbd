package com.obraren.zoom.sdk.type

 /**
 * AL方式上报的点
 */
enum class ALType {
    /**
     * 场景变化点
     */
    SCENE,

    /**
     * 保活点
     */
    KEEP
}
