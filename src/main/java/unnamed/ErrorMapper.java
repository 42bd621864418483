/*
 * Converts an exception into an ErrorResult that holds a code from a and, for catch-all codes
 * only, a "SimpleName:message" text. There is one mapping for each stage: GSLB, bind, channel and
 * connection. Each mapping first rejects null, then swaps a PacketException for its nested
 * exception when it has one, then branches on the integer that u1840.ᚏ returns for the resulting
 * throwable. The four methods share no state and can be called in any order.
 */
package unnamed;

import com.xiaomi.push.thrift.a;
import com.xiaomi.smack.PacketException;

import java.net.UnknownHostException;
import java.util.Objects;

final class ErrorMapper {
  /**
   * This is the plain holder returned by every mapping. Its message stays null unless the chosen
   * code is one of that stage's catch-all codes.
   */
  static class ErrorResult {
    a code;
    String message;
  }

  private static void checkNotNull(Exception exception) {
    // This throws NullPointerException right away, so a null input fails before any unwrapping or
    // message access.
    Objects.requireNonNull(exception);
  }

  static ErrorResult toGslbResult(Exception exception) {
    Throwable throwable = exception;
    checkNotNull(exception);
    if (exception instanceof PacketException) {
      PacketException packetException = (PacketException) exception;
      // A nested exception replaces the wrapper only when it is non-null, so a PacketException
      // without one is mapped as itself.
      if (packetException.getNestedException() != null) {
        throwable = packetException.getNestedException();
      }
    }
    ErrorResult result = new ErrorResult();
    String msg = throwable.getMessage();
    // The cause's message is preferred over the throwable's own. For example, an IOException("read
    // failed") whose cause is SocketException("reset") yields "IOException:reset".
    String cause = throwable.getCause() != null ? throwable.getCause().getMessage() : msg;
    String message = throwable.getClass().getSimpleName() + ":" + cause;
    int errType = com.xiaomi.smack.u1840.ᚏ(throwable);
    // A non-zero value picks a code offset from GSLB_REQUEST_SUCCESS by errType. A zero value
    // leaves the code null.
    if (errType != 0){
      result.code = a.a(a.GSLB_REQUEST_SUCCESS.a() + errType);
    }
    // This fallback covers both a zero errType and an offset lookup that yields null, so the
    // returned code is never null.
    if (result.code == null) {
      result.code = a.GSLB_TCP_ERR_OTHER;
    }
    if (result.code == a.GSLB_TCP_ERR_OTHER) {
      result.message = message;
    }
    return result;
  }

  static ErrorResult toBindResult(Exception exception) {
    Throwable throwable = exception;
    checkNotNull(exception);
    if (exception instanceof PacketException) {
      PacketException packetException = (PacketException) exception;
      if (packetException.getNestedException() != null) {
        throwable = packetException.getNestedException();
      }
    }
    ErrorResult result = new ErrorResult();
    String msg = throwable.getMessage();
    // Here msg itself is replaced by the cause's message, so the item-not-found prefix test below
    // and the stored text both use the cause's message.
    if (throwable.getCause() != null) {
      msg = throwable.getCause().getMessage();
    }
    int errCode = com.xiaomi.smack.u1840.ᚏ(throwable);
    String cause = throwable.getClass().getSimpleName() + ":" + msg;
    // Each listed value maps to its own bind code. Every other value, including 0, becomes
    // BIND_XMPP_ERR.
    switch (errCode) {
      case 105:
        result.code = a.BIND_TCP_READ_TIMEOUT;
        break;
      case 109:
        result.code = a.BIND_TCP_CONNRESET;
        break;
      case 110:
        result.code = a.BIND_TCP_BROKEN_PIPE;
        break;
      case 199:
        result.code = a.BIND_TCP_ERR;
        break;
      case 499:
        result.code = a.BIND_BOSH_ERR;
        // For value 499, a message starting with this exact prefix narrows the generic BOSH code
        // to the item-not-found code.
        if (msg.startsWith("Terminal binding condition encountered: item-not-found")) {
          result.code = a.BIND_BOSH_ITEM_NOT_FOUND;
        }
        break;
      default:
        result.code = a.BIND_XMPP_ERR;
    }
    // Only the three catch-all codes carry text. The specific codes are returned with a null
    // message.
    if (result.code == a.BIND_TCP_ERR || result.code == a.BIND_XMPP_ERR || result.code == a.BIND_BOSH_ERR) {
      result.message = cause;
    }
    return result;
  }

