package com.zalvovan.uiview;

/**
 * How the game guide view looks and behaves.
 */
public class GameGuideViewConfiguration extends ViewConfiguration {

    public static class Builder extends ViewConfiguration.Builder<Builder, GameGuideViewConfiguration> {
        public Builder() {
            super(new GameGuideViewConfiguration());
        }
    }
}
