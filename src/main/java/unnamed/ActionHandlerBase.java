package unnamed;

/**
 * Base of the plain handlers (DefaultAdView, DefaultAdapter, DefaultModel, EmptyActionHandler), which add nothing.
 */
public class ActionHandlerBase {
}
