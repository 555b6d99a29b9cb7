/*
 * A plain data holder for one search category: an id, a name, two colour strings, a check flag and
 * a SkipUIIdentifier, each with a getter and setter and no checks on the values.
 */
package com.talvonex.hry.ui.search;

/**
 * 搜索分类
 */
public class SearchInputBean {
    private String id;
    private String name;
    private String color;
    private String check_color;
    /**
     * Held as a string, not a boolean, so callers have to compare its text; nothing here limits
     * what that text may be.
     */
    private String is_check;
    private String SkipUIIdentifier;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCheck_color() {
        return check_color;
    }

    public void setCheck_color(String check_color) {
        this.check_color = check_color;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getSkipUIIdentifier() {
        return SkipUIIdentifier;
    }

    /**
     * The field starts with a capital S and the parameter with a lower-case s, so the assignment
     * needs no this.
     */
    public void setSkipUIIdentifier(String skipUIIdentifier) {
        SkipUIIdentifier = skipUIIdentifier;
    }
}
