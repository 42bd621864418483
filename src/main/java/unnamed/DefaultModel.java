/*
 * Empty subclass: everything comes from ActionHandlerBase.
 */
package unnamed;

public class DefaultModel extends ActionHandlerBase {

}
