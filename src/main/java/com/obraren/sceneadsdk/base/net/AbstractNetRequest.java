/*
 * Builds a network request from a builder, then in request() assembles a signed header JSON and a
 * parameter JSON and hands the Volley Request produced by a subclass to the shared RequestQueue.
 * The header comes from NetSeverUtils and is stamped with the current time. EncodeUtils then signs
 * it, and SecureVerifier may add two more fields to it. Parameters come from the JSONArray when it
 * is non-empty, otherwise from the JSONObject, and each subclass decides in createRequest how
 * header and parameters are used. Builder setters return the builder so calls chain, and a
 * subclass build() turns the builder's fields into the request.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象网络请求实现类
 *
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

    /** 日志标记 */
    protected static final String TAG = SecureStrings.decrypt("");
    /**
     * 请求参数JSONArray（优先传递）
     */
    protected JSONArray mRequestArray;
    /**
     * 请求参数JSONObject
     */
    protected JSONObject mRequestData;

    /**
     * 请求方法
     */
    protected int mMethod;
    /**
     * 参数请求成功的code
     */
    protected int mSuccessCode;
    /**
     * 请求url
     */
    @NonNull
    protected String mRequestUrl;

    /**
     * 请求超时
     */
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    /**
     * 请求成功回调
     */
    protected Response.Listener<U> mListener;
    /**
     * 请求失败回调
     */
    protected Response.ErrorListener mErrorListener;

    protected Context mContext;

    protected RequestQueue mRequestQueue;

    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * 请求
     */
    public final void request() {
        try {
            // Passes false, so the header goes through EncodeUtils.sign; signRequest is only
            // reached when a subclass calls transformHearer(true) itself.
            String pHead = transformHearer(false);
            JSONObject patam = transformJson();
            Request<?> request = createRequest(pHead, patam);
            // A JSONException while building header or parameters is printed and swallowed, so
            // nothing is queued and neither listener is called for that attempt.
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 组建请求的head
     */
    protected String transformHearer(boolean isReq) throws JSONException {
        // Order matters: the timestamp is put in before signing so the signature covers it, and
        // the signature is put in before SecureVerifier reads and extends the same object.
        JSONObject pHead = NetSeverUtils.getPheadJson(mContext);
        pHead.put(SecureStrings.decrypt(""), TimeCompat.currentTimeMillis());
        String sing = isReq ? EncodeUtils.signRequest(pHead) : EncodeUtils.sign(pHead);
        pHead.put(SecureStrings.decrypt(""), sing);
        SecureVerifier.SecureVerifyAdHead(pHead);
        return pHead.toString();
    }

    /**
     * 判断使用JSONArray还是JSONObject
     */
    protected JSONObject transformJson() {
        JSONObject patam = null;
        // The array is used only when it is non-null and has at least one element; an empty or
        // null array falls back to mRequestData, which may itself be null and is passed on as is.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            patam = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            patam = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        return patam;
    }

    /**
     * 创建请求类
     *
     * @param head  请求header
     * @param param 请求参数
     * @return Request
     */
    protected abstract Request<?> createRequest(String head, JSONObject param);

    /**
     * Collects request settings before build(). The context and queue are fixed at construction,
     * mMethod starts as POST and mSuccessCode starts at 0 unless SuccessCode is called.
     */
    public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {
        /**
         * 请求参数JSONArray（优先传递）
         */
        protected JSONArray mRequestArray;
        /**
         * 请求参数JSONObject
         */
        protected JSONObject mRequestData;

        /**
         * 请求方法
         */
        protected int mMethod = Request.Method.POST;
        /**
         * 参数请求成功的code
         */
        protected int mSuccessCode;
        /**
         * 请求url
         */
        protected String mRequestUrl;

        /**
         * 请求超时
         */
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        /**
         * 请求成功回调
         */
        protected Response.Listener<U> mListener;
        /**
         * 请求失败回调
         */
        protected Response.ErrorListener mErrorListener;

        protected Context mContext;

        protected RequestQueue mRequestQueue;

        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            this.mContext = context;
            this.mRequestQueue = requestQueue;
        }

        /**
         * 请求失败回调
         *
         * @param errorListener 请求失败回调
         * @return this
         */
        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        /**
         * 请求参数
         *
         * @param json 请求参数
         * @return this
         */
        public AbstractNetRequestBuilder<T, U> Json(JSONObject json) {
            mRequestData = json;
            return this;
        }

        /**
         * 请求参数
         *
         * @param jsonArray 请求参数
         * @return this
         */
        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray jsonArray) {
            mRequestArray = jsonArray;
            return this;
        }

        /**
         * 请求方法
         *
         * @param method 请求方法, 请使用Method类提供的常量
         * @return this
         * @see Request.Method
         */
        public AbstractNetRequestBuilder<T, U> Method(int method) {
            mMethod = method;
            return this;
        }

        /**
         * 设置请求成功回调
         *
         * @param listener 请求成功回调
         * @return this
         */
        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            mListener = listener;
            return this;
        }

        /**
         * 请求成功的code
         *
         * @param code 请求成功的code
         * @return this
         */
        public AbstractNetRequestBuilder<T, U> SuccessCode(int code) {
            mSuccessCode = code;
            return this;
        }

        /**
         * 请求地址
         *
         * @param url 请求地址
         * @return this
         */
        public AbstractNetRequestBuilder<T, U> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        /**
         * 超时策略
         *
         * @param retryPolicy 超时策略
         * @return this
         */
        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy retryPolicy) {
            mDefaultRetryPolicy = retryPolicy;
            return this;
        }

        /**
         * Each subclass implements this to check the collected fields and create its concrete
         * request from this builder.
         */
        public abstract T build();

    }

}
