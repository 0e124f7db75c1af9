/*
 * Holds the view options that the game guide, notice and promotion configurations share, with
 * defaults set on the fields, and turns them into one JSON object. Each kit's builder passes a new
 * instance of its own subclass to the generic Builder. The Builder's setters write straight into
 * that instance's private fields, and build hands back the same instance. The immersive mode and
 * the controller bar options go into the same JSON: the mode as the enum's position, the bar as a
 * nested object.
 */
package com.zalvovan.uiview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a UI kit's view looks and behaves; the game guide, notice and promotion configurations
 * share this shape, and their JSON has the keys their Unity bridges read.
 */
public abstract class ViewConfiguration {

    /** Whether the view hides the system bars: as the activity does, hides them, shows them. */
    public enum ImmersiveMode {
        /**
         * toJSONObject writes the ordinal, so NONE is 0, USE is 1 and NOT_USE is 2; reordering the
         * constants or inserting one changes the numbers the JSON carries.
         */
        NONE, USE, NOT_USE
    }

    /** The buttons of the controller bar. */
    public static class ControllerBarConfiguration {
        /**
         * All five buttons are on by default, and each setter returns this so calls chain, e.g.
         * new ControllerBarConfiguration().setUseShare(false).setUseBrowser(false) leaves only
         * back, forward and refresh on.
         */
        private boolean useBack = true;
        private boolean useForward = true;
        private boolean useRefresh = true;
        private boolean useBrowser = true;
        private boolean useShare = true;

        public ControllerBarConfiguration setUseBack(boolean useBack) {
            this.useBack = useBack;
            return this;
        }

        public ControllerBarConfiguration setUseForward(boolean useForward) {
            this.useForward = useForward;
            return this;
        }

        public ControllerBarConfiguration setUseRefresh(boolean useRefresh) {
            this.useRefresh = useRefresh;
            return this;
        }

        public ControllerBarConfiguration setUseBrowser(boolean useBrowser) {
            this.useBrowser = useBrowser;
            return this;
        }

        public ControllerBarConfiguration setUseShare(boolean useShare) {
            this.useShare = useShare;
            return this;
        }

        public boolean getUseBack() {
            return useBack;
        }

        public boolean getUseForward() {
            return useForward;
        }

        public boolean getUseRefresh() {
            return useRefresh;
        }

        public boolean getUseBrowser() {
            return useBrowser;
        }

        public boolean getUseShare() {
            return useShare;
        }
    }

    /**
     * These are the values a configuration has when its builder sets nothing: title bar, rotation
     * and progress bar on, the other flags off, stroke color "#FFCC00" and immersive mode NONE.
     */
    private boolean useTitleBar = true;
    private boolean useDetailTitleBar = false;
    private String strokeColor = "#FFCC00";
    private boolean useDim = false;
    private boolean useControllerBar = false;
    /**
     * The bar's button flags are written into the JSON even when useControllerBar is false.
     */
    private ControllerBarConfiguration controllerBarConfiguration = new ControllerBarConfiguration();
    private boolean useRotation = true;
    private boolean useProgressBar = true;
    private boolean useNotShowToday = false;
    private boolean useLocalData = false;
    private ImmersiveMode useImmersiveSticky = ImmersiveMode.NONE;

    public boolean getUseTitleBar() {
        return useTitleBar;
    }

