// Stand-in for a Xiaomi push SDK thrift message type under its obfuscated name (the SDK is not served; no push server).
package com.xiaomi.xmpush.thrift;

public class f {
}
