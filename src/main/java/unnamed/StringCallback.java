/*
 * Lifecycle callbacks for an operation named by a string reference: start, failure, cancel and
 * completion.
 */
package unnamed;

public interface StringCallback {

    void onStart(String ref);

    void onFailure(String ref);

    void onCancel(String ref);

    void onComplete(String ref);
}