    /** Whether the title bar stays on the pages after the first. */
    public boolean getUseDetailTitleBar() {
        return useDetailTitleBar;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public boolean getUseDim() {
        return useDim;
    }

    public boolean getUseControllerBar() {
        return useControllerBar;
    }

    /**
     * Returns the held object itself, so changing it through its setters changes this
     * configuration and the JSON it produces later.
     */
    public ControllerBarConfiguration getControllerBarConfiguration() {
        return controllerBarConfiguration;
    }

    public boolean getUseRotation() {
        return useRotation;
    }

    public boolean getUseProgressBar() {
        return useProgressBar;
    }

    public boolean getUseNotShowToday() {
        return useNotShowToday;
    }

    /** Whether pages come from the cache first. */
    public boolean getUseLocalData() {
        return useLocalData;
    }

    public ImmersiveMode getUseImmersiveSticky() {
        return useImmersiveSticky;
    }

    /**
     * Builds a new JSONObject on each call. A JSONException from put is printed and not rethrown,
     * so the object comes back holding whatever keys were put before the failure.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("useTitleBar", useTitleBar);
            json.put("useDetailTitleBar", useDetailTitleBar);
            json.put("strokeColor", strokeColor);
            json.put("useDim", useDim);
            json.put("useControllerBar", useControllerBar);
            // The controller bar goes under a single key as a nested object with its own five
            // booleans, read directly from the nested class's private fields.
            JSONObject controllerBar = new JSONObject();
            controllerBar.put("useBack", controllerBarConfiguration.useBack);
            controllerBar.put("useForward", controllerBarConfiguration.useForward);
            controllerBar.put("useRefresh", controllerBarConfiguration.useRefresh);
            controllerBar.put("useBrowser", controllerBarConfiguration.useBrowser);
            controllerBar.put("useShare", controllerBarConfiguration.useShare);
            json.put("controllerBarConfiguration", controllerBar);
            json.put("useRotation", useRotation);
            json.put("useProgressBar", useProgressBar);
            json.put("useNotShowToday", useNotShowToday);
            json.put("useLocalData", useLocalData);
            // The mode is written as an int ordinal, not as the constant's name.
            json.put("useImmersiveSticky", useImmersiveSticky.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds one kit's configuration; B is the kit's own builder, C its configuration.
     */
    public abstract static class Builder<B extends Builder<B, C>, C extends ViewConfiguration> {
        /**
         * This is the one configuration instance that every setter of this builder writes into.
         */
        private final C configuration;

        protected Builder(C configuration) {
            this.configuration = configuration;
        }

        /**
         * The return type is the base class so that the setters can assign its private fields;
         * those fields cannot be reached through an expression whose type is the type variable C.
         */
        private ViewConfiguration values() {
            return configuration;
        }

        /**
         * The unchecked cast holds as long as each subclass names itself as B, as in Builder
         * extends ViewConfiguration.Builder<Builder, ...>. That lets every setter return the kit's
         * own builder type for chaining.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setUseTitleBar(boolean useTitleBar) {
            values().useTitleBar = useTitleBar;
            return self();
        }

        public B setUseDetailTitleBar(boolean useDetailTitleBar) {
            values().useDetailTitleBar = useDetailTitleBar;
            return self();
        }

        public B setStrokeColor(String strokeColor) {
            values().strokeColor = strokeColor;
            return self();
        }

        public B setUseDim(boolean useDim) {
            values().useDim = useDim;
            return self();
        }

        public B setUseControllerBar(boolean useControllerBar) {
            values().useControllerBar = useControllerBar;
            return self();
        }

        /**
         * Stores the object that was passed in, so later changes made through its setters show in
         * the built configuration.
         */
        public B setControllerBarConfiguration(ControllerBarConfiguration controllerBarConfiguration) {
            values().controllerBarConfiguration = controllerBarConfiguration;
            return self();
        }

        public B setUseRotation(boolean useRotation) {
            values().useRotation = useRotation;
            return self();
        }

        public B setUseProgressBar(boolean useProgressBar) {
            values().useProgressBar = useProgressBar;
            return self();
        }

        public B setUseNotShowToday(boolean useNotShowToday) {
            values().useNotShowToday = useNotShowToday;
            return self();
        }

        public B setUseLocalData(boolean useLocalData) {
            values().useLocalData = useLocalData;
            return self();
        }

        public B setUseImmersiveSticky(ImmersiveMode useImmersiveSticky) {
            values().useImmersiveSticky = useImmersiveSticky;
            return self();
        }

        /**
         * Returns the same instance the setters wrote to. Calling build twice gives the same
         * object, and a setter called after build changes that object too.
         */
        public C build() {
            return configuration;
        }
    }
}
