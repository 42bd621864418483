/*
 * Has one abstract method, so a lambda can implement it.
 */
package unnamed;

/**
 * 摇一摇的回调
 */
public interface ShakeListener {

    void onShake();
}
