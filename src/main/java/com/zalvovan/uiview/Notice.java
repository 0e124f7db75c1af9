package com.zalvovan.uiview;

/**
 * The notice kit: its locations (at the game's intro and in game) and its view configuration.
 */
public class Notice {

    public static final int INTRO = 1;
    public static final int INGAME = 2;

    private static volatile NoticeViewConfiguration viewConfiguration = new NoticeViewConfiguration.Builder().build();

    public static void setViewConfiguration(NoticeViewConfiguration configuration) {
        if (configuration != null) {
            viewConfiguration = configuration;
        }
    }

    public static NoticeViewConfiguration getViewConfiguration() {
        return viewConfiguration;
    }
}
