/*
 * Middle link of the cache upload chain: once the urgent cache upload finishes, it uploads the
 * reporter's "encrypt" cache file and then hands over to BatchCallbackInner, which flushes the
 * batch cache.
 */
package com.cm.base.infoc.base;

import unnamed.Callback3;
import unnamed.FileUtils2;
import unnamed.ReportUploader;

final class EncryptStepCallback implements Callback3 {
    final ReportUploader uploader;
    final Callback3 callback;
    final InfocCacheReporter reporter;

    EncryptStepCallback(InfocCacheReporter reporter, ReportUploader uploader, Callback3 callback) {
        this.reporter = reporter;
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public final void invoke() {
        uploader.uploadBatch(FileUtils2.getCacheFile(this.reporter.context, "encrypt"), new BatchCallbackInner(this));
    }
}
