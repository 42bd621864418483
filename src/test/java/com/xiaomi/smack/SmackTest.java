/*
 * Checks small connection classes of the push layer one at a time: an alias task, the order in
 * which the host is chosen, the messages of PacketException and the disconnect that ShutdownJob
 * carries out. The host check changes static settings and restores them in finally, because they
 * outlive a single test. Every other test builds its own objects.
 */
package com.xiaomi.smack;

import static org.junit.Assert.*;

import com.obraren.tool.utils.DeviceUtils;
import com.xiaomi.network.NetworkManager;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.smack.packet.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import unnamed.HostSettings;

/** The copies of the push SDK's connection parts: alias, host, packet errors, shutdown. */
@RunWith(RobolectricTestRunner.class)
public class SmackTest {

    @Test
    public void aliasTaskHandsTheAliasToTheNetworkManager() {
        // Even with a null first argument, the task stores the alias in the NetworkManager
        // singleton with the value TRUE.
        new AliasTask(null, "alias-1").run();
        assertEquals(Boolean.TRUE, NetworkManager.getInstance().get("alias-1"));
    }

    @Test
    public void hostIsTheCustomOneThenSandboxThenChatThenDefault() {
        try {
            // Cleared so that the constructor falls back to the default host.
            HostSettings.chatHost = null;
            assertEquals("app.push.example", new ConnectionConfig(null, 5222, "t", null).getHost());
            DeviceUtils.registerPackage(true);
            // A registered sandbox package wins over the default, and the custom host set next
            // wins over both.
            assertEquals("sandbox.push.example", ConnectionConfig.resolveHost());
            ConnectionConfig.setCustomHost("custom.example");
            assertEquals("custom.example", ConnectionConfig.resolveHost());
        } finally {
            // These statics persist across tests, so resetting them here keeps the other tests on
            // the default host.
            ConnectionConfig.setCustomHost(null);
            DeviceUtils.registerPackage(false);
        }
    }

    @Test
    public void packetExceptionFallsBackToThePacketAndKeepsItsCause() {
        Packet packet = new Packet();
        // When built from a packet alone, the exception's message is that packet's toString.
        assertEquals(packet.toString(), new PacketException(packet).getMessage());
        IOException cause = new IOException("reset");
        PacketException e = new PacketException("send failed", cause);
        assertSame(cause, e.getNestedException());
        // toString puts the cause on an indented "-- caused by:" line after the message.
        assertEquals("send failed: \n  -- caused by: java.io.IOException: reset", e.toString());
        assertNull(new PacketException().getMessage());
    }

    @Test
    public void shutdownJobDisconnectsTheServiceWithItsReason() {
        XMPushService service = new XMPushService();
        PushConnection connection = (PushConnection) service.ㄣ();
        IOException reason = new IOException("gone");
        // The last two arguments, 7 and the reason, appear in getDesc, and once the service has
        // run the job the reason is recorded on the connection.
        ShutdownJob job = new ShutdownJob(connection, 1, 7, reason);
        service.₯(job);
        assertSame(reason, connection.getLastException());
        assertEquals("shutdown the connection. 7, java.io.IOException: gone", job.getDesc());
    }
}
