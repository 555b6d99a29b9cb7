/*
 * Holds the coupon groups shown by the coupon picker: each group pairs a heading string with a
 * list of coupon entries, and each entry carries the display strings, a background image and the
 * id sent back as the chosen coupon. The @SerializedName keys equal the field names, so mapping by
 * field name or by setter name reads the same JSON keys.
 */
package com.talvonex.hry.ui.paybycode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponListBean {

    /**
     * Group heading, bound to tv_item_title in the picker.
     */
    @SerializedName("str")
    private String str;
    /**
     * A null or empty list makes the picker hide this group's row instead of removing it.
     */
    @SerializedName("list")
    private List<ListEntity> list;

    public void setStr(String str) {
        this.str = str;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getStr() {
        return str;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One coupon; when tapped, getId becomes the yhq_id extra and getMoney the coupon extra
     * returned to the payment screen.
     */
    public class ListEntity {

        /**
         * In the picker row, str fills the time text, str1 the explanation, tips the condition,
         * and bgimg the row background.
         */
        @SerializedName("str")
        private String str;
        @SerializedName("money")
        private String money;
        @SerializedName("str1")
        private String str1;
        @SerializedName("name")
        private String name;
        @SerializedName("bgimg")
        private String bgimg;
        @SerializedName("id")
        private String id;
        @SerializedName("tips")
        private String tips;

        public void setStr(String str) {
            this.str = str;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getStr() {
            return str;
        }

        public String getMoney() {
            return money;
        }

        public String getStr1() {
            return str1;
        }

        public String getName() {
            return name;
        }

        public String getBgimg() {
            return bgimg;
        }

        public String getId() {
            return id;
        }

        public String getTips() {
            return tips;
        }
    }
}
