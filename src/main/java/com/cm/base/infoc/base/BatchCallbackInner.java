/*
 * Last link of the cache upload chain: after the encrypt cache upload, it flushes the batch cache
 * and passes on the caller's completion callback.
 */
package com.cm.base.infoc.base;

import unnamed.Callback3;

final class BatchCallbackInner implements Callback3 {
    final EncryptStepCallback outer;

    BatchCallbackInner(EncryptStepCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void invoke() {
        InfocCacheReporter reporter = outer.reporter;
        Callback3 call = outer.callback;
        
        reporter.flushBatch(call);
    }
}
