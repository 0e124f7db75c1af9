/*
 * Implements the Facebook sign-in channel by delegating the actual login to Unity script code.
 * signIn, autoSignIn and signOut each store the caller's listener in a field, then send a command
 * string to the Unity game object. The Unity side replies by calling onSignIn, onAutoSignIn or
 * onSignOut with a JSON result, which are parsed to store or clear the channel ID and token. Each
 * reply then completes and clears the matching listener. setChannel and requestProfiles talk to
 * the auth server through ChannelNetwork, using the stored token and the session's player data.
 * requestProfiles reports back to Unity through NMGMessage rather than through a listener. One
 * shared instance is reached through getInstance.
 */
package com.zalvovan.unity.facebook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvovan.Configuration;
import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.Session;
import com.zalvovan.core.ActivityManager;
import com.zalvovan.core.ChannelManager;
import com.zalvovan.core.ConfigurationImpl;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.network.ChannelNetwork;
import com.zalvovan.network.HttpAsyncTask;
import com.zalvovan.plugin.IChannel;
import com.zalvovan.storage.ChannelDataManager;
import com.zalvovan.unity.NMGMessage;
import com.zalvovan.unity.NMGUnityPlayer;
import com.zalvovan.util.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Internal Interface class.
 * 페이스북 플러그인 인터페이스
 */
public
class FacebookImpl implements IChannel {

    /**
     * Compared with the value saved by FacebookDataManager in isNewVersion, so changing it makes
     * the next signIn report a new version once.
     */
    public static final String VERSION = "1.1.1.4000.1";

    private static final String TAG = FacebookImpl.class.getName();
    /**
     * Name of the Unity GameObject that receives the Initialize, SignIn, AutoSignIn and SignOut
     * commands. It must match the object in the Unity scene, or UnitySendMessage reaches no
     * receiver and the pending listener is never completed.
     */
    private static final String OBJECT_NAME = "NMFBGameObject";

    /**
     * Each field holds at most one pending request, so a second call before the Unity reply
     * overwrites the first listener. The first caller is then never answered.
     */
    private Session.ConnectToChannelListener connectToChannelListener;
    private Session.ChannelSignInListener channelSignInListener;
    private Session.DisconnectFromChannelListener disconnectFromChannelListener;

    /**
     * The private constructor and the holder class at the bottom make getInstance the only way to
     * obtain the object. The JVM creates the instance the first time the holder class is used.
     */
    private FacebookImpl() {
    }

    public static FacebookImpl getInstance() {
        return FacebookImplHolder.instance;
    }

    // =============================================================================================
    // IChannel
    // =============================================================================================

    @Override public String getName() {
        return "Facebook";
    }

    @Override public String getCode() {
        // Channel code sent to the auth server in setChannel.
        return "1";
    }

    @Override public String getIdKey() {
        // JSON key under which the server's player records hold the Facebook ID; requestProfiles
        // reads it to build the channel-ID map.
        return "facebookKey";
    }

    @Override public boolean provideOption() {
        return true;
    }

    @Override public boolean provideCancelOption() {
        return true;
    }

    @Override public boolean checkConfiguration() {
        return true;
    }

    @Override public void print() {
        /* No implementation */
    }

    @Override public void initialize() {
        // Initialization is asynchronous on the Unity side; nothing here waits for it to finish.
        UnityPlayer.UnitySendMessage(OBJECT_NAME, "Initialize", "");
    }

