/*
 * Action handler that adds nothing, keeping all behaviour inherited from ActionHandlerBase.
 */
package unnamed;

public class EmptyActionHandler extends ActionHandlerBase {
}
