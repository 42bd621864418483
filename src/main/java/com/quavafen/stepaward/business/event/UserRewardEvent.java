/*
 * Mutable event holding an action string and a JSON payload; both are null until their setters are
 * called.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * 用户领到奖励
 */
public class UserRewardEvent {

    private String action;
    private JSONObject data;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
