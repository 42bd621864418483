// Stand-in for the Xiaomi push SDK's PacketInfo type (the SDK is not served; no push server).
package com.xiaomi.smack.packet;

public class PacketInfo {
}