    public void onSignIn(String strResult) {
        try {
            // Expected reply: a "result" object with domain, code and message, plus top-level
            // "userID" and "token" on success. A missing key throws JSONException and is reported
            // as JSON_PARSING_FAIL.
            JSONObject root = new JSONObject(strResult);
            JSONObject jsonObject = root.getJSONObject("result");
            String domain = jsonObject.getString("domain");
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");

            if (code == Result.SUCCESS) {
                String userID = root.getString("userID");
                String token = root.getString("token");

                Context context = ActivityManager.getInstance().getApplicationContext();
                // The ID and token are persisted before the player lookup, so setChannel can later
                // read the token through ChannelDataManager.getChannelToken.
                ChannelDataManager.setConnectedChannelID(context, getName(), userID);
                ChannelDataManager.setChannelToken(context, getName(), token);

                // On success the listener is not called here but handed to
                // requestPlayerInfoByChannelID, which completes it after the server lookup. The
                // field is cleared so a later reply cannot reuse it.
                if (connectToChannelListener != null) {
                    ChannelManager
                        .getInstance()
                        .requestPlayerInfoByChannelID(getName(), userID, connectToChannelListener);
                    connectToChannelListener = null;
                } else {
                    Log.e(TAG, "connectToChannelListener is null");
                }
            } else {
                // A non-success code is passed through with its original domain and message and an
                // empty player list.
                if (connectToChannelListener != null) {
                    Result result = new Result(domain, code, message);
                    connectToChannelListener.onConnect(result, new ArrayList<>());
                    connectToChannelListener = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if (connectToChannelListener != null) {
                Result result = new Result(Result.JSON_PARSING_FAIL, e.getMessage());
                connectToChannelListener.onConnect(result, new ArrayList<>());
                connectToChannelListener = null;
            }
        }
    }

    @Override public void signIn(Session.ConnectToChannelListener listener) {
        // The version report is sent only when an Activity exists and the stored version differs
        // from VERSION. isNewVersion also saves the new version, so it happens once per version
        // change.
        if (ActivityManager.getInstance().getActivity() != null &&
            isNewVersion(ActivityManager.getInstance().getApplicationContext())) {

            String gameCode = ConfigurationImpl.getInstance().getGameCode();

            FacebookLog.sendNewVersion("FacebookUnity", VERSION, gameCode);
        }

        // The listener must be stored before the command is sent, because onSignIn reads this
        // field when Unity replies.
        this.connectToChannelListener = listener;

        UnityPlayer.UnitySendMessage(OBJECT_NAME, "SignIn", "");
    }

    public void onAutoSignIn(String strResult) {
        try {
            JSONObject root = new JSONObject(strResult);
            JSONObject jsonObject = root.getJSONObject("result");
            String domain = jsonObject.getString("domain");
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");

            // Unlike onSignIn, a successful auto sign-in only stores the ID and token. The
            // listener receives the Unity result directly, with no player lookup.
            if (code == Result.SUCCESS) {
                String userID = root.getString("userID");
                String token = root.getString("token");

                Context context = ActivityManager.getInstance().getApplicationContext();
                ChannelDataManager.setConnectedChannelID(context, getName(), userID);
                ChannelDataManager.setChannelToken(context, getName(), token);
            }
            if (channelSignInListener != null) {
                Result result = new Result(domain, code, message);
                channelSignInListener.onChannelSignIn(result, getName());
                channelSignInListener = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (channelSignInListener != null) {
                Result result = new Result(Result.JSON_PARSING_FAIL, e.getMessage());
                channelSignInListener.onChannelSignIn(result, getName());
                channelSignInListener = null;
            }
        }
    }

    @Override public void autoSignIn(Session.ChannelSignInListener listener) {
        channelSignInListener = listener;

        UnityPlayer.UnitySendMessage(OBJECT_NAME, "AutoSignIn", "");
    }

    public void onSignOut(String strResult) {
        try {
            JSONObject root = new JSONObject(strResult);
            JSONObject jsonObject = root.getJSONObject("result");
            String domain = jsonObject.getString("domain");
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");

            // Clearing both values on success makes later setChannel calls send a null
            // channelAccessToken. On failure the stored credentials are kept.
            if (code == Result.SUCCESS) {
                Context context = ActivityManager.getInstance().getApplicationContext();
                ChannelDataManager.setConnectedChannelID(context, getName(), null);
                ChannelDataManager.setChannelToken(context, getName(), null);
            }
            if (disconnectFromChannelListener != null) {
                Result result = new Result(domain, code, message);
                disconnectFromChannelListener.onDisconnect(result);
                disconnectFromChannelListener = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (disconnectFromChannelListener != null) {
                Result result = new Result(Result.JSON_PARSING_FAIL, e.getMessage());
                disconnectFromChannelListener.onDisconnect(result);
                disconnectFromChannelListener = null;
            }
        }
    }

    /**
     * The listener is completed by onSignOut once Unity replies.
     */
    @Override public void signOut(Session.DisconnectFromChannelListener listener) {
        disconnectFromChannelListener = listener;

        UnityPlayer.UnitySendMessage(OBJECT_NAME, "SignOut", "");
    }

    @Override public void onResume() {
    }

    @Override public void onPause() {
    }

    @Override public void onStop() {
    }

    @Override public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /* No implementation */
    }

    @Override public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /* No implementation */
    }

    /**
     * 채널 정보를 서버에 저장
     *
     * @param playerID                           플레이어 ID
     * @param targetPlayerID                     대상 플레이어 ID
     * @param gameToken                          게임 토큰 정보
     * @param connectToChannelListener           결과를 받을 리스너
     */
    @Override
    public void setChannel(
        final String playerID,
        final String targetPlayerID,
        String gameToken,
        final Session.ConnectToChannelListener connectToChannelListener
    ) {
        // The token comes from the last successful sign-in. If none was stored, the lookup result
        // is placed in the request as is.
        Context context = ActivityManager.getInstance().getApplicationContext();
        String authToken = ChannelDataManager.getChannelToken(context, getName());

        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("channelAccessToken", authToken);

        HttpAsyncTask.HttpAsyncTaskListener listener = new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, String jsonString) {
                Result connectToChannelResult;

                // A transport-level failure skips parsing and is forwarded unchanged. A received
                // response is judged by its own resultCode.
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);

                        int resultCode = jsonObject.getInt("resultCode");
                        String resultMessage = jsonObject.getString("resultMessage");
                        int errorCode = jsonObject.getInt("errorCode");

                        // Only resultCode 200 counts as success. For example, a body with
                        // resultCode 400 and errorCode 7 produces SERVICE_ERROR, with a message
                        // quoting errorCode 7, resultCode 400 and the server message.
                        if (200 == resultCode) {
                            connectToChannelResult = new Result(Result.SUCCESS, "Success");
                        } else {
                            connectToChannelResult = new Result(Result.SERVICE_ERROR,
                                    "Example Auth Server errorCode : "
                                            + errorCode
                                            + ", resultCode : "
                                            + resultCode
                                            + ", resultMessage : "
                                            + resultMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        connectToChannelResult = new Result(Result.JSON_PARSING_FAIL, e.getMessage());
                    }
                } else {
                    connectToChannelResult = result;
                }

                // The listener is called once on every path with an empty player list; setChannel
                // never returns player data.
                connectToChannelListener.onConnect(connectToChannelResult, new ArrayList<>());
            }
        };

