/*
 * Reads a bundled JSON asset and parses it with fastjson into a list of MainTabBean. The result or
 * the error message goes to one of the two callbacks, on the calling thread.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.alibaba.fastjson.parser.Feature
import com.tools.base.utils.ContextUtils
import com.tools.base.bean.MainTabBean

/**
 * 读取随应用发布的本地 tab 配置（assets/local_tabs.json）
 */
class TabLoader {

    fun load(onSuccess: (List<MainTabBean>?) -> Unit, onError: (String?) -> Unit) {
        val tabs = try {
            val json = ContextUtils.getInstance().application.assets.open(TABS_FILE).bufferedReader().use { it.readText() }
            // SupportNonPublicField lets fastjson fill non-public fields; a JSON null parses to
            // null, hence the nullable list.
            JSON.parseObject(json, object : TypeReference<List<MainTabBean>>() {}, Feature.SupportNonPublicField)
        } catch (e: Exception) {
            onError(e.message)
            // Returning here keeps onSuccess from running after onError.
            return
        }
        onSuccess(tabs)
    }

    companion object {
        private const val TABS_FILE = "local_tabs.json"
    }
}
