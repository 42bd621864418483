/*
 * Parsed eCPM config with one list per source and code slot and one list per position type. Items
 * in both lists are sortable, and the eCPM values stay as strings.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * eCPM配置：按广告源与代码位，以及按广告位类型
 */
public class EcpmConfigData {

    public List<SourceEcpmItem> sourceEcpmList;
    public List<PositionEcpmItem> positionEcpmList;

    public static class SourceEcpmItem implements Comparable<SourceEcpmItem> {
        public String sourceType;
        public String positionId;
        public String ecpm;

        @Override
        public int compareTo(SourceEcpmItem o) {
            // String.valueOf makes nulls compare as the text "null", so sorting never throws.
            // Items are ordered by sourceType, and ties are broken by positionId.
            int result = String.valueOf(sourceType).compareTo(String.valueOf(o.sourceType));
            return result != 0 ? result : String.valueOf(positionId).compareTo(String.valueOf(o.positionId));
        }
    }

    public static class PositionEcpmItem implements Comparable<PositionEcpmItem> {
        public Integer positionType;
        public String ecpm;

        @Override
        public int compareTo(PositionEcpmItem o) {
            // A null positionType sorts as 0.
            return Integer.compare(positionType == null ? 0 : positionType, o.positionType == null ? 0 : o.positionType);
        }
    }
}
