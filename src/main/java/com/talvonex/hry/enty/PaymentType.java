/*
 * One selectable payment option for a list, described by type, image, label, tips and a selected
 * flag.
 */
package com.talvonex.hry.enty;

/**
 * 支付方式：type 为 yue、zfb、wx
 */
public class PaymentType {
    private String type;
    private String img;
    private String str;
    private String tips;
    /**
     * Selected state of this option; false by default.
     */
    private boolean check;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
