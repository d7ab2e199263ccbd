/*
 * Receives the result of sending one encrypted packet: onData stores the bytes it gets back in the
 * "encrypt" cache under the table name, which reportCacheData later passes to uploadBatch;
 * onFinished only logs.
 */
package com.cm.base.infoc.base;

import unnamed.DataCallback;
import unnamed.FileUtils2;
import unnamed.Logger;

final class EncryptUploadCallback implements DataCallback {
    final InfocCacheReporter reporter;
    final String tableName;

    EncryptUploadCallback(InfocCacheReporter reporter, String tableName) {
        this.reporter = reporter;
        this.tableName = tableName;
    }

    @Override
    public final void onData(byte[] data) {
        FileUtils2.saveBytes(reporter.context, "encrypt", tableName, data);
        Logger.debug("上报加密数据失败：" + tableName);
    }

    @Override
    public final void onFinished() {
        Logger.debug("上报加密数据成功：" + tableName);
    }
}
