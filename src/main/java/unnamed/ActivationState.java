/*
 * Reports a private static flag through isActivated; the field starts as false.
 */
package unnamed;

/**
 * 本进程是否已激活
 */
public class ActivationState {

    private static boolean activated;

    public static boolean isActivated() {
        return activated;
    }
}
