/*
 * Gson reads the JSON "data" field into a CmGameClassifyTabsInfo, which getClassifyTabs returns;
 * the class extends BaseResponse.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.google.gson.annotations.SerializedName;

/**
 * description ： 分类信息
 */
public class ClassifyTabsResponse extends BaseResponse {

    @SerializedName("data")
    private CmGameClassifyTabsInfo classifyTabs;

    public CmGameClassifyTabsInfo getClassifyTabs() {
        return classifyTabs;
    }
}
