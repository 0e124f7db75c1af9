/*
 * Static bridge for the v2 promotion view. Five getters pass promotion location constants through,
 * and a JSON string is parsed into a PromotionViewConfiguration for
 * Promotion.setViewConfiguration. Keys are read in a fixed order inside one try block over
 * hard-coded fallbacks, and the configuration is built and applied even when parsing stops early.
 * nmg_promotion_getDefaultValue returns the JSON form of a builder on which no setter has been
 * called, so the caller can see those defaults.
 */
package com.zalvovan.unity;

import com.zalvovan.Log;
import com.zalvovan.uiview.v2.Promotion;
import com.zalvovan.uiview.v2.PromotionViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class NMGPromotionUnity {



    //Log
    private static final String TAG = NMGPromotionUnity.class.getSimpleName();
    public static final String VERSION = "1.2.0.4000";


    /**
     * In promotionBase location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_promotion_get_base() {

        // Each location getter returns the matching Promotion constant unchanged. No mapping
        // happens on this side.
        return Promotion.PROMOTION_BASE;
    }

    /**
     * In promotionMain location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_promotion_get_main() {

        return Promotion.MAIN;
    }

    /**
     * In promotionEvent location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_promotion_get_event() {

        return Promotion.EVENT;
    }

    /**
     * In promotionEtc location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_promotion_get_etc() {
        return Promotion.ETC;
    }

    /**
     * In promotionUpper location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_promotion_get_upper() {
        return Promotion.PROMOTION_UPPER;
    }


    /**
     * Configuration of Promotion View.
     *
     * @param configuration promotionviewconfiguraton setting value.
     */
    public static void nmg_promotion_setViewConfiguration(String configuration) {
        Log.i(TAG, "nmg_promotion_setViewConfiguration  (configuration: " + configuration + ")");

        // These fallbacks match the game guide bridge, with the detail title bar off. Each one
        // survives only if parsing never reaches its key.
        boolean useTitleBar = true;
        boolean useDetailTitleBar = false;
        String strokeColor = "#FFCC00";
        boolean useDim = false;
        boolean useControllerBar = false;
        PromotionViewConfiguration.ControllerBarConfiguration controllerBarConfiguration = new PromotionViewConfiguration.ControllerBarConfiguration();
        boolean useRotation = true;
        boolean useProgressBar = true;
        boolean useNotShowToday = false;
        boolean useLocalData = false;
        PromotionViewConfiguration.ImmersiveMode useImmersiveSticky = PromotionViewConfiguration.ImmersiveMode.NONE;

        // The first missing or mistyped key throws JSONException and skips every later read. For
        // example, if useRotation is missing, all keys up to and including the controller bar
        // flags come from the JSON, while rotation, progress bar, not-show-today, local data and
        // immersive mode keep their fallbacks.
        try {
            JSONObject jsonObject = new JSONObject(configuration);

            useTitleBar = jsonObject.getBoolean("useTitleBar");
            useDetailTitleBar = jsonObject.getBoolean("useDetailTitleBar");
            strokeColor = jsonObject.getString("strokeColor");
            useDim = jsonObject.getBoolean("useDim");
            useControllerBar = jsonObject.getBoolean("useControllerBar");


            // The nested controller bar object fills the single ControllerBarConfiguration
            // instance flag by flag. If useRefresh is missing, back and forward are set while
            // refresh, browser and share are left untouched.
            JSONObject cObj = jsonObject.getJSONObject("controllerBarConfiguration");

            controllerBarConfiguration.setUseBack(cObj.getBoolean("useBack"));
            controllerBarConfiguration.setUseForward(cObj.getBoolean("useForward"));
            controllerBarConfiguration.setUseRefresh(cObj.getBoolean("useRefresh"));
            controllerBarConfiguration.setUseBrowser(cObj.getBoolean("useBrowser"));
            controllerBarConfiguration.setUseShare(cObj.getBoolean("useShare"));

            useRotation = jsonObject.getBoolean("useRotation");
            useProgressBar = jsonObject.getBoolean("useProgressBar");
            useNotShowToday = jsonObject.getBoolean("useNotShowToday");
            useLocalData = jsonObject.getBoolean("useLocalData");
            // The integer is passed to getImmersiveMode, so out-of-range codes do not throw here.
            useImmersiveSticky = getImmersiveMode(jsonObject.getInt("useImmersiveSticky"));

        } catch (JSONException e) {
            // The stack trace is printed and execution falls through to the build below.
            e.printStackTrace();
        }

        // Always builds from whatever the locals hold at this point, so a malformed string still
        // yields a configuration made of parsed values plus fallbacks.
        PromotionViewConfiguration viewConfiguration = new PromotionViewConfiguration.Builder()
                .setUseTitleBar(useTitleBar)
                .setUseDetailTitleBar(useDetailTitleBar)
                .setStrokeColor(strokeColor)
                .setUseDim(useDim)
                .setUseControllerBar(useControllerBar)
                .setControllerBarConfiguration(controllerBarConfiguration)
                .setUseRotation(useRotation)
                .setUseProgressBar(useProgressBar)
                .setUseNotShowToday(useNotShowToday)
                .setUseLocalData(useLocalData)
                .setUseImmersiveSticky(useImmersiveSticky)
                .build();

        Promotion.setViewConfiguration(viewConfiguration);
    }

    /**
     * Return the default Promotion View configuration value.
     *
     * @return Promotion viewConfiguration default value.
     */
    public static String nmg_promotion_getDefaultValue() {
        // Serializes the builder's own defaults, which need not equal the fallbacks in
        // nmg_promotion_setViewConfiguration.
        PromotionViewConfiguration viewConfiguration = new PromotionViewConfiguration.Builder().build();
        String configuration = viewConfiguration.toJSONObject().toString();
        Log.i(TAG, "nmg_promotion_getDefaultValue  (configuration: " + configuration + ")");

        return configuration;
    }

    /**
     * Maps 0 to NONE, 1 to USE and 2 to NOT_USE. Any other integer, for example 9, falls back to
     * NONE rather than failing.
     */
    private static PromotionViewConfiguration.ImmersiveMode getImmersiveMode(int immersiveSticky) {

        PromotionViewConfiguration.ImmersiveMode useImmersiveSticky;
        switch (immersiveSticky) {
            case 0:
                useImmersiveSticky = PromotionViewConfiguration.ImmersiveMode.NONE;
                break;
            case 1:
                useImmersiveSticky = PromotionViewConfiguration.ImmersiveMode.USE;
                break;
            case 2:
                useImmersiveSticky = PromotionViewConfiguration.ImmersiveMode.NOT_USE;
                break;
            default:
                useImmersiveSticky = PromotionViewConfiguration.ImmersiveMode.NONE;
                break;
        }

        return useImmersiveSticky;
    }

}
