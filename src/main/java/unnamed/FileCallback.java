/*
 * Declares a single callback that maps a file path string to another string.
 */
package unnamed;

public interface FileCallback {
    String convert(String filePath);
}
