// Stand-in for the UROI ad-statistics SDK (not served): the kinds an ad report names; the app only passes them on.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum Operate {
    }

    public enum UnionType {
    }

    public enum Channel {
    }

    public enum ADN {
    }
}
