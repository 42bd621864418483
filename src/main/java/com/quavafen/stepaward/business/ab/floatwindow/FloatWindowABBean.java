/*
 * Data bean for the floating window A/B setting, filled from the server response; it holds a
 * single count field.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

/**
 * 浮窗的 AB 配置：浮窗可领的次数，0 为不显示
 */
public class FloatWindowABBean {

    private int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
