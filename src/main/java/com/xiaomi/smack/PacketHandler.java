/*
 * Receives incoming Message2 packets and Request objects through two separate methods.
 */
package com.xiaomi.smack;

import unnamed.Request;

import com.xiaomi.smack.packet.Message2;

public interface PacketHandler {
    void processPacket(Message2 message);

    void processRequest(Request request);
}
