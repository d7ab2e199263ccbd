/*
 * Sends privacy-agreement tracking events through the SensorsDataApi singleton, each carrying one
 * or two int codes in a JSONObject under keys from SecureStrings.decrypt. The nested interfaces
 * only hold code values and key strings for callers. All three static methods follow one pattern:
 * fill a fresh JSONObject, print any JSONException, then call track with an event name.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.sceneadsdk.sensorsdata.SensorsDataApi;
import com.obraren.zoom.SecureStrings;

/**
 * 隐私协议埋点
 */
public class AgreementTracker {

    /**
     * 字符串常量
     */
    public interface StringKeys {
        String keyOne = SecureStrings.decrypt("");

        String keyTwo = SecureStrings.decrypt("");

        String keyThree = SecureStrings.decrypt("");

        String keyFour = SecureStrings.decrypt("");
    }

    /**
     * 6个code的埋点
     */
    public interface SixCodes {
        int ONE = 1;

        int TWO = 2;

        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
    }

    /**
     * 2个code的埋点
     */
    public interface TwoCodes {

        int ONE = 1;

        int TWO = 2;
    }

    /**
     * 3个code的埋点
     */
    public interface ThreeCodes {

        int ONE = 1;

        int TWO = 2;
        int THREE = 3;
    }

    public interface KeyPair {

        String keyOne = SecureStrings.decrypt("");

        String keyTwo = SecureStrings.decrypt("");
    }

    /**
     * 记录单独的code
     */
    public static void trackValue(int code) {
        // A JSONException from put is only printed, so track still runs with whatever entries were
        // added before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put(SecureStrings.decrypt(""), code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataApi.getInstance().track(SecureStrings.decrypt(""), json);
    }

    public static void trackPairOne(int codeOne, int codeTwo) {
        JSONObject json = new JSONObject();
        try {
            // The arguments are written in reverse: codeTwo goes in first and codeOne second, each
            // under its own decrypted key.
            json.put(SecureStrings.decrypt(""), codeTwo);
            json.put(SecureStrings.decrypt(""), codeOne);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataApi.getInstance().track(SecureStrings.decrypt(""), json);
    }

    public static void trackPairTwo(int codeOne, int codeTwo) {
        JSONObject json = new JSONObject();
        try {
            // Same order as trackPairOne: codeTwo is put before codeOne.
            json.put(SecureStrings.decrypt(""), codeTwo);
            json.put(SecureStrings.decrypt(""), codeOne);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataApi.getInstance().track(SecureStrings.decrypt(""), json);
    }
}
