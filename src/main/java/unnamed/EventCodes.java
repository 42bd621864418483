/*
 * Holds short event code strings as public static fields; every value is the field name after
 * CODE_ in lower case, for example CODE_IS1 is "is1", so new codes follow the same pattern.
 */
package unnamed;

public class EventCodes {
    public static String CODE_DC = "dc";

    public static String CODE_PV = "pv";

    public static String CODE_BR = "br";

    public static String CODE_MA = "ma";

    public static String CODE_PR = "pr";

    public static String CODE_PL = "pl";

    public static String CODE_DI = "di";

    public static String CODE_WB = "wb";

    public static String CODE_LL = "ll";

    public static String CODE_PVC = "pvc";

    public static String CODE_OV = "ov";

    public static String CODE_NT = "nt";

    public static String CODE_SS = "ss";

    public static String CODE_LT = "lt";

    public static String CODE_PHN = "phn";

    public static String CODE_LI = "li";

    public static String CODE_UI = "ui";

    public static String CODE_IS1 = "is1";
    /**
     * CODE_CT sits between the two IS codes; declaration order has no effect on any value.
     */
    public static String CODE_CT = "ct";
    public static String CODE_IS2 = "is2";

    public static String CODE_PN = "pn";

    public static String CODE_CI = "ci";

    public static String CODE_OP = "op";

    public static String CODE_ST = "st";

    public static String CODE_IE = "ie";

    public static String CODE_AT = "at";

    public static String CODE_AI = "ai";

    public static String CODE_PT = "pt";

    public static String CODE_OT = "ot";
}
