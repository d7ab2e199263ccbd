package com.obraren.sceneadsdk.support.functions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the ad SDK's function entrance (not served). Its common web page is not served
 * either, so the policy and agreement pages open in the system's browser.
 */
public class FunctionEntrance {
    private static final String POLICY_URL = "https://commerce.service.example/scenead-frontend/qa/policy";
    private static final String AGREEMENT_URL = "https://commerce.service.example/scenead-frontend/qa/agreement";

    public static void launchPolicyPage(Context context) {
        open(context, POLICY_URL);
    }

    public static void launchAgreementPage(Context context) {
        open(context, AGREEMENT_URL);
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
