/*
 * Answers the compatibility change for MediaProjection's callback from the app's target SDK, and
 * leaves every other change to Compatibility.
 */
package com.xmbranch.magnify.host;

import android.app.compat.CompatChanges;
import android.compat.Compatibility;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device a compatibility change that is enabled after an SDK applies only to apps that target
 * a later SDK. Robolectric enables such changes for every app; this shadow gives the device's answer
 * for the change the app meets: MediaProjection's callback requirement, enabled after SDK 33.
 * Named in src/test/resources/robolectric.properties (shadows=).
 */
@Implements(CompatChanges.class)
public class ShadowCompatChanges {
    static final long MEDIA_PROJECTION_REQUIRES_CALLBACK = 269849258L;

    @Implementation
    protected static boolean isChangeEnabled(long changeId) {
        if (changeId == MEDIA_PROJECTION_REQUIRES_CALLBACK) {
            // For example, target 33 gives false and target 34 gives true.
            return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 33;
        }
        // Every other change ID keeps Robolectric's usual answer.
        return Compatibility.isChangeEnabled(changeId);
    }
}
