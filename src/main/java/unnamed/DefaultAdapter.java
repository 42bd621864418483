/*
 * A concrete ActionHandlerBase with no members, so it behaves exactly as its parent.
 */
package unnamed;

public class DefaultAdapter extends ActionHandlerBase {

}
