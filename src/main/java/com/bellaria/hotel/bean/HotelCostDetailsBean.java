/*
 * Serializable holder for a stay's cost breakdown: a list of DayCost entries, each with a day, its
 * price and a breakfast value, plus an int amountLimit. The accessors only store and return
 * values, and no totals are computed here.
 */
package com.bellaria.hotel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelCostDetailsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<DayCost> roomDayMsgs;

    /**
     * Defaults to 0 when never set.
     */
    private int amountLimit;

    public ArrayList<DayCost> getRoomDayMsgs() {
        return roomDayMsgs;
    }

    public void setRoomDayMsgs(ArrayList<DayCost> roomDayMsgs) {
        this.roomDayMsgs = roomDayMsgs;
    }

    public int getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(int amountLimit) {
        this.amountLimit = amountLimit;
    }

    /**
     * Static nested, so each entry serializes on its own. dayPrice is a double, so sums of it
     * carry floating-point rounding, and breakFast is a string that callers compare as text.
     */
    public static class DayCost implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 日期
         */
        private String day;

        /**
         * 房间单价
         */
        private double dayPrice;

        /**
         * 是否含早餐
         */
        private String breakFast;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public double getDayPrice() {
            return dayPrice;
        }

        public void setDayPrice(double dayPrice) {
            this.dayPrice = dayPrice;
        }

        public String getBreakFast() {
            return breakFast;
        }

        public void setBreakFast(String breakFast) {
            this.breakFast = breakFast;
        }

    }

}
