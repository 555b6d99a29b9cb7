/*
 * One platform entry from the backend's ad config list, holding the platform and the ids needed to
 * load an ad from it.
 */
package com.selroren.dsp.config;

/**
 * 后台下发的一个平台的广告配置
 */
public class AdDspConfig {
    public AdPlatForm adPlatForm;
    public String app_id;
    public String ad_id;
    public String app_Key;

    public enum AdPlatForm {
        /**
         * The numbers are the platform codes the backend sends and that HttpUtils reports back
         * through getValue.
         */
        GDT(40), TT(62), SIGMOB(80), ONEWAY(82), KS(90), UNKNOWN(-1);

        private final int value;

        AdPlatForm(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the constants; any code not listed, such as 0 from a missing field,
         * maps to UNKNOWN.
         */
        public static AdPlatForm of(int value) {
            for (AdPlatForm platForm : values()) {
                if (platForm.value == value) {
                    return platForm;
                }
            }
            return UNKNOWN;
        }
    }
}
