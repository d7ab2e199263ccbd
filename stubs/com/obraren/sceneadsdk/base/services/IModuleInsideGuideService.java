package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;

/**
 * Stand-in for the ad SDK's install-guide module interface (the ad SDK is not served).
 */
public interface IModuleInsideGuideService extends FunctionInsideGuide {
}
