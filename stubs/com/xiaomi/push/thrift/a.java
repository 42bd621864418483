// Stand-in for the Xiaomi push SDK's stats codes under their obfuscated name (the SDK is not served): each kind of
// stats point with its number.
package com.xiaomi.push.thrift;

public enum a {
    GSLB_REQUEST_SUCCESS(10000), GSLB_TCP_READ_TIMEOUT(10105), GSLB_TCP_CONNRESET(10109), GSLB_TCP_BROKEN_PIPE(10110),
    GSLB_TCP_ERR_OTHER(10199),
    CONN_SUCCESS(20000), CONN_TCP_READ_TIMEOUT(20105), CONN_TCP_CONNRESET(20109), CONN_TCP_BROKEN_PIPE(20110), CONN_TCP_ERR_OTHER(20199), CONN_BOSH_ERR(20499), CONN_BOSH_UNKNOWNHOST(20500), CONN_XMPP_ERR(20501),
    BIND_SUCCESS(30000), BIND_TCP_READ_TIMEOUT(30105), BIND_TCP_CONNRESET(30109), BIND_TCP_BROKEN_PIPE(30110),
    BIND_TCP_ERR(30199), BIND_BOSH_ERR(30499), BIND_BOSH_ITEM_NOT_FOUND(30500), BIND_XMPP_ERR(30501), BIND_TIMEOUT(30502),
    CHANNEL_TCP_READTIMEOUT(40105), CHANNEL_TCP_CONNRESET(40109), CHANNEL_TCP_BROKEN_PIPE(40110), CHANNEL_TCP_ERR(40199),
    CHANNEL_BOSH_EXCEPTION(40499), CHANNEL_BOSH_ITEMNOTFIND(40500), CHANNEL_XMPPEXCEPTION(40501),
    PING_RTT(50000), CHANNEL_STATS_COUNTER(50001);

    private final int value;

    a(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }

    /** the kind with this number, or null */
    public static a a(int value) {
        for (a kind : values()) {
            if (kind.value == value) {
                return kind;
            }
        }
        return null;
    }
}
