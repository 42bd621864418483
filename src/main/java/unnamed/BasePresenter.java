/*
 * Declares three lifecycle calls; each implementation decides what it releases or restarts on
 * each.
 */
package unnamed;

/**
 * Presenter 的生命周期
 */
public interface BasePresenter {

    void destroy();

    void pause();

    void resume();
}
