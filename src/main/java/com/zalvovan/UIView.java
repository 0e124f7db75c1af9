package com.zalvovan;

/**
 * The SDK's web-view UI kits (game guide, notice, promotion) and what they tell the game.
 */
public class UIView {

    public interface UIViewListener {
        void onOpened();

        void onClosed();

        void onFailed();

        /** The page asked for a reward through the SDK's URL scheme. */
        void onRewarded();
    }
}
