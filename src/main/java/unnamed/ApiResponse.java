/*
 * Gson model of a response's resp_common block; success means its ret code is 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 接口请求返回相关信息
 */
public class ApiResponse {

    @SerializedName("resp_common")
    private RespCommon respCommon;

    /**
     * 判断请求是否成功
     */
    public boolean isSuccess() {
        // Requires resp_common in the parsed JSON; if absent, respCommon is null and this throws.
        return respCommon.returnCode == 0;
    }

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public static class RespCommon {
        @SerializedName("ret")
        private int returnCode;

        public int getReturnCode() {
            return returnCode;
        }
    }
}
