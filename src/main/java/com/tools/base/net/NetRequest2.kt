/*
 * Holds everything NetManager.execute needs for one call: the path, request type, optional params,
 * host, client choice and response listener. A NetRequest2 can be made only through Builder. That
 * can be done with chained with-calls or through the build DSL, which applies the block to a new
 * Builder and then builds it.
 */
package com.tools.base.net

import com.obraren.tool.network.HostConfig
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.TestUtils

class NetRequest2<T> private constructor(
    val url: String,
    val requestType: Int,
    val params: Map<String, Any>?,
    var host: String,
    var bodyNeedData: Boolean,
    val response: IResponse<T>,
) {

    private constructor(builder: Builder<T>) : this(
        builder.url,
        builder.requestType,
        builder.params,
        builder.host,
        builder.bodyNeedData,
        builder.response
    )

    /**
     * The defaults are an empty url, requestType 1, no params and bodyNeedData false. host is read
     * from HostConfig when the Builder is created, using the debug flag from TestUtils.
     */
    class Builder<T> {
        var url: String = ""
        var requestType: Int = 1
        var params: Map<String, Any>? = null
        var host: String
        // This must be set before build, because reading an unset lateinit throws
        // UninitializedPropertyAccessException.
        lateinit var response: IResponse<T>
        var bodyNeedData: Boolean = false

        init {
            host = HostConfig.getHost(TestUtils.isDebug())
        }

        fun withUrl(url: String): Builder<T> {
            this.url = url
            return this
        }

        fun withBodyNeedData(param: Boolean): Builder<T> {
            this.bodyNeedData = param
            return this
        }

        fun withHost(host: String): Builder<T> {
            this.host = host
            return this
        }

        fun withRequestType(requestType: Int): Builder<T> {
            this.requestType = requestType
            return this
        }

        fun withParams(params: Map<String, Any>): NetRequest2.Builder<T> {
            this.params = params
            return this
        }

        fun withResponse(response: IResponse<T>): NetRequest2.Builder<T> {
            this.response = response
            return this
        }

        fun build(): NetRequest2<T> {
            return NetRequest2(this)
        }
    }

    override fun toString(): String {
        return "NetRequest(mUrl='$url', mRequestType=$requestType, mParam=$params, mHost='$host', mResponse=$response)"
    }

    companion object {
        inline fun <T> build(block: Builder<T>.() -> Unit): NetRequest2<T> {
            val builder = Builder<T>()
            block.invoke(builder)
            return builder.build()
        }
    }
}
