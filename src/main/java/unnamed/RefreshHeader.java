/*
 * Adds nothing to SmartRefreshHeader; RefreshHeaderCreator returns this type.
 */
package unnamed;

public interface RefreshHeader extends SmartRefreshHeader {
}
