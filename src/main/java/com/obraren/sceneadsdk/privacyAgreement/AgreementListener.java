package com.obraren.sceneadsdk.privacyAgreement;

/**
 * 隐私协议监听器。
 */
public interface AgreementListener {

    /**
     * 空闲状态。
     */
    int STATE_IDLE = 0;
    /**
     * 待处理状态。
     */
    int STATE_PENDING = 1;
    /**
     * 完成状态。
     */
    int STATE_DONE = 2;

    /**
     * 回调协议状态改变。
     */
    void onStateChanged(int state);

    /**
     * 协议被接受。
     */
    void onAccepted();
}
