/*
 * Static bridge through which Unity-side code opens the game guide view, reads its location code,
 * and sets or reads its view configuration. A show call is posted to the UI thread of
 * NMGUnityPlayer's current activity. With a nonzero handler number, each view lifecycle event goes
 * back through NMGUnityPlayer.sendMessage as an NMGMessage tagged with that number. A
 * configuration arrives as a JSON string, is merged over hard-coded fallbacks, built with
 * GameGuideViewConfiguration.Builder and passed to GameGuide.setViewConfiguration.
 */
package com.zalvovan.unity;

import com.zalvovan.Log;
import com.zalvovan.UIView;
import com.zalvovan.uiview.GameGuide;
import com.zalvovan.uiview.GameGuideViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class NMGGameGuideUnity {


    public static final String VERSION = "1.1.0.4000";


    //Log
    private static final String TAG = NMGGameGuideUnity.class.getSimpleName();

    /**
     * In GameGuide location, you can get the location unit.
     *
     * @return location code.
     */
    public static int nmg_gameGuide_get_location() {
        // Passes GameGuide's own constant through unchanged, so Unity gets the same code the
        // native library uses.
        return GameGuide.GAME_GUIDE;
    }

    /**
     * GameGuide open.
     *
     * @param menuID view open to the menu-id.
     * @param handlerNum the function registered in the Callback receive.
     */
    public static void nmg_gameGuide_show(final String menuID, final int handlerNum) {

        Log.i(TAG, "nmg_gameGuide_show (menuID:" + menuID + ")");

        // A handler number of zero means no callback was registered, so the view is shown with a
        // null listener and no messages are sent back.
        if(handlerNum == 0) {
            // GameGuide.show runs on the activity's UI thread rather than the calling thread, so
            // this method returns before the view opens.
            NMGUnityPlayer.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameGuide.show(menuID, null);
                }
            });

        } else {

            NMGUnityPlayer.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each callback builds a fresh NMGMessage for handlerNum and sets uiviewState
                    // to a fixed code: 0 opened, 1 closed, 2 failed, 3 rewarded. For example, with
                    // handlerNum 7, closing the view sends a message for handler 7 with
                    // uiviewState 1.
                    GameGuide.show(menuID, new UIView.UIViewListener() {
                        @Override
                        public void onOpened() {
                            NMGMessage message = new NMGMessage(handlerNum);
                            message.put("uiviewState", 0);
                            NMGUnityPlayer.sendMessage(message);
                        }

                        @Override
                        public void onClosed() {
                            NMGMessage message = new NMGMessage(handlerNum);
                            message.put("uiviewState", 1);
                            NMGUnityPlayer.sendMessage(message);
                        }

                        @Override
                        public void onFailed() {
                            NMGMessage message = new NMGMessage(handlerNum);
                            message.put("uiviewState", 2);
                            NMGUnityPlayer.sendMessage(message);
                        }

                        @Override
                        public void onRewarded() {
                            NMGMessage message = new NMGMessage(handlerNum);
                            message.put("uiviewState", 3);
                            NMGUnityPlayer.sendMessage(message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Configuration of GameGuide View.
     *
     * @param configuration gameguideviewconfiguraton setting value.
     */
    public static void nmg_gameGuide_setViewConfiguration(String configuration) {

        Log.i(TAG, "nmg_gameGuide_setViewConfiguration  (configuration: " + configuration + ")");

        // These fallbacks stay in force for every key that parsing below does not reach.
        boolean useTitleBar = true;
        boolean useDetailTitleBar = false;
        String strokeColor = "#FFCC00";
        boolean useDim = false;
        boolean useControllerBar = false;
        GameGuideViewConfiguration.ControllerBarConfiguration controllerBarConfiguration = new GameGuideViewConfiguration.ControllerBarConfiguration();
        boolean useRotation = true;
        boolean useProgressBar = true;
        boolean useNotShowToday = false;
        boolean useLocalData = false;
        GameGuideViewConfiguration.ImmersiveMode useImmersiveSticky = GameGuideViewConfiguration.ImmersiveMode.NONE;

        // Keys are read in a fixed order inside one try block, so the first missing or mistyped
        // key throws JSONException and skips every later read. Fields read before it keep their
        // parsed values and the rest keep the fallbacks. For example, if useDim is absent,
        // useTitleBar, useDetailTitleBar and strokeColor come from the JSON, while useDim and
        // everything after it stay at the fallbacks.
        try {
            JSONObject jsonObject = new JSONObject(configuration);

            useTitleBar = jsonObject.getBoolean("useTitleBar");
            useDetailTitleBar = jsonObject.getBoolean("useDetailTitleBar");
            strokeColor = jsonObject.getString("strokeColor");
            useDim = jsonObject.getBoolean("useDim");
            useControllerBar = jsonObject.getBoolean("useControllerBar");


            // The five controller bar flags come from a nested object and are written straight
            // into the one ControllerBarConfiguration instance. A failure partway leaves the
            // earlier flags set and the later ones untouched.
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
            // The immersive setting travels as an integer and is mapped by getImmersiveMode, so an
            // unknown code becomes NONE instead of throwing.
            useImmersiveSticky = getImmersiveMode(jsonObject.getInt("useImmersiveSticky"));

        } catch (JSONException e) {
            // The exception is only printed. The caller is not told that parsing failed.
            e.printStackTrace();
        }

        // The build runs even after a parse error, so a malformed string still passes a
        // configuration, made of the parsed values plus fallbacks, to
        // GameGuide.setViewConfiguration.
        GameGuideViewConfiguration viewConfiguration = new GameGuideViewConfiguration.Builder()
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

        GameGuide.setViewConfiguration(viewConfiguration);

    }

    /**
     * Return the default GameGuide View configuration value.
     *
     * @return GameGuide viewConfiguration default value.
     */
    public static String nmg_gameGuide_getDefaultValue() {
        // No setters are called, so the returned JSON reflects the builder's own defaults. These
        // are not necessarily the fallbacks used in nmg_gameGuide_setViewConfiguration.
        GameGuideViewConfiguration viewConfiguration = new GameGuideViewConfiguration.Builder().build();
        String configuration = viewConfiguration.toJSONObject().toString();
        Log.i(TAG, "nmg_gameGuide_getDefaultValue  (configuration: " + configuration + ")");

        return configuration;
    }

    /**
     * Maps the integer from Unity as 0 to NONE, 1 to USE and 2 to NOT_USE. Any other value, such
     * as -1 or 5, falls back to NONE.
     */
    private static GameGuideViewConfiguration.ImmersiveMode getImmersiveMode(int immersiveSticky) {

        GameGuideViewConfiguration.ImmersiveMode useImmersiveSticky;
        switch (immersiveSticky) {
            case 0:
                useImmersiveSticky = GameGuideViewConfiguration.ImmersiveMode.NONE;
                break;
            case 1:
                useImmersiveSticky = GameGuideViewConfiguration.ImmersiveMode.USE;
                break;
            case 2:
                useImmersiveSticky = GameGuideViewConfiguration.ImmersiveMode.NOT_USE;
                break;
            default:
                useImmersiveSticky = GameGuideViewConfiguration.ImmersiveMode.NONE;
                break;
        }

        return useImmersiveSticky;
    }


}
