/*
 * ApiResponse subclass whose JSON "data" member Gson maps into a CmGameClassifyTabsInfo, which
 * getClassifyTabsInfo then returns.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.google.gson.annotations.SerializedName;

public class ClassifyTabsResponse extends ApiResponse {

    @SerializedName("data")
    private CmGameClassifyTabsInfo classifyTabsInfo;

    public CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }

}
