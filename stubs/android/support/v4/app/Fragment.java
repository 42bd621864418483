// Stand-in for the old support library's Fragment, which arouter-compiler looks up while it generates the route tables.
package android.support.v4.app;

/**
 * Empty here; the library's Fragment has the whole fragment API.
 */
public class Fragment {
}
