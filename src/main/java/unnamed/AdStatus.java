/*
 * Holds the state of one ad in package-private fields with public getters. Only url and message
 * have public setters, and the constructor is package-private, so instances are built and filled
 * inside this package.
 */
package unnamed;

import java.util.List;

public final class AdStatus {

    String url;

    boolean closed;

    boolean ready;

    int errorCode;

    boolean success;

    boolean loaded;

    int count;

    /**
     * getItems returns this same reference, so callers share the list with this object.
     */
    List<InsideGuideDetailImpl> items;

    int code;

    String message;

    boolean visible;

    boolean skipped;

    AdStatus() {

    }

    public String getMessage() {
        return this.message;
    }

    public boolean isReady() {
        return this.ready;
    }

    public List<InsideGuideDetailImpl> getItems() {
        return this.items;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isSkipped() {
        return this.skipped;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getCode() {
        return this.code;
    }

    public String getUrl() {
        return this.url;
    }
}
