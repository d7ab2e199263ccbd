/*
 * A Callback3 whose invoke does nothing, for call sites that need a callback but no completion
 * action.
 */
package com.cm.base.infoc.base;

import unnamed.Callback3;

final class EmptyCallback implements Callback3 {
    final InfocCacheReporter reporter;

    EmptyCallback(InfocCacheReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void invoke() {
        
    }
}
