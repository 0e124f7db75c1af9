package com.zalvovan.uiview;

/**
 * How the notice view looks and behaves.
 */
public class NoticeViewConfiguration extends ViewConfiguration {

    public static class Builder extends ViewConfiguration.Builder<Builder, NoticeViewConfiguration> {
        public Builder() {
            super(new NoticeViewConfiguration());
        }
    }
}
