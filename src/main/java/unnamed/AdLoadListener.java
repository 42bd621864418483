package unnamed;

/**
 * The load-more side of CombinedAdListener (RefreshResultCallback is the refresh side); the refresh layout that calls it is
 * not in these files.
 */
public interface AdLoadListener {
}
