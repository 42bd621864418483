/*
 * An exception that can carry a message, a nested cause, a packet and error info, and getMessage
 * and toString fall back on these parts. The cause is kept in its own field and not passed to the
 * superclass. The printStackTrace overloads therefore print it separately, after the main trace.
 */
package com.xiaomi.smack;

import java.io.PrintStream;
import java.io.PrintWriter;

import com.xiaomi.smack.packet.Packet;
import com.xiaomi.smack.packet.PacketInfo;

public class PacketException extends Exception {
    private Throwable cause = null;
    private PacketInfo errorInfo = null;
    private Packet packet = null;

    public PacketException() {
    }

    public PacketException(Packet packet) {
        this.packet = packet;
    }

    public PacketException(String message) {
        super(message);
    }

    public PacketException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public PacketException(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getNestedException() {
        return this.cause;
    }

    public String getMessage() {
        String message = super.getMessage();
        // When no message was given, error info is used first and then the packet. For example,
        // new PacketException(packet) returns packet.toString().
        if (message == null && this.errorInfo != null) {
            return this.errorInfo.toString();
        }
        if (message == null && this.packet != null) {
            return this.packet.toString();
        }
        return message;
    }

    public void printStackTrace() {
        // Goes through the PrintStream overload so that the nested cause is also printed to
        // standard error.
        printStackTrace(System.err);
    }

    public void printStackTrace(PrintStream printStream) {
        super.printStackTrace(printStream);
        if (this.cause != null) {
            printStream.println("Nested Exception: ");
            this.cause.printStackTrace(printStream);
        }
    }

    public void printStackTrace(PrintWriter printWriter) {
        super.printStackTrace(printWriter);
        if (this.cause != null) {
            printWriter.println("Nested Exception: ");
            this.cause.printStackTrace(printWriter);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Reads the raw superclass message, so getMessage's fallback is not repeated, then appends
        // each part that is present. For example, message "m" with cause c gives "m: " followed by
        // the caused-by line for c.
        String message = super.getMessage();
        if (message != null) {
            sb.append(message).append(": ");
        }
        if (this.errorInfo != null) {
            sb.append(this.errorInfo);
        }
        if (this.packet != null) {
            sb.append(this.packet);
        }
        if (this.cause != null) {
            sb.append("\n  -- caused by: ").append(this.cause);
        }
        return sb.toString();
    }
}
