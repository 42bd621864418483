/*
 * Callback for a step sync: take a server base count, or resync.
 */
package unnamed;

/**
 * 步数同步的结果：以服务器的今日步数为底数，或按本地步数重新同步
 */
public interface StepListener {

    void setBaseStepNum(int initTodayStep);

    void resync();
}
