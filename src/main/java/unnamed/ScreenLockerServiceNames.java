/*
 * Holds the class name of the screen locker OO service as a constant.
 */
package unnamed;

public final class ScreenLockerServiceNames {
    public static final String OO_SERVICE = "scene.screenlocker.OOService";
}
