/*
 * Merges refresh-result and ad-load callbacks into one listener type for implementers.
 */
package unnamed;

public interface CombinedAdListener extends RefreshResultCallback, AdLoadListener {
}
