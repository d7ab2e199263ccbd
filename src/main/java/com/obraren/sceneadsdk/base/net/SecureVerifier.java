/*
 * Adds an encrypted access-key field and a MAC signature field to a request header JSON. The
 * access key comes from IModuleSceneAdService and is AES-encrypted once, then cached. The secret
 * key from the same service keys a MAC, using algorithm MAC_NAME, over a string assembled from
 * header fields. If either the encrypted key or the signature comes out empty, the header is left
 * unchanged.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.zoom.SecureStrings;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适配广告平台，生成请求头的签名
 *
 */
public class SecureVerifier {
    private static final String KEY_AK = SecureStrings.decrypt("");

    private static final String KEY_SK = SecureStrings.decrypt("");

    private static final String MAC_NAME = SecureStrings.decrypt("");
    private static final String ENCODING = SecureStrings.decrypt("");

    /**
     * Holds the AES-encrypted access key after the first successful lookup; volatile so a value
     * written inside the synchronized block is seen by the unlocked null check in other threads.
     */
    private static volatile String aesAk;

    /**
    * 功　能：实现16进制的形式签名信息
    * 参　数：key 密钥
    * 参　数：data 要加密的内容
    * 返　回：String 加密后的字符串
     */
    private static String HmacSHA1Encrypt(String key, String data) throws Exception {
        //构造我们自己的秘钥规则.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(ENCODING), MAC_NAME);
        //获取指定的mac的实例
        Mac mac = Mac.getInstance(MAC_NAME);
        //设置加密规则.
        mac.init(signingKey);
        //将已有的字节数组的数据进行加密,然后通过密钥,得到自己对应的摘要信息.
        byte[] oriUserSecrectKeyBytes = mac.doFinal(data.getBytes(ENCODING));
        //用StringBuilder拼接成字符串.
        StringBuilder usserSecrectKeyBuilder = new StringBuilder();
        //循环遍列+转换成16进制.
        for (byte currentByte : oriUserSecrectKeyBytes) {
            // ORing with 0x100 forces three hex digits, for example byte 0x0A gives 0x10A, "10a",
            // and substring(1, 3) keeps "0A", so every byte becomes exactly two uppercase hex
            // digits.
            String formatedHexStr = Integer.toHexString(currentByte & 0xFF | 0x100);
            formatedHexStr = formatedHexStr.substring(1, 3).toUpperCase();
            //添加到StringBuilder中
            usserSecrectKeyBuilder.append(formatedHexStr);
        }
        //返回完整的字符串.
        return usserSecrectKeyBuilder.toString().toUpperCase();
    }

    /**
     ****************************************************************************************************************
     *                                                   安全接口                                                    *
     *                                                     (头)                                                     *
     *                                                                                                             *
     *                                             与服务器约定的双签名验证                                           *
     *                           本SDK只需要传递给服务器AK+签名信息，服务器需要案例生成对应的签名信息                        *
     ****************************************************************************************************************
     */
    public static void SecureVerifyAdHead(JSONObject body){
        // Both values are computed before the emptiness check, so the MAC is calculated even when
        // the access key turns out to be missing.
        String ak = getAesAk();
        String encryptedData = getEncryptData(body);
        if(TextUtils.isEmpty(ak) || TextUtils.isEmpty(encryptedData)){
            return;
        }
        try {
            body.put(KEY_AK, ak);
            body.put(KEY_SK, encryptedData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getAesAk() {
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    // An empty key or a failing encryption leaves aesAk null, so the service
                    // lookup and encryption are tried again on the next call.
                    aesAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return aesAk;
    }

    private static String getAk() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        return sceneAdService.getAk();
    }

    private static String getEncryptData(JSONObject body) {
        String sk = getSk();
        // Without a secret key this returns null, which makes SecureVerifyAdHead leave the header
        // unchanged.
        if(TextUtils.isEmpty(sk)){
            return null;
        }
        String signData = getSignData(body);
        String encryptData = null;
        try {
            // A failure in the MAC computation is printed and the result stays null, again leaving
            // the header without the two fields.
            encryptData = HmacSHA1Encrypt(sk,signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    private static String getSignData(JSONObject body) {
        // Prefers one header field as is; if that is empty and a second key exists, that second
        // value is AES-decrypted and used, and if decryption throws the still-encrypted value is
        // used instead.
        String squire_mc = body.optString(SecureStrings.decrypt(""));
        if(TextUtils.isEmpty(squire_mc) && body.has(SecureStrings.decrypt(""))){
            squire_mc = body.optString(SecureStrings.decrypt(""));
            try {
                squire_mc = AESUtils.decrypt(squire_mc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Joins fixed separators with a string field, the value chosen above and a long field; a
        // missing string field contributes "" and a missing long field contributes 0.
        return SecureStrings.decrypt("") + body.optString(SecureStrings.decrypt("")) + SecureStrings.decrypt("") + squire_mc + SecureStrings.decrypt("") + body.optLong(SecureStrings.decrypt(""));
    }

    private static String getSk() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        return sceneAdService.getSk();
    }
}
