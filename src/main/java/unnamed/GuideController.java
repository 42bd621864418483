/*
 * Lets modules read the guide data, check for a pause, and ask for an install.
 */
package unnamed;

/**
 * 引导的控制：引导数据、是否暂停、尝试安装
 */
interface GuideController {

    boolean isStopped();

    AdStatus getGuideData();

    /**
     * @param byUser 用户主动安装时为 true；自动安装还要满足版本与时间间隔的配置
     */
    void tryInstall(boolean byUser);
}