        String authUrl = SessionImpl.getInstance().getUrl("authUrl");
        String gameCode = Configuration.getGameCode();
        String deviceKey = SessionImpl.getInstance().getDeviceKey();
        String androidID = Utils.getAndroidID(context);

        // The arguments are passed positionally, so their order must match
        // ChannelNetwork.setChannel's parameters.
        ChannelNetwork.setChannel(additionalParams, authUrl, getCode(), gameToken, gameCode, playerID, deviceKey, targetPlayerID, androidID, listener);
    }

    public void requestProfiles(String channelIds, int handlerNum) {
        Log.i(TAG, "requestProfiless (profilesJson: " + channelIds + ")");

        // channelIds is a JSON array string. If it is empty or fails to parse, channelIdList stays
        // null and the request is still sent with a null list. The double cast converts the
        // untyped list without checking its element types.
        List<String> channelIdList = null;
        if (!TextUtils.isEmpty(channelIds)) {
            try {
                JSONArray channelIdsJsonArray = new JSONArray(channelIds);
                channelIdList = (List<String>) (List) Utils.toList(channelIdsJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        SessionImpl session = SessionImpl.getInstance();

        String url = session.getUrl("authUrl");
        // An empty authUrl from the session falls back to a fixed default address, logged as a
        // warning.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "authUrl is null or empty. set https://auth.example");
            url = "https://auth.example";
        }

        String playerID = session.getPlayerID();
        String channelCode = getCode();
        String gameCode = Configuration.getGameCode();
        String gameToken = session.getGameToken();

        HttpAsyncTask.HttpAsyncTaskListener listener = new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(final Result result, String jsonString) {
                if (result.isSuccess()) {
                    JSONArray playersJsonArray;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);

                        int resultCode = jsonObject.getInt("resultCode");
                        if (200 != resultCode) {
                            // Handler 0 means no Unity receiver, so every failure and success
                            // branch sends nothing and the request's result is dropped. Failure
                            // messages still include an empty "profiles" object, so Unity always
                            // receives that key.
                            if (handlerNum != 0) {
                                Result profilesResult = new Result(Result.SERVICE_ERROR,
                                        "Result code : " + resultCode);
                                NMGMessage m = new NMGMessage(handlerNum, profilesResult);
                                JSONObject profilesJsonObject = new JSONObject();
                                m.put("profiles", profilesJsonObject);
                                NMGUnityPlayer.sendMessage(m);
                            }
                            return;
                        }

                        // A missing resultData or players array is caught below and reported as
                        // JSON_PARSING_FAIL with "No players data".
                        JSONObject resultDataJson = jsonObject.getJSONObject("resultData");
                        playersJsonArray = resultDataJson.getJSONArray("players");
                    } catch (JSONException e) {
                        e.printStackTrace();

                        if (handlerNum != 0) {
                            Result profilesResult = new Result(Result.JSON_PARSING_FAIL, "No players data");
                            NMGMessage m = new NMGMessage(handlerNum, profilesResult);
                            JSONObject profilesJsonObject = new JSONObject();
                            m.put("profiles", profilesJsonObject);
                            NMGUnityPlayer.sendMessage(m);
                        }
                        return;
                    }

                    // Builds a map from Facebook ID to player ID. For players
                    // [{"playerId":"p1","facebookKey":"c1"}, {"playerId":"p2"}], the result is
                    // {"c1":"p1"}; the second entry is skipped for lacking a channel ID.
                    JSONObject profiles = new JSONObject();

                    for (int i = 0 ; i < playersJsonArray.length(); ++i) {
                        JSONObject playerJsonObject = playersJsonArray.optJSONObject(i);
                        if (playerJsonObject != null) {
                            // optString with a null default returns null for a missing key, and
                            // the isEmpty check below then drops that entry. Non-object elements
                            // of the array are skipped by the null check above.
                            String playerID = playerJsonObject.optString("playerId", null);
                            String channelID = playerJsonObject.optString(getIdKey(), null);

                            if (!TextUtils.isEmpty(playerID) && !TextUtils.isEmpty(channelID)) {
                                try {
                                    profiles.put(channelID, playerID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Success is reported even when no entries matched, in which case "profiles"
                    // is an empty object.
                    if (handlerNum != 0) {
                        Result profilesResult = new Result(Result.SUCCESS, "Success");
                        NMGMessage m = new NMGMessage(handlerNum, profilesResult);
                        m.put("profiles", profiles);
                        NMGUnityPlayer.sendMessage(m);
                    }
                } else {
                    // Network-level failure forwards the original Result together with an empty
                    // profiles object.
                    if (handlerNum != 0) {
                        NMGMessage m = new NMGMessage(handlerNum, result);
                        JSONObject profilesJsonObject = new JSONObject();
                        m.put("profiles", profilesJsonObject);
                        NMGUnityPlayer.sendMessage(m);
                    }
                }
            }
        };

        ChannelNetwork.profiles(url, playerID, channelCode, gameCode, channelIdList, gameToken, listener);
    }

    // =============================================================================================
    // helpers(internal method)
    // =============================================================================================

    boolean isNewVersion(Context context) {
        // Reads the stored version, saves VERSION when it differs, and returns true only on that
        // call. For example, a stored version older than VERSION gives true once, then false on
        // every later call.
        boolean isChanged = false;

        if (!FacebookDataManager.getVersion(context).equals(VERSION)) {
            FacebookDataManager.setVersion(context, VERSION);
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Holder idiom: the instance is created when FacebookImplHolder is first loaded, on the first
     * getInstance call.
     */
    private static class FacebookImplHolder {
        final static FacebookImpl instance = new FacebookImpl();
    }
}
