/*
 * Immutable event carrying today's step count, fixed in the constructor.
 */
package com.quavafen.stepaward.business.event;

/**
 * 今日步数变化
 */
public class StepChangeEvent {

    private final int stepNum;

    public StepChangeEvent(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getStepNum() {
        return stepNum;
    }
}
