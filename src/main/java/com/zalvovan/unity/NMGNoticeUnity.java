/*
 * Static bridge for the notice view: it passes through the intro and in-game location codes and
 * turns a JSON configuration string into a NoticeViewConfiguration handed to
 * Notice.setViewConfiguration. Parsing reads keys in a fixed order over hard-coded fallbacks, and
 * it builds and applies a configuration even when the JSON is malformed.
 * nmg_notice_getDefaultValue serializes a builder on which no setter has been called.
 */
package com.zalvovan.unity;

import com.zalvovan.Log;
import com.zalvovan.uiview.Notice;
import com.zalvovan.uiview.NoticeViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class NMGNoticeUnity {


    //Log
    private static final String TAG = NMGNoticeUnity.class.getSimpleName();
    public static final String VERSION = "1.2.0.4100";



    /**
     * In Intro location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_notice_get_intro() {

        // Returns Notice's constant unchanged. The in-game getter below does the same for its own
        // constant.
        return Notice.INTRO;
    }

    /**
     * In ingame location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_notice_get_ingame() {


        return Notice.INGAME;
    }

    /**
     * Configuration of Notice View.
     *
     * @param configuration Noticeviewconfiguraton setting value.
     */
    public static void nmg_notice_setViewConfiguration(String configuration) {
        Log.i(TAG, "nmg_notice_setViewConfiguration  (configuration: " + configuration + ")");

        // Unlike the game guide and promotion bridges, the detail title bar falls back to enabled
        // here.
        boolean useTitleBar = true;
        boolean useDetailTitleBar = true;
        String strokeColor = "#FFCC00";
        boolean useDim = false;
        boolean useControllerBar = false;
        NoticeViewConfiguration.ControllerBarConfiguration controllerBarConfiguration = new NoticeViewConfiguration.ControllerBarConfiguration();
        boolean useRotation = true;
        boolean useProgressBar = true;
        boolean useNotShowToday = false;
        boolean useLocalData = false;
        NoticeViewConfiguration.ImmersiveMode useImmersiveSticky = NoticeViewConfiguration.ImmersiveMode.NONE;

        // A single try block covers every read, so the first missing or mistyped key stops
        // parsing. Earlier fields keep their parsed values and later ones keep the fallbacks. For
        // example, a missing strokeColor leaves it "#FFCC00" and also leaves useDim and every
        // later field at their fallbacks.
        try {
            JSONObject jsonObject = new JSONObject(configuration);

            useTitleBar = jsonObject.getBoolean("useTitleBar");
            useDetailTitleBar = jsonObject.getBoolean("useDetailTitleBar");
            strokeColor = jsonObject.getString("strokeColor");
            useDim = jsonObject.getBoolean("useDim");
            useControllerBar = jsonObject.getBoolean("useControllerBar");


            // Nested flags are written into the one ControllerBarConfiguration instance as they
            // are read, so a failure partway leaves it partly set.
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
            useImmersiveSticky = getImmersiveMode(jsonObject.getInt("useImmersiveSticky"));

        } catch (JSONException e) {
            // Only printed; the method has no way to report the failure to its caller.
            e.printStackTrace();
        }

        // Built and applied unconditionally, so a malformed string still changes the configuration
        // to parsed values plus fallbacks.
        NoticeViewConfiguration viewConfiguration = new NoticeViewConfiguration.Builder()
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

        Notice.setViewConfiguration(viewConfiguration);

    }

    /**
     * Return the default Notice View configuration value.
     *
     * @return Notice viewConfiguration default value.
     */
    public static String nmg_notice_getDefaultValue() {
        // The JSON comes from an untouched builder, so it shows the builder's defaults, not the
        // fallbacks above.
        NoticeViewConfiguration viewConfiguration = new NoticeViewConfiguration.Builder().build();
        String configuration = viewConfiguration.toJSONObject().toString();
        Log.i(TAG, "nmg_notice_getDefaultValue  (configuration: " + configuration + ")");

        return configuration;
    }

    /**
     * Maps 0 to NONE, 1 to USE and 2 to NOT_USE. Every other integer, such as 3, also yields NONE.
     */
    private static NoticeViewConfiguration.ImmersiveMode getImmersiveMode(int immersiveSticky) {

        NoticeViewConfiguration.ImmersiveMode useImmersiveSticky;
        switch (immersiveSticky) {
            case 0:
                useImmersiveSticky = NoticeViewConfiguration.ImmersiveMode.NONE;
                break;
            case 1:
                useImmersiveSticky = NoticeViewConfiguration.ImmersiveMode.USE;
                break;
            case 2:
                useImmersiveSticky = NoticeViewConfiguration.ImmersiveMode.NOT_USE;
                break;
            default:
                useImmersiveSticky = NoticeViewConfiguration.ImmersiveMode.NONE;
                break;
        }

        return useImmersiveSticky;
    }
}
