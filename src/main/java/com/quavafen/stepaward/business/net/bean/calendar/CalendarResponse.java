/*
 * Data bean for the calendar reminder: show and mark flags, the reminder time string and a list of
 * daily texts.
 */
package com.quavafen.stepaward.business.net.bean.calendar;

import java.util.List;

/**
 * 日历提醒：是否显示、是否已标记，提醒时间（时:分）和每天的提醒文字
 */
public class CalendarResponse {

    private boolean showCalendar;
    private boolean markCalendar;
    /**
     * Kept as a string in hour:minute form and not parsed here.
     */
    private String calendarTime;
    /**
     * Null when the server leaves the list out.
     */
    private List<CalendarListBean> calendarList;

    public boolean isShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    public boolean isMarkCalendar() {
        return markCalendar;
    }

    public void setMarkCalendar(boolean markCalendar) {
        this.markCalendar = markCalendar;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public List<CalendarListBean> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<CalendarListBean> calendarList) {
        this.calendarList = calendarList;
    }

    /**
     * One reminder text per entry.
     */
    public static class CalendarListBean {

        private String calendarText;

        public String getCalendarText() {
            return calendarText;
        }

        public void setCalendarText(String calendarText) {
            this.calendarText = calendarText;
        }
    }
}
