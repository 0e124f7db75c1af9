/*
 * Shows a guide page for a menu in a dialog over the host activity. show checks for an activity
 * and a gameGuideUrl, skips menus the user shut for today, appends the menu ID, game code and
 * player ID to the URL, and opens a GuideDialog. The dialog lays out an optional title bar, a
 * progress bar, the web view, an optional controller bar and an optional "not today" check box
 * from the static view configuration. It reports opening, rewards, load failures and closing to
 * the caller's listener. The day's shut-off is written only when the dialog is dismissed with the
 * box ticked.
 */
package com.zalvovan.uiview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvovan.Configuration;
import com.zalvovan.Log;
import com.zalvovan.R;
import com.zalvovan.UIView;
import com.zalvovan.core.ActivityManager;
import com.zalvovan.core.SessionImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The game guide: a dialog over the current activity with a web view on the guide page of a
 * menu (gameGuideUrl in the session's URL table), built from the view configuration.
 */
public class GameGuide {

    public static final int GAME_GUIDE = 3;

    private static final String TAG = GameGuide.class.getSimpleName();
    /** Pages ask for a reward by loading zalvovan://reward. */
    private static final String SCHEME = "zalvovan";
    private static final String REWARD = "reward";
    private static final String PREFERENCES = "ZalvovanS.GameGuide";
    /**
     * Per-menu key whose value is the yyyy-MM-dd day on which the guide was shut, so it matches
     * only on that day.
     */
    private static final String KEY_NOT_TODAY = "ZalvovanS.NotToday.";

    /**
     * setViewConfiguration ignores null, so this is never null. It is volatile so that show sees a
     * configuration set on another thread.
     */
    private static volatile GameGuideViewConfiguration viewConfiguration = new GameGuideViewConfiguration.Builder().build();

    public static void setViewConfiguration(GameGuideViewConfiguration configuration) {
        if (configuration != null) {
            viewConfiguration = configuration;
        }
    }

    public static GameGuideViewConfiguration getViewConfiguration() {
        return viewConfiguration;
    }

    /**
     * Shows the guide of the menu. Without an activity or a guide URL the listener hears
     * onFailed; a menu shut for today with "not today" is not shown and the listener hears
     * onClosed. Call it on the UI thread.
     */
    public static void show(String menuID, final UIView.UIViewListener listener) {
        Activity activity = ActivityManager.getInstance().getActivity();
        SessionImpl session = SessionImpl.getInstance();
        String guideUrl = session.getUrl("gameGuideUrl");
        // Without a session the URL table is empty, so show fails here until createSession has
        // succeeded.
        if (activity == null || TextUtils.isEmpty(guideUrl)) {
            Log.w(TAG, "no activity or gameGuideUrl");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String notTodayKey = KEY_NOT_TODAY + menuID;
        // Formatted in the device's default time zone, so the shut-off lapses at the next local
        // midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(preferences.getString(notTodayKey, null))) {
            Log.i(TAG, "shut for today: " + menuID);
            if (listener != null) {
                listener.onClosed();
            }
            return;
        }
        String pageUrl = Uri.parse(guideUrl).buildUpon()
                .appendQueryParameter("menuID", menuID)
                .appendQueryParameter("gameCode", Configuration.getGameCode())
                .appendQueryParameter("playerID", session.getPlayerID())
                .build().toString();
        // The editor carries today's putString but is not committed here. The dialog commits it on
        // dismiss only if the box is ticked, so opening the guide alone never shuts it.
        new GuideDialog(activity, pageUrl, viewConfiguration, listener, preferences.edit().putString(notTodayKey, today)).show();
    }

    private static class GuideDialog extends Dialog {
        private final Activity activity;
        private final String firstUrl;
        private final ViewConfiguration configuration;
        private final UIView.UIViewListener listener;
        /**
         * The activity's orientation request from before the dialog, restored on dismiss after the
         * temporary lock set below.
         */
        private final int requestedOrientation;
        private final WebView webView;
        /**
         * Tracks the page last started so that Browser and Share act on where the user navigated,
         * not on the first URL.
         */
        private String currentUrl;

        GuideDialog(Activity activity, String pageUrl, ViewConfiguration configuration,
                    UIView.UIViewListener listener, final SharedPreferences.Editor shutToday) {
            super(activity);
            this.activity = activity;
            this.firstUrl = pageUrl;
            this.currentUrl = pageUrl;
            this.configuration = configuration;
            this.listener = listener;
            this.requestedOrientation = activity.getRequestedOrientation();
            // Must come before setContentView, which is called later in this constructor.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            float density = activity.getResources().getDisplayMetrics().density;
            int strokeColor = parseColor(configuration.getStrokeColor());
            // Text on the bars is black or white to contrast with the stroke colour; see isLight.
            int textColor = isLight(strokeColor) ? Color.BLACK : Color.WHITE;

            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) (3 * density), strokeColor);
            root.setBackground(border);
            // Padding equal to the 3dp stroke keeps the children from painting over the border.
            int inset = (int) (3 * density);
            root.setPadding(inset, inset, inset, inset);

            final LinearLayout titleBar = bar(activity, strokeColor);
            TextView title = new TextView(activity);
            title.setText(R.string.zalvovan_game_guide);
            title.setTextColor(textColor);
            title.setTextSize(18);
            // Zero width with weight 1 lets the title fill the row and pushes the close button to
            // the right end.
            titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            titleBar.addView(button(activity, R.string.zalvovan_close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            }));
            // Sets the initial state only; onPageStarted recomputes the visibility for each page.
            titleBar.setVisibility(configuration.getUseTitleBar() ? View.VISIBLE : View.GONE);
            root.addView(titleBar);

            final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            root.addView(progressBar);

            webView = new WebView(activity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // With useLocalData, cached pages are used even when stale, and the network only on a
            // cache miss.
            settings.setCacheMode(configuration.getUseLocalData() ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    // Other schemes return false so the web view loads them itself. zalvovan URLs
                    // are consumed and never loaded; only the reward host calls onRewarded, and
                    // other hosts are ignored.
                    if (!SCHEME.equals(uri.getScheme())) {
                        return false;
                    }
                    if (REWARD.equals(uri.getHost()) && GuideDialog.this.listener != null) {
                        GuideDialog.this.listener.onRewarded();
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                    currentUrl = url;
                    // The title bar shows on the first page whenever useTitleBar is on, and on
                    // later pages only when useDetailTitleBar is on too. With useTitleBar off it
                    // never shows.
                    boolean titleShown = GuideDialog.this.configuration.getUseTitleBar()
                            && (firstUrl.equals(url) || GuideDialog.this.configuration.getUseDetailTitleBar());
                    titleBar.setVisibility(titleShown ? View.VISIBLE : View.GONE);
                    if (GuideDialog.this.configuration.getUseProgressBar()) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hidden on every finish, whether or not the progress bar was enabled.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                @SuppressWarnings("deprecation")
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.w(TAG, "load error " + errorCode + " " + description + " : " + failingUrl);
                    if (GuideDialog.this.listener != null) {
                        GuideDialog.this.listener.onFailed();
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100, matching setMax(100).
                    progressBar.setProgress(newProgress);
                }
            });
            // Zero height with weight 1 gives the web view all the height the bars leave.
            root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            // Each button below is added only when both the controller bar and its own flag are
            // on.
            ViewConfiguration.ControllerBarConfiguration buttons = configuration.getControllerBarConfiguration();
            if (configuration.getUseControllerBar()) {
                LinearLayout controllerBar = bar(activity, strokeColor);
                if (buttons.getUseBack()) {
                    controllerBar.addView(button(activity, R.string.zalvovan_back, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            webView.goBack();
                        }
                    }));
                }
                if (buttons.getUseForward()) {
                    controllerBar.addView(button(activity, R.string.zalvovan_forward, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            webView.goForward();
                        }
                    }));
                }
                if (buttons.getUseRefresh()) {
                    controllerBar.addView(button(activity, R.string.zalvovan_refresh, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            webView.reload();
                        }
                    }));
                }
                if (buttons.getUseBrowser()) {
                    controllerBar.addView(button(activity, R.string.zalvovan_browser, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hands the current page to whatever app handles ACTION_VIEW for that
                            // URL.
                            GuideDialog.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)));
                        }
                    }));
                }
                if (buttons.getUseShare()) {
                    controllerBar.addView(button(activity, R.string.zalvovan_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shares the current URL as plain text through the system chooser.
                            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, currentUrl);
                            GuideDialog.this.activity.startActivity(Intent.createChooser(send, null));
                        }
                    }));
                }
                // Every child here was made by button(), so the cast holds. This pass replaces
                // button()'s wrap-content width and margins so the buttons split the bar equally,
                // with 2dp gaps and no side padding.
                for (int i = 0; i < controllerBar.getChildCount(); i++) {
                    Button button = (Button) controllerBar.getChildAt(i);
                    button.setTextSize(11);
                    button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                    params.width = 0;
                    params.weight = 1;
                    params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
                }
                root.addView(controllerBar);
            }

            final CheckBox notToday = new CheckBox(activity);
            notToday.setText(R.string.zalvovan_not_today);
            notToday.setTextColor(Color.BLACK);
            // The check box is always created so that onDismiss can read it. When it is not added
            // it stays unchecked and the day is never shut.
            if (configuration.getUseNotShowToday()) {
                root.addView(notToday);
            }

            setContentView(root);
            Window window = getWindow();
            // The dialog takes 90% of the display width and 85% of its height, for example 972 by
            // 1632 pixels on a 1080 by 1920 display.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9),
                    (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85));
            if (configuration.getUseDim()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            View decorView = window.getDecorView();
            // USE hides the status and navigation bars in sticky immersive mode, NOT_USE shows
            // them, and any other value copies the activity's current flags so the dialog matches
            // the game.
            switch (configuration.getUseImmersiveSticky()) {
                case USE:
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    break;
                case NOT_USE:
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    break;
                default:
                    decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    break;
            }
            if (!configuration.getUseRotation()) {
                // SCREEN_ORIENTATION_LOCKED pins the activity to its current orientation while the
                // guide is open; onDismiss restores the saved request.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }

            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(android.content.DialogInterface dialog) {
                    if (GuideDialog.this.listener != null) {
                        GuideDialog.this.listener.onOpened();
                    }
                }
            });
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    if (notToday.isChecked()) {
                        // Commits the today entry prepared in show; a dismissal with the box
                        // unticked leaves the stored day unchanged.
                        shutToday.commit();
                    }
                    GuideDialog.this.activity.setRequestedOrientation(requestedOrientation);
                    // The web view is destroyed here; show always builds a new dialog rather than
                    // reusing this one.
                    webView.destroy();
                    if (GuideDialog.this.listener != null) {
                        GuideDialog.this.listener.onClosed();
                    }
                }
            });
            // Loaded last, after the clients are attached, so the first page's callbacks reach
            // them.
            webView.loadUrl(pageUrl);
        }

        private static LinearLayout bar(Context context, int color) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(color);
            // 6dp on every side, converted to pixels with the display density.
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            bar.setPadding(padding, padding, padding, padding);
            return bar;
        }

        /** A button with a word: black on white, grey while pressed. */
        private static Button button(Context context, int text, View.OnClickListener onClick) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(Color.BLACK);
            button.setAllCaps(false);
            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable uses the first matching state, so the pressed entry must precede
            // the empty set, which matches every state.
            background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.LTGRAY));
            background.addState(new int[0], new ColorDrawable(Color.WHITE));
            button.setBackground(background);
            button.setSingleLine(true);
            // Both the TextView and the View minimum sizes are cleared so that the theme's default
            // button minimums do not enlarge small buttons.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setMinHeight(0);
            button.setMinimumHeight(0);
            int space = (int) (4 * context.getResources().getDisplayMetrics().density);
            button.setPadding(2 * space, space, 2 * space, space);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(space, 0, space, 0);
            button.setLayoutParams(params);
            button.setOnClickListener(onClick);
            return button;
        }

        private static int parseColor(String color) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException | NullPointerException e) {
                // A null or unparsable colour falls back to this yellow.
                return Color.parseColor("#FFCC00");
            }
        }

        /** Light colours take black text, dark ones white. */
        private static boolean isLight(int color) {
            // Weighted sum of the channels against a threshold of 150 out of 255. For the fallback
            // colour, 0.299*255 + 0.587*204 + 0.114*0 ≈ 195.9, so it counts as light and takes
            // black text; pure black sums to 0 and takes white.
            return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) > 150;
        }
    }
}
