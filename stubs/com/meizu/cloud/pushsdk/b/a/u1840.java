// Stand-in for the Meizu push SDK's response under its obfuscated name (the SDK is not served; no push server): a result
// or the error that kept it.
package com.meizu.cloud.pushsdk.b.a;

public class u1840<T> {

    public final T result;
    public final Exception error;

    public u1840(T result, Exception error) {
        this.result = result;
        this.error = error;
    }
}
