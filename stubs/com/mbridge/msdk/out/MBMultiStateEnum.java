// Stand-in for the Mintegral ad SDK (not served): on/off of an ad's option.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive,
    negative
}
