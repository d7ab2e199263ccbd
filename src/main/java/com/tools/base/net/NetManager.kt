/*
 * Sends network requests through the obraren network library and filters successful results before
 * they reach the caller. execute builds the URL and parameters from a NetRequest2, while
 * sendRequest takes a ready RequestBuilder. Both pick a client by bodyNeedData and wrap the
 * caller's IResponse. Failures pass straight through, but a success reaches the caller only after
 * validateResponse accepts it; empty results are turned into onFailure("400", ...).
 */
package com.tools.base.net

import com.tools.base.utils.CommonUtils
import com.obraren.tool.network.NetworkInitializer
import com.obraren.tool.network.core.NetworkClient
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyContextClient
import com.obraren.tool.utils.EmptyUtils
import com.obraren.tool.utils.ProcessUtils2
import unnamed.RequestBuilder
import unnamed.VolleyNetworkClient

/**
 * The constructor is private, so the only instance is the one created by the companion's instance.
 */
class NetManager private constructor() {

    /**
     * 发送请求
     * <T>
     * @param mRequest       请求体
     * @param response       结果回掉监听
     * @param mUrl           请求路径（打印错误使用，没有太大意义）
     * @param bodyNeedData    true=body中需要参数，false=body中都不需要参数
     */
    inline fun <reified T> sendRequest(
        mRequest: RequestBuilder,
        response: IResponse<T>,
        mUrl: String,
        bodyNeedData: Boolean,
    ) {
        // true builds a client from the application context; false uses a VolleyNetworkClient
        // built without one.
        val client: NetworkClient = if (bodyNeedData) {
            VolleyContextClient(CommonUtils.getApplication())
        } else {
            VolleyNetworkClient()
        }
        mRequest.send(client, object : IResponse<T> {
            override fun onFailure(errorCode: String?, message: String?) {
                response.onFailure(errorCode, message)
            }

            override fun onSuccess(t: T) {
                if (validateResponse(t, response, mUrl)) {
                    response.onSuccess(t)
                }
            }
        })
    }

    /**
     * 验证 Response
     */
    fun <T> validateResponse(
        t: T,
        response: IResponse<T>,
        mUrl: String,
    ): Boolean {
        if (t is MutableList<*>) {
            if (EmptyUtils.isEmptyList(t as List<Any>)) {
                ProcessUtils2.logError("$mUrl 接口返回数据为 null，请检查")
                response.onFailure("400", "接口返回数据为 null，请检查")
                return false
            }
        } else if (t == null || EmptyUtils.isEmptyObject(t)) {
            ProcessUtils2.logError("$mUrl 接口返回数据为 null，请检查")
            response.onFailure("400", "接口返回数据为 null，请检查")
            return false
        }
        return true
    }

    /**
     * 请求
     */
    inline fun <reified T> execute(request: NetRequest2<T>) {
        // Host and path are joined as plain strings with no separator added, e.g. "h/" +
        // "tool-appbase-service/api/tab".
        val url = request.host + request.url
        // requestType 1 selects defaultRequest; every other value, such as the 2 that TabApi uses,
        // selects alternateRequest.
        val requestParam =
            if (request.requestType == 1) NetworkInitializer.defaultRequest(url) else NetworkInitializer.alternateRequest(
                url
            )
        val param = request.params
        // Null or empty params send the request without parameters.
        if (param != null && !EmptyUtils.isEmptyMap(param)) {
            // Entries are added in the map's iteration order, and each value is logged.
            for ((key, value) in param.entries) {
                requestParam?.addParam(key, value)
                ProcessUtils2.log("Value:::$value")
            }
        }
        val response = request.response
        val client: NetworkClient
        client = if (request.bodyNeedData) {
            VolleyContextClient(CommonUtils.getApplication())
        } else {
            VolleyNetworkClient()
        }
        requestParam!!.send(client, object : IResponse<T> {
            override fun onFailure(errorCode: String?, message: String?) {
                response.onFailure(errorCode, message)
            }

            override fun onSuccess(t: T) {
                if (validateResponse(t, response, url)) {
                    response.onSuccess(t)
                }
            }
        })
    }

    companion object {
        /**
         * A SYNCHRONIZED lazy creates the single NetManager on first access, even when several
         * threads read it at the same moment.
         */
        val instance: NetManager by kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }
}
