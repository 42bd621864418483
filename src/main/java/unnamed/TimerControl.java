/*
 * Contract for a timer that can be started and stopped and reports elapsed time as a long.
 */
package unnamed;

 interface TimerControl {
    long getElapsed();

    void start();

    void stop();
}