  static ErrorResult toChannelResult(Exception exception) {
    Throwable throwable = exception;
    checkNotNull(exception);
    if (exception instanceof PacketException) {
      PacketException packetException = (PacketException) exception;
      if (packetException.getNestedException() != null) {
        throwable = packetException.getNestedException();
      }
    }
    ErrorResult errorResult = new ErrorResult();
    // Unlike the bind mapping, the channel mapping uses the throwable's own message for both the
    // prefix test and the stored text, and ignores any cause.
    String msg = throwable.getMessage();
    int errCode = com.xiaomi.smack.u1840.ᚏ(throwable);
    String cause = throwable.getClass().getSimpleName() + ":" + msg;
    switch (errCode) {
      case 105:
        errorResult.code = a.CHANNEL_TCP_READTIMEOUT;
        break;
      case 109:
        errorResult.code = a.CHANNEL_TCP_CONNRESET;
        break;
      case 110:
        errorResult.code = a.CHANNEL_TCP_BROKEN_PIPE;
        break;
      case 199:
        errorResult.code = a.CHANNEL_TCP_ERR;
        break;
      case 499:
        errorResult.code = a.CHANNEL_BOSH_EXCEPTION;
        if (msg.startsWith("Terminal binding condition encountered: item-not-found")) {
          errorResult.code = a.CHANNEL_BOSH_ITEMNOTFIND;
        }
        break;
      default:
        errorResult.code = a.CHANNEL_XMPPEXCEPTION;
        break;
    }
    if (errorResult.code == a.CHANNEL_TCP_ERR || errorResult.code == a.CHANNEL_XMPPEXCEPTION || errorResult.code == a.CHANNEL_BOSH_EXCEPTION) {
      errorResult.message = cause;
    }
    return errorResult;
  }

  static ErrorResult toConnectionResult(Exception exception) {
    Throwable throwable = exception;
    checkNotNull(exception);
    if (exception instanceof PacketException) {
      PacketException packetException = (PacketException) exception;
      if (packetException.getNestedException() != null) {
        throwable = packetException.getNestedException();
      }
    }
    ErrorResult result = new ErrorResult();
    String msg = throwable.getMessage();
    String cause = throwable.getCause() != null ? throwable.getCause().getMessage() : msg;
    int errType = com.xiaomi.smack.u1840.ᚏ(throwable);
    String message = throwable.getClass().getSimpleName() + ":" + cause;
    // Like the GSLB mapping, a non-zero value is offset from a base constant, here CONN_SUCCESS. A
    // zero value maps to CONN_XMPP_ERR instead of a fallback.
    if (errType != 0){
      result.code = a.a(a.CONN_SUCCESS.a() + errType);
      // A BOSH error is narrowed to the unknown-host code only when the throwable's direct cause
      // is an UnknownHostException.
      if (result.code == a.CONN_BOSH_ERR) {
        Throwable toCheck = throwable.getCause();
        if (toCheck != null && (toCheck instanceof UnknownHostException)) {
          result.code = a.CONN_BOSH_UNKNOWNHOST;
        }
      }
    }else {
      result.code = a.CONN_XMPP_ERR;
    }
    // Text is attached only to the three generic connection codes, built as class simple name,
    // colon, then the cause's message or, without a cause, the throwable's own message.
    if (result.code == a.CONN_TCP_ERR_OTHER || result.code == a.CONN_XMPP_ERR || result.code == a.CONN_BOSH_ERR) {
      result.message = message;
    }
    return result;
  }
}
