/*
 * Declares no methods and only types the listener that ConnectionConfig stores.
 */
package com.xiaomi.smack;

public interface ConnectionListener {
}
