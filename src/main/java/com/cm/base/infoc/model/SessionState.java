/*
 * Plain data holder; retryCount starts at -1, not zero.
 */
package com.cm.base.infoc.model;

import java.util.List;

public final class SessionState {

    public String appKey;
    public List<String> pendingEvents;
    public int retryCount = -1;
    public String pageName;
}
