// Stand-in for the Xiaomi push SDK's message packet (the SDK is not served; no push server).
package com.xiaomi.smack.packet;

public class Message2 extends Packet {
}
