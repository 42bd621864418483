/*
 * The constant is implicitly public static final and points at an HTML page in the app's assets.
 */
package unnamed;

public interface WebIndexPage {
    String indexUrl = "file:///android_asset/web-mobile/index.html";
}
