package unnamed;

/**
 * The load-more side of CombinedAdListener (ResultCallback2 is the refresh side); the refresh layout that calls it is
 * not in these files.
 */
public interface AdLoadListener {
}
