package unnamed;

/**
 * Base of the callback interfaces (DialogCallback).
 */
public interface BaseCallback {
}
