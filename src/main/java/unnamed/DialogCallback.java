/*
 * Declares no members of its own; it is a BaseCallback under a separate type name.
 */
package unnamed;

public interface DialogCallback extends BaseCallback {

}
