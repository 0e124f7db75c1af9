/*
 * Exercises the Unity bridge calls for the game guide, notice and promotion web views under
 * Robolectric. Each test starts a GameServer stub and a host activity with a session, then drives
 * the bridges and checks the dialog that appears, its WebView and the uiviewState values collected
 * from Host.messages. Helpers walk the dialog's view tree to reach the WebView, the check box and
 * the labelled controls. The bridges keep view configurations between calls, so each test sets the
 * configuration it relies on before showing anything.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvovan.example.Host;
import com.zalvovan.uiview.GameGuide;
import com.zalvovan.uiview.Notice;
import com.zalvovan.uiview.v2.Promotion;
import com.zalvovan.unity.NMGGameGuideUnity;
import com.zalvovan.unity.NMGNoticeUnity;
import com.zalvovan.unity.NMGPromotionUnity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class UIViewTest {

    static final String ALL_ON = "{\"useTitleBar\":true,\"useDetailTitleBar\":false,\"strokeColor\":\"#3366FF\","
            + "\"useDim\":true,\"useControllerBar\":true,\"controllerBarConfiguration\":{\"useBack\":true,"
            + "\"useForward\":true,\"useRefresh\":true,\"useBrowser\":true,\"useShare\":true},\"useRotation\":false,"
            + "\"useProgressBar\":true,\"useNotShowToday\":true,\"useLocalData\":true,\"useImmersiveSticky\":1}";

    /**
     * A fresh server per test, stopped in tearDown so the next test can start its own.
     */
    GameServer server;
    Activity activity;

    /**
     * The server comes first because its URL is handed to Host.start, and the session is created
     * before any test shows a view.
     */
    @Before
    public void setUp() throws Exception {
        server = new GameServer("GAME");
        activity = Host.start("GAME", server.getUrl());
        Host.createSession(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps message order and skips messages without a uiviewState key, so a list such as [0, 1]
     * reads as "shown, then closed" in the tests below.
     */
    static List<Integer> uiviewStates() {
        List<Integer> states = new ArrayList<>();
        for (JSONObject message : Host.messages) {
            if (message.has("uiviewState")) {
                states.add(message.optInt("uiviewState"));
            }
        }
        return states;
    }

    /**
     * Depth-first and pre-order, including the root itself, so get(0) is the first matching view
     * met from the top of the tree.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first TextView whose text equals the label exactly; Button extends TextView, so
     * this also finds the controller and close buttons, and it fails the test with an
     * AssertionError when nothing matches.
     */
    static View withText(Dialog dialog, String text) {
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view with " + text);
    }

    /**
     * Idling the main looper runs the work the bridge posted, so the dialog exists before it is
     * fetched; if no new dialog was shown, the previous latest dialog comes back.
     */
    static Dialog showGuide(String menuID, int handlerNum) {
        NMGGameGuideUnity.nmg_gameGuide_show(menuID, handlerNum);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void locationCodesAreDistinct() {
        // Eight codes go into a set, so a size of eight proves no two of them are equal.
        Set<Integer> codes = new HashSet<>(List.of(NMGGameGuideUnity.nmg_gameGuide_get_location(),
                NMGNoticeUnity.nmg_notice_get_intro(), NMGNoticeUnity.nmg_notice_get_ingame(),
                NMGPromotionUnity.nmg_promotion_get_base(), NMGPromotionUnity.nmg_promotion_get_main(),
                NMGPromotionUnity.nmg_promotion_get_event(), NMGPromotionUnity.nmg_promotion_get_etc(),
                NMGPromotionUnity.nmg_promotion_get_upper()));
        assertEquals(8, codes.size());
    }

    @Test
    public void configurationsReadFromJSONAsTheBridgesDo() throws Exception {
        // The three lists line up by index: 0 is the guide, 1 the notice, 2 the promotion.
        List<Supplier<String>> defaults = List.of(NMGGameGuideUnity::nmg_gameGuide_getDefaultValue,
                NMGNoticeUnity::nmg_notice_getDefaultValue, NMGPromotionUnity::nmg_promotion_getDefaultValue);
        List<Consumer<String>> setters = List.of(NMGGameGuideUnity::nmg_gameGuide_setViewConfiguration,
                NMGNoticeUnity::nmg_notice_setViewConfiguration, NMGPromotionUnity::nmg_promotion_setViewConfiguration);
        List<Supplier<JSONObject>> kept = List.of(() -> GameGuide.getViewConfiguration().toJSONObject(),
                () -> Notice.getViewConfiguration().toJSONObject(), () -> Promotion.getViewConfiguration().toJSONObject());

        for (int i = 0; i < 3; i++) {
            setters.get(i).accept(ALL_ON);
            // Setting ALL_ON must round-trip: every key and value comes back as given.
            assertEquals(new JSONObject(ALL_ON).toString(), kept.get(i).get().toString());

            // A bridge's own default JSON must also be stored unchanged.
            String defaultJSON = defaults.get(i).get();
            setters.get(i).accept(defaultJSON);
            assertEquals(defaultJSON, kept.get(i).get().toString());

            // A partial configuration: keys it leaves out, such as useForward inside
            // controllerBarConfiguration, keep the value they had from the defaults set just
            // before.
            setters.get(i).accept("{\"useTitleBar\":false,\"useDetailTitleBar\":true,\"strokeColor\":\"#000000\","
                    + "\"useDim\":true,\"useControllerBar\":true,\"controllerBarConfiguration\":{\"useBack\":false},"
                    + "\"useRotation\":false}");
            JSONObject partial = kept.get(i).get();
            assertFalse(partial.getBoolean("useTitleBar"));
            assertEquals("#000000", partial.getString("strokeColor"));
            assertTrue(partial.getBoolean("useControllerBar"));
            assertFalse(partial.getJSONObject("controllerBarConfiguration").getBoolean("useBack"));
            assertTrue(partial.getJSONObject("controllerBarConfiguration").getBoolean("useForward"));
            assertTrue(partial.getBoolean("useRotation"));
        }

        // With only useTitleBar given, the guide ends up with useDetailTitleBar false while the
        // notice ends up with it true, so the bridges fill missing keys differently.
        NMGGameGuideUnity.nmg_gameGuide_setViewConfiguration("{\"useTitleBar\":false}");
        NMGNoticeUnity.nmg_notice_setViewConfiguration("{\"useTitleBar\":false}");
        assertFalse(GameGuide.getViewConfiguration().getUseDetailTitleBar());
        assertTrue(Notice.getViewConfiguration().getUseDetailTitleBar());
    }

    @Test
    public void theGuideIsADialogBuiltFromTheConfiguration() throws Exception {
        NMGGameGuideUnity.nmg_gameGuide_setViewConfiguration(ALL_ON);
        // Saved so the test can check the orientation is restored once the dialog closes.
        int orientation = activity.getRequestedOrientation();
        Dialog dialog = showGuide("menu-7", 9);
        assertTrue(dialog.isShowing());
        // Showing reports a single state, 0.
        assertEquals(List.of(0), uiviewStates());

        WebView webView = views(dialog.getWindow().getDecorView(), WebView.class).get(0);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The guide URL carries the menu ID and the game code from setUp, followed by a player ID
        // that is not checked.
        assertTrue(page, page.startsWith(server.getUrl() + "/guide?menuID=menu-7&gameCode=GAME&playerID="));
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
        // These three checks follow from useDim and useImmersiveSticky in ALL_ON, and with
        // useRotation false the activity orientation is locked while the guide shows.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertTrue((dialog.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());

        // The title bar is taken as the parent of the Close button.
        View titleBar = (View) withText(dialog, "Close").getParent();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With useDetailTitleBar false, starting any page other than the guide page hides the bar,
        // and going back to the guide page shows it again.
        client.onPageStarted(webView, server.getUrl() + "/guide/more", null);
        assertEquals(View.GONE, titleBar.getVisibility());
        client.onPageStarted(webView, page, null);
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        // Two history entries give the WebView something to go back and forward through; each
        // button is then checked by its shadow's invocation count.
        shadowOf(webView).pushEntryToHistory(page);
        shadowOf(webView).pushEntryToHistory(server.getUrl() + "/guide/more");
        withText(dialog, "Back").performClick();
        withText(dialog, "Forward").performClick();
        withText(dialog, "Refresh").performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // The Browser button opens the current page with ACTION_VIEW; getNextStartedActivity takes
        // started intents in order.
        withText(dialog, "Browser").performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
        withText(dialog, "Share").performClick();
        // The Share button starts a chooser, so the shared text sits in the intent wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

        // Closing restores the saved orientation and adds state 1 after the 0 reported on show.
        withText(dialog, "Close").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(orientation, activity.getRequestedOrientation());
        assertEquals(List.of(0, 1), uiviewStates());
    }

    @Test
    public void theListenerHearsRewardsFailuresAndNotToday() throws Exception {
        NMGGameGuideUnity.nmg_gameGuide_setViewConfiguration(ALL_ON);
        Dialog dialog = showGuide("menu-1", 9);
        WebView webView = views(dialog.getWindow().getDecorView(), WebView.class).get(0);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A zalvovan: URL is handled by the client and reports state 3, while a server URL is left
        // to the WebView; a load error then reports state 2, giving [0, 3, 2].
        assertTrue(client.shouldOverrideUrlLoading(webView, "zalvovan://reward"));
        assertFalse(client.shouldOverrideUrlLoading(webView, server.getUrl() + "/guide/more"));
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", server.getUrl());
        assertEquals(List.of(0, 3, 2), uiviewStates());

        // Checks the first CheckBox in the dialog, the one that useNotShowToday adds, before
        // dismissing.
        views(dialog.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // Clearing the messages makes the lists below count only what the later shows report.
        Host.messages.clear();
        // The same menu is not shown again: the latest dialog is still the old one and state 1 is
        // reported instead.
        assertEquals(dialog, showGuide("menu-1", 9));
        assertEquals(List.of(1), uiviewStates());
        // A different menu still opens a new dialog; with handler number 0 no new state message is
        // recorded.
        assertNotEquals(dialog, showGuide("menu-2", 0));
        assertEquals(List.of(1), uiviewStates());

        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A new host activity and session pointing at that closed port.
        Host.createSession(Host.start("GAME", "http://127.0.0.1:" + closedPort));
        showGuide("menu-1", 9);
        // The guide page cannot be reached, so showing it reports state 2.
        assertEquals(List.of(2), uiviewStates());
    }
}
