/*
 * A concrete subclass that adds nothing to ActionHandlerBase.
 */
package unnamed;

public class DefaultAdView extends ActionHandlerBase {

}
