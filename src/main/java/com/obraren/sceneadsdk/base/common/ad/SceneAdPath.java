/*
 * Records where an ad scene came from. The two-argument constructor sets entrance and source, and
 * the other six Strings are set one by one through setters afterwards. It is Serializable and
 * holds only String fields, so a path can be passed whole to services such as ISupportService and
 * IUserService. Any field that is never set stays null.
 */
package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/**
 * 广告场景的来源路径
 */
public class SceneAdPath implements Serializable {

    private String entrance;
    private String source;
    private String pagePath;
    private String pageParams;
    private String positionId;
    private String code;
    private String adPositionType;
    private String adPositionId;

    /**
     * Leaves all eight fields null.
     */
    public SceneAdPath() {
    }

    public SceneAdPath(String entrance, String source) {
        this.entrance = entrance;
        this.source = source;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPageParams(String pageParams) {
        this.pageParams = pageParams;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAdPositionType(String adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }
}
