/*
 * Gives empty bodies for all four AnimatorHandle.AnimatorListener callbacks. A listener can extend
 * it and override only the events it needs, for example just onAnimationEnd. Any event that is not
 * overridden is ignored.
 */
package unnamed;

public abstract class AnimatorHandleListenerAdapter implements AnimatorHandle.AnimatorListener {
    /**
     * <p>Notifies the start of the transition.</p>
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(AnimatorHandle animation) {}

    /**
     * <p>Notifies the end of the transition.</p>
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(AnimatorHandle animation) {}

    /**
     * <p>Notifies the cancellation of the transition.</p>
     *
     * @param animation The animation which was canceled.
     */
    @Override
    public void onAnimationCancel(AnimatorHandle animation) {}

    /**
     * <p>Notifies the repetition of the transition.</p>
     *
     * @param animation The animation which was repeated.
     */
    @Override
    public void onAnimationRepeat(AnimatorHandle animation) {}
}
