/*
 * Declares an empty public class with no state or behaviour of its own.
 */
package net.keep;

public class NotificationConfig {
}
