/*
 * Holds four string values (name, up_sort, down_sort, is_has_up), each with a plain getter and
 * setter. No checks or defaults are applied, so every field stays null until its setter is called.
 */
package com.talvonex.hry.enty;

public class IntegralGoodsSortBean {

    private String name;
    private String up_sort;
    private String down_sort;
    private String is_has_up;

    public void setDown_sort(String down_sort) {
        this.down_sort = down_sort;
    }

    public void setIs_has_up(String is_has_up) {
        this.is_has_up = is_has_up;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUp_sort(String up_sort) {
        this.up_sort = up_sort;
    }

    public String getDown_sort() {
        return down_sort;
    }

    public String getIs_has_up() {
        return is_has_up;
    }

    public String getName() {
        return name;
    }

    public String getUp_sort() {
        return up_sort;
    }
}
