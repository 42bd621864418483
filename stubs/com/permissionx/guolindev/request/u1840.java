// Stand-in for PermissionX's explain scope under the obfuscated name that ExplainCallback hands on.
package com.permissionx.guolindev.request;

public class u1840 {
}
