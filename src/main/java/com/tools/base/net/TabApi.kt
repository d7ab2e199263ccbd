/*
 * Fetches the tab list from "tool-appbase-service/api/tab" on the Builder's default host through
 * alternateRequest (type 2), with no parameters or body data.
 */
package com.tools.base.net

import com.tools.base.bean.MainTabBean
import com.obraren.tool.network.response.IResponse

object TabApi {
    @JvmStatic
    fun requestTabs(response: IResponse<ArrayList<MainTabBean>>) {
        val request = NetRequest2.build<ArrayList<MainTabBean>> {
            this.withUrl("tool-appbase-service/api/tab")
            this.withRequestType(2)
            this.withResponse(response)
        }
        NetManager.instance.execute(request)
    }
}
