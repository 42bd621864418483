/*
 * The two flags are passed separately, so a state can be neither expanded nor collapsed.
 */
package unnamed;

public interface AppBarStateListener {
    void onAppBarStateChanged(boolean expanded, boolean collapsed);
}
