package com.obraren.sceneadsdk.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the base of the ad SDK's pages (the ad SDK is not served).
 */
public class BaseActivity extends AppCompatActivity {
}
