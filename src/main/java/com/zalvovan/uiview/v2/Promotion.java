package com.zalvovan.uiview.v2;

/**
 * The promotion kit: its locations (main, event and others, between the base and the upper
 * code) and its view configuration.
 */
public class Promotion {

    public static final int PROMOTION_BASE = 100;
    public static final int MAIN = 101;
    public static final int EVENT = 102;
    public static final int ETC = 103;
    public static final int PROMOTION_UPPER = 199;

    private static volatile PromotionViewConfiguration viewConfiguration = new PromotionViewConfiguration.Builder().build();

    public static void setViewConfiguration(PromotionViewConfiguration configuration) {
        if (configuration != null) {
            viewConfiguration = configuration;
        }
    }

    public static PromotionViewConfiguration getViewConfiguration() {
        return viewConfiguration;
    }
}
