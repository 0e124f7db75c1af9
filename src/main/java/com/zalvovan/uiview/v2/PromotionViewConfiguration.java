/*
 * Gives the promotion kit its own configuration type, with a builder that starts from a new
 * instance holding the shared defaults.
 */
package com.zalvovan.uiview.v2;

import com.zalvovan.uiview.ViewConfiguration;

/**
 * How the promotion view looks and behaves.
 */
public class PromotionViewConfiguration extends ViewConfiguration {

    public static class Builder extends ViewConfiguration.Builder<Builder, PromotionViewConfiguration> {
        public Builder() {
            super(new PromotionViewConfiguration());
        }
    }
}
