/*
 * Runs a voice-chat client as one shared instance. join asks an HTTP picker for a channel, host,
 * port and token, then opens a TCP socket that authenticates with Mumble protobuf messages; once
 * ServerSync arrives it also opens a UDP socket for voice and pings. parseMessage dispatches
 * incoming messages into sparse arrays of channel and user state, from which VoiceTalkProfile
 * objects are rebuilt and reported through VoiceTalkResponse. Two threads hand PCM to native
 * encode functions and take it back from native decode functions, and native code calls back to
 * send frames and report talk state. voiceTalkSessionState decides which public calls run, when
 * reconnect timers start and how a disconnect is reported.
 */
package com.zalvovan.voicetalk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.VoiceTalk;
import com.zalvovan.VoiceTalkProfile;
import com.zalvovan.VoiceTalkSetting;
import com.zalvovan.core.ActivityManager;
import com.zalvovan.core.ConfigurationImpl;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.network.HttpAsyncTask;
import com.zalvovan.plugin.IRequest;
import com.zalvovan.voicetalk.nano.Mumble;
import com.zalvovan.voicetalk.network.PacketDataStream;
import com.zalvovan.voicetalk.network.socket.UDPSocket;
import com.zalvovan.voicetalk.network.socket.VoiceTalkSocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the IRequest lifecycle callbacks. Several are empty or only log. onStop, onResume,
 * configuration changes and session resets do affect the voice connection. The rest of the class
 * is the public voice API plus private handlers for socket, timer and native callbacks.
 */
public class VoiceTalkManager implements IRequest {

    private static final String TAG = VoiceTalkManager.class.getCanonicalName();
    /**
     * Compared with the value stored on the device by isNewVersion, and logged when the instance
     * is constructed.
     */
    private static final String VERSION = "1.2.0.4100.5";

    /**
     * Built eagerly during class initialization. Static initializers run in text order, so this
     * happens before the static block near the end loads the native library; the constructor must
     * therefore not call any native method.
     */
    private static VoiceTalkManager ourInstance = new VoiceTalkManager();

    public static VoiceTalkManager getInstance() {
        return ourInstance;
    }

    /**
     * [method] onResume
     * [description] VoiceTalk onResume
     */
    @Override
    public void onResume() {
        // Clearing the flag lets a later reconnect task go ahead. The timer thread reads the flag,
        // which is why its declaration is volatile.
        this.isAppBackground = false;
    }

    /**
     * [method] onPause
     * [description] VoiceTalk onPause
     */
    @Override
    public void onPause() {
    }

    /**
     * [method] onStop
     * [description] leave the room when the app goes to background
     */
    @Override
    public void onStop() {
        // Set before leave, so that a reconnect task firing afterwards sees the app in the
        // background and cancels itself instead of rejoining.
        this.isAppBackground = true;
        // Only an open session is left here. While CONNECTING, the reconnect task notices the
        // background flag and stops on its own, leaving the state as it was.
        if (this.voiceTalkSessionState == SessionState.SESSION_OPEN) {
            leave();
        }
    }

    /**
     * [method] onDestroy
     * [description] VoiceTalk onDestroy
     */
    @Override
    public void onDestroy() {
    }

    /**
     * [method] onConfigurationChanged
     * [description] VoiceTalk languageCode update
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.v(TAG, "ConfigurationChagned");
        // Recomputed so that the next speech recognition request uses the region tag of the new
        // default locale; for example, switching the device to Korean gives ko-KR.
        this.languageCode = getISO2LanguageCode(true);
    }

    /**
     * [method] onRequestPermissionsResult
     * [description] VoiceTalk onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.v(TAG, "onRequestPermissionsResult");
    }

    /**
     * [method] onActivityResult
     * [description] VoiceTalk onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns true the first time it runs after VERSION differs from the stored value, and stores
     * VERSION at that point. The next call with the same VERSION therefore returns false.
     */
    boolean isNewVersion(Context context) {
        String oldVersion = VoiceTalkDataManager.getVersion(context);
        boolean isNew = !oldVersion.equals(VERSION);

        if (isNew) {
            VoiceTalkDataManager.setVersion(context, VERSION);
        }

        return isNew;
    }

    /**
     * [method] onCreatedSession
     * [description] VoiceTalk onCreatedSession
     */
    @Override
    public void onCreatedSession() {
        Context context = ActivityManager.getInstance().getApplicationContext();

        // The version report goes out only once per installed version, because isNewVersion saves
        // the version as it detects the change.
        if (isNewVersion(context)) {
            String kitName = "VoiceTalk";
            String gameCode = ConfigurationImpl.getInstance().getGameCode();
            VoiceTalkLog.sendNewVersion(kitName, VERSION, gameCode);
        }
    }

    /**
     * [method] onInitializedSession
     * [description] VoiceTalk onInitializedSession
     */
    @Override
    public void onInitializedSession() {
        Log.v(TAG, "onInitializedSession");
        // Marking the change makes onDisconnected close the session quietly with CLOSED. There is
        // then no leave event, no state event and no reconnect attempt.
        if (this.voiceTalkSessionState == SessionState.SESSION_OPEN) {
            this.isSessionChanged = true;
        }
        disconnectSocket();
        // Dropping the profile makes the next join build a new one from the current session's
        // player ID in checkVoiceTalkProfile, instead of reusing the previous player's identity.
        this.voiceTalkProfile = null;
    }

    /**
     * [method] onSignedSession
     * [description] VoiceTalk onSignedSession
     */
    @Override
    public void onSignedSession() {
    }

    /**
     * [method] onUpdatedSession
     * [description] VoiceTalk onUpdatedSession
     */
    @Override
    public void onUpdatedSession(int actionCode) {
        Log.v(TAG, "onUpdatedSession : " + actionCode);
        // Only action codes 3 and 4 reset the connection, using the same steps as
        // onInitializedSession. Any other code just logs.
        if (3 == actionCode || 4 == actionCode) {
            if (SessionState.SESSION_OPEN == this.voiceTalkSessionState) {
                this.isSessionChanged = true;
            }
            disconnectSocket();
            this.voiceTalkProfile = null;
        }
    }

    /**
     * [method] getTransmitMode
     * [description] getTransmitMode
     *
     * @return transmitMode
     */

    public int getTransmitMode() {
        return this.transmitMode;
    }

    /**
     * [method] setTransmitMode
     * [description] setTransmitMode
     */

    public void setTransmitMode(int transmitMode) {
        this.transmitMode = transmitMode;
        // Stored for getTransmitMode and pushed to native code. PUSH_TO_TALK also decides whether
        // pushToTalk does anything and whether the record thread keeps PCM for speech recognition.
        settingTransmitMode(transmitMode);
    }

    /**
     * [method] getInputQuality
     * [description] getInputQuality
     *
     * @return inputQuality
     */

    public int getInputQuality() {
        return this.inputQuality;
    }

    /**
     * [method] setInputQuality
     * [description] inputQuality
     */

    public void setInputQuality(int inputQuality) {
        // Maps the quality level to a sample rate for native code: 0 gives 8000, 1 gives 16000 and
        // 2 gives 32000. Any other value is still stored as given but sends the default of 16000.
        this.inputQuality = inputQuality;
        int frames = 16000;
        switch (inputQuality) {
            case 0:
                frames = 8000;
                break;
            case 1:
                frames = 16000;
                break;
            case 2:
                frames = 32000;
                break;
        }
        settingInputQuality(frames);
    }

    /**
     * [method] getSilenceBelow
     * [description] getSilenceBelow
     */

    public int getSilenceBelow() {
        return this.silenceBelow;
    }

    /**
     * [method] setSilenceBelow
     * [description] setSilenceBelow
     */

    public void setSilenceBelow(int silenceBelow) {
        this.silenceBelow = silenceBelow;
        // Stored and forwarded to native code without a range check. setSpeechAbove below follows
        // the same pattern.
        settingSilenceBelow(silenceBelow);
    }

    /**
     * [method] getSpeechAbove
     * [description] getSpeechAbove
     */

    public int getSpeechAbove() {
        return this.speechAbove;
    }

    /**
     * [method] setSpeechAbove
     * [description] setSpeechAbove
     */

    public void setSpeechAbove(int speechAbove) {
        this.speechAbove = speechAbove;
        settingSpeechAbove(speechAbove);
    }

    /**
     * [method] isAutoReconnect
     * [description] isAutoReconnect
     */

    public boolean isAutoReconnect() {
        return this.autoReconnect;
    }

    /**
     * [method] setAutoReconnect
     * [description] setAutoReconnect
     */

    public void setAutoReconnect(boolean autoReconnect) {
        // Read when the TCP link drops from an open session, and again each time a reconnect task
        // fires; turning it off mid-retry closes the session at the next firing.
        this.autoReconnect = autoReconnect;
    }

    /**
     * [method] getAutoReconnectDelay
     * [description] getAutoReconnectDelay
     */

    public int getAutoReconnectDelay() {
        return this.autoReconnectDelay;
    }

    /**
     * [method] setAutoReconnectDelay
     * [description] setAutoReconnectDelay
     */

    public void setAutoReconnectDelay(int autoReconnectDelay) {
        // Centre of the random reconnect delay, in seconds. getRandomInteger spreads it by up to
        // five seconds either way.
        this.autoReconnectDelay = autoReconnectDelay;
    }

    /**
     * [method] setGoogleSpeechAuth
     * [description] setGoogleSpeechAuth
     */
    public boolean setGoogleSpeechAuth(String auth) {
        boolean success = false;
        // Refused while joined, so the key can only change between sessions. An empty value is
        // also refused and leaves the previous key in place.
        if (this.joined) {
            Log.w(TAG, "can not set auth while connected");
        } else {
            if (TextUtils.isEmpty(auth)) {
                Log.w(TAG, "setGoogleSpeechAuth parameter is null or empty");
            } else {
                this.stringGoogleAuth = auth;
                success = true;
            }
        }
        return success;
    }

    /**
     * [method] getGoogleSpeechAuth
     * [description] getGoogleSpeechAuth
     */
    public String getGoogleSpeechAuth() {
        return this.stringGoogleAuth;
    }

    /**
     * [method] getISO2LanguageCode
     * [description] get ISO 639 language code list
     *
     * @return cmn-Hans-CN, en-US, ko-KR, ...
     */
    public String getISO2LanguageCode(boolean isSpeechLanguage) {
        // Starts from the JVM default locale, so the result follows the device language at the
        // time of the call.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Chinese is split by country. Only the country of Locale.TRADITIONAL_CHINESE, TW, gives
        // zh-Hant; zh-CN, zh-HK and every other country give zh-Hans.
        if (Locale.CHINESE.getLanguage().equalsIgnoreCase(language)) {
            String country = locale.getCountry();
            if (Locale.TRADITIONAL_CHINESE.getCountry().equalsIgnoreCase(country)) {
                language = "zh-Hant";
            } else {
                language = "zh-Hans";
            }
        } else if (language.equals("in")) {
            language = "id"; // Indonesian
        }

        // With isSpeechLanguage false the bare code is returned, such as en or zh-Hans. With true,
        // the listed languages get a region tag and any other code, for example vi, passes through
        // unchanged.
        if (isSpeechLanguage) {
            if (language.equals("ar")) {
                language = "ar-SA"; // Arabic (Saudi Arabia)
            } else if (language.equals("de")) {
                language = "de-DE"; // German (Germany)
            } else if (language.equals("en")) {
                language = "en-US"; // English (USA)
            } else if (language.equals("es")) {
                language = "es-ES"; // Spanish (Spain)
            } else if (language.equals("fr")) {
                language = "fr-FR"; // French (France)
            } else if (language.equals("id")) {
                language = "id-ID"; // Indonesian (Indonesia)
            } else if (language.equals("it")) {
                language = "it-IT"; // Italian (Italy)
            } else if (language.equals("ja")) {
                language = "ja-JP"; // Japanese (Japan)
            } else if (language.equals("ko")) {
                language = "ko-KR"; // Korean (Korea)
            } else if (language.equals("pt")) {
                language = "pt-PT"; // Portuguese (Portugal)
            } else if (language.equals("ru")) {
                language = "ru-RU"; // Russian (Russia)
            } else if (language.equals("th")) {
                language = "th-TH"; // Thai
            } else if (language.equals("tr")) {
                language = "tr-TR"; // Turkish
            } else if (language.equals("zh-Hans")) {
                language = "cmn-Hans-CN"; // Chinese, Mandarin (Simplified, China)
            } else if (language.equals("zh-Hant")) {
                language = "cmn-Hant-TW"; // Chinese, Mandarin (Traditional, Taiwan)
            }
        }
        return language;
    }

    /**
     * [method] setSpeechToText
     * [description] setSpeechToText
     */
    public void setSpeechToText(boolean on) {
        // Only enables speech capture and recognition. Recognition also needs push-to-talk mode, a
        // key set through setGoogleSpeechAuth and a joined profile; otherwise restRecognize
        // returns early.
        this.speechToText = on;
    }

    /**
     * [method] getSpeechToText
     * [description] getSpeechToText
     */
    public boolean getSpeechToText() {
        return this.speechToText;
    }

    /**
     * [method] setSpeechToTextTime
     * [description] setSpeechToTextTime
     */
    public void setSpeechToTextTime(int sec) {
        // Period in seconds of the repeating recognition task that each push-to-talk press starts.
        // With the default of 10, speech is sent every 10 seconds while the button stays held.
        this.speechToTextTime = sec;
    }

    /**
     * [method] getSpeechToTextTime
     * [description] getSpeechToTextTime
     */
    public int getSpeechToTextTime() {
        return this.speechToTextTime;
    }

    /**
     * [method] setVoiceTalkListener
     * [description] set voiceTalk Listener
     */
    public void setVoiceTalkListener(VoiceTalk.VoiceTalkListener listener) {
        // A null listener is ignored, so the listener registered before stays in place.
        if (listener != null) {
            this.voiceTalkResponse.setTalkListener(listener);
        }
    }

    /**
     * [method] setVoiceTalkProfile
     * [description] set VoiceTalk Profile
     */
    public boolean setVoiceTalkProfile(VoiceTalkProfile voiceTalkProfile) {
        // Rejected while joined and when the player ID is empty. A profile stored here therefore
        // always has the player ID that Authenticate sends and that user states are matched by.
        boolean success = false;
        if (this.joined) {
            Log.w(TAG, "can not changed while connected");
        } else if (voiceTalkProfile == null) {
            Log.e(TAG, "profile is null");
        } else if (TextUtils.isEmpty(voiceTalkProfile.getPlayerID())) {
            Log.e(TAG, "profile playerId is null or empty");
        } else {
            this.voiceTalkProfile = voiceTalkProfile;
            success = true;
        }
        return success;
    }

    /**
     * [method] checkVoiceTalkProfile
     * [description] check VoiceTalk Profile
     */
    private void checkVoiceTalkProfile() {
        // A profile without a nickname is replaced whole, including any player ID or user type the
        // caller set. The new profile uses the session's player ID as both nickname and player ID.
        if (this.voiceTalkProfile == null || TextUtils.isEmpty(this.voiceTalkProfile.getNickname())) {
            String playerID = SessionImpl.getInstance().getPlayerID();
            this.voiceTalkProfile = new VoiceTalkProfile.Builder().setNickname(playerID).setPlayerID(playerID).build();
            Log.d(TAG, "voiceTalkProfile created : nickname == playerID");
        }
    }

    /**
     * [method] parseGetChannel
     * [description] parse VoiceTalk getChannel data
     */
    private Result parseGetChannel(JSONObject data) {
        if (data == null) {
            return new Result(Result.SERVICE_ERROR, "jsonObject is null");
        } else {
            final int FINE = 0;
            // Only errorCode 0 counts as success. A missing errorCode reads as -1 and fails like a
            // server error, with the server's message and cause joined into the result text.
            int errorCode = data.optInt("errorCode", -1);
            if (errorCode != FINE) {
                String errorMessage = data.optString("errorMessage");
                String errorCause = data.optString("errorCause");
                return new Result(Result.SERVICE_ERROR, "error: " + errorMessage + ", cause: " + errorCause);
            } else {
                JSONObject resultData = data.optJSONObject("resultData");
                if (resultData == null) {
                    return new Result(Result.SERVICE_ERROR, "resultData is null");
                } else {
                    final int FAILED = -1;
                    // A missing channelId reads as -1 and is rejected, together with 0, by the
                    // check below. Stored channel IDs are therefore at least 1, and onConnected
                    // treats 0 as no channel.
                    int channelID = resultData.optInt("channelId", FAILED);

                    if (channelID < 1) {
                        return new Result(Result.SERVICE_ERROR, "channelID is null : " + channelID);
                    }
                    String hostname = resultData.optString("serverIp");
                    if (TextUtils.isEmpty(hostname)) {
                        return new Result(Result.SERVICE_ERROR, "serverIp is null or empty");
                    }
                    // The port arrives as a string and is parsed only after the empty check. For
                    // example, "5000" gives 5000, while "abc" returns a failure result.
                    String portString = resultData.optString("serverPort");
                    if (TextUtils.isEmpty(portString)) {
                        return new Result(Result.SERVICE_ERROR, "serverPort is null or empty");
                    }
                    String password = resultData.optString("token");
                    if (TextUtils.isEmpty(password)) {
                        return new Result(Result.SERVICE_ERROR, "token is null or empty");
                    }
                    // Once all four fields pass, they are copied into the fields that
                    // connectSocket, connectUDPSocket and the Authenticate message read.
                    this.channelID = channelID;
                    this.hostname = hostname;
                    try {
                        this.port = Integer.parseInt(portString);
                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                        return new Result(Result.SERVICE_ERROR, "serverPort is not digit");
                    }
                    this.password = password;
                    Log.v(TAG, "channelID : " + this.channelID);
                    Log.v(TAG, "hostname : " + this.hostname);
                    Log.v(TAG, "port : " + this.port);
                    Log.v(TAG, "password : ****");

                    return new Result(Result.SUCCESS, "Success");
                }
            }
        }
    }

    /**
     * [method] rejectMessage
     * [description] parse VoiceTalk disconnect reason (not applicable password, channel password, etc)
     */
    private void rejectMessage(Mumble.Reject message) {
        if (message == null) {
            Log.v(TAG, "Mumble.reject is null");
            return;
        }
        String reason = message.getReason();
        int type = message.getType();
        Log.v(TAG, "reason : " + reason);
        Log.v(TAG, "type : " + type);

        // A server rejection of authentication ends this join attempt. The caller gets the
        // server's reason, isConnecting is cleared so that join can run again, and during an
        // automatic reconnect another delayed attempt is scheduled.
        voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.SERVICE_ERROR, reason));
        this.isConnecting = false;

        if (SessionState.SESSION_CONNECTING == this.voiceTalkSessionState) {
            makeReconnectTimer();
        }
    }

    /**
     * [method] permissionDeniedMessage
     * [description] parse VoiceTalk permission denied reason
     */
    private void permissionDeniedMessage(Mumble.PermissionDenied message) {
        if (message == null) {
            Log.w(TAG, "Mumble.PermissionDenied is null");
            return;
        }
        String permissionDeniedReason = "";
        int type = message.getType();
        // Each known denial type becomes its name in the result text. An unknown type leaves the
        // name empty but still produces a failure.
        switch (type) {
            case Mumble.PermissionDenied.Permission:
                permissionDeniedReason = "Permission";
                break;
            case Mumble.PermissionDenied.ChannelName:
                permissionDeniedReason = "ChannelName";
                break;
            case Mumble.PermissionDenied.UserName:
                permissionDeniedReason = "UserName";
                break;
            case Mumble.PermissionDenied.ChannelFull:
                permissionDeniedReason = "ChannelFull";
                break;
            case Mumble.PermissionDenied.NestingLimit:
                permissionDeniedReason = "NestingLimit";
                break;
            case Mumble.PermissionDenied.SpeakerFull:
                permissionDeniedReason = "SpeakerFull";
                break;
            case Mumble.PermissionDenied.SpeakerNone:
                permissionDeniedReason = "SpeakerNone";
                break;
            case Mumble.PermissionDenied.AlreadySpeaker:
                permissionDeniedReason = "AlreadySpeaker";
                break;
            case Mumble.PermissionDenied.NotSpeaker:
                permissionDeniedReason = "NotSpeaker";
                break;
            case Mumble.PermissionDenied.None:
                permissionDeniedReason = "None";
                break;
        }

        Result result = new Result(Result.SERVICE_ERROR, "permissionDeniedReason : " + permissionDeniedReason);
        // Action code 0 is the channel that setUserAuthority failures and successes also use, so a
        // denial reaches the same listener path.
        voiceTalkResponse.responseActionResult(0, result);
    }

    /**
     * [method] versionMessage
     * [description] parse VoiceTalk versionMessage
     */
    private void versionMessage(Mumble.Version message) {
        if (message == null) {
            Log.v(TAG, "Mumble.version is null");
            return;
        }
        Log.v(TAG, "versionMessage : " + message);
        this.serverDetails.version = message.getVersion();
        this.serverDetails.release = message.getRelease();
        this.serverDetails.os = message.getOs();
        this.serverDetails.osVersion = message.getOsVersion();
    }

    /**
     * [method] cryptSetupMessage
     * [description] parse VoiceTalk cryptSetupMessage
     */
    private void cryptSetupMessage(Mumble.CryptSetup message) {
        if (message == null) {
            Log.v(TAG, "Mumble.CryptSetup is null");
            return;
        }
        Log.v(TAG, "cryptSetupMessage : " + message);

        this.serverDetails.clientNonce = message.getClientNonce();
        // The first client nonce byte seeds iv, the one-byte counter that both UDP send methods
        // increment before each datagram. A missing or empty nonce leaves the counter as it was.
        if (this.serverDetails.clientNonce != null && this.serverDetails.clientNonce.length > 0) {
            this.serverDetails.iv = this.serverDetails.clientNonce[0];
        }
        this.serverDetails.serverNonce = message.getServerNonce();
        this.serverDetails.key = message.getKey();
    }

    /**
     * [method] serverSyncMessage
     * [description] parse VoiceTalk serverSyncMessage
     */
    private void serverSyncMessage(Mumble.ServerSync message) {
        if (message == null) {
            Log.v(TAG, "Mumble.ServerSync is null");
            return;
        }
        Log.v(TAG, "serverSyncMessage : " + message);
        this.serverDetails.permissions = message.getPermissions();
        // session is this client's ID on the server. It prefixes every UDP datagram, is the actor
        // of messages sent from here and is passed to native code in initAudio, so it must be
        // stored before initAudio runs.
        this.serverDetails.session = message.getSession();

        // Sets up native audio, audio focus and the record and play threads. parseMessage calls
        // connectUDPSocket only after this returns, so frames encoded before the UDP socket
        // connects are refused by sendUDPMessagePacket's connection check.
        initAudio();
    }

    /**
     * [method] serverConfigMessage
     * [description] parse VoiceTalk serverConfigMessage
     */
    private void serverConfigMessage(Mumble.ServerConfig message) {
        if (message == null) {
            Log.v(TAG, "Mumble.ServerConfig is null");
            return;
        }
        Log.v(TAG, "serverConfigMessage : " + message);
        this.serverDetails.messageLength = message.getMessageLength();
    }

    /**
     * [method] pingMessage
     * [description] parse TCP Ping
     */
    private void pingMessage(Mumble.Ping message) {
        if (message == null) {
            Log.v(TAG, "Mumble.Ping is null");
            return;
        }
        // Marks the TCP link as answering. The ping timer reads this flag, and TCPPingReq clears
        // it again before the next ping.
        this.tcpPingReceived = true;
        final int timeUnit = 100000;
        // Timestamps are System.nanoTime divided by 100000, which is units of 0.1 ms. The reply
        // carries the value pingReq sent, so the difference is the round trip; for example, 350
        // units means 35 ms.
        long timePing = (System.nanoTime() / timeUnit) - message.getTimestamp();
        Log.v(TAG, "TCP Ping : " + timePing);
    }

    /**
     * [method] UDPPingMessage
     * [description] parse UDP Ping
     */
    private void UDPPingMessage(byte[] message) {
        if (message == null || message.length <= 0) {
            Log.v(TAG, "udpPing is null or empty");
            return;
        } else {
            // A UDP reply sets udpPingReceived, which stops sendUDPMessagePacket from also sending
            // voice over TCP until the next UDP ping clears the flag.
            this.udpPingReceived = true;
            PacketDataStream packetBuffer = new PacketDataStream(message);
            final int timeUnit = 100000;
            // The payload starts with the varint timestamp written by UDPPingReq, so the same 0.1
            // ms units apply.
            long timePing = (System.nanoTime() / timeUnit) - packetBuffer.getVarint();
            Log.v(TAG, "UDP Ping : " + timePing);
        }
    }

    /**
     * [method] cancelTimer
     * [description] cancel ping and speech timers
     */
    private void cancelTimer() {
        // Cancels the shared connection task, whether ping or reconnect, and the speech task, each
        // under its own lock. The Timer objects themselves are left running without a task.
        synchronized (timer_lock) {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }
        synchronized (speech_timer_lock) {
            if (speechTask != null) {
                speechTask.cancel();
                speechTask = null;
            }
        }
    }

    /**
     * [method] makePingTimer
     * [description] create TimeTask PingTimer
     */
    private void makePingTimer() {
        Log.v(TAG, "makePingTimer");

        // task and timer are shared with makeReconnectTimer, so starting pings replaces a pending
        // reconnect task and the reverse. timer_lock keeps the swap of both fields together.
        synchronized (timer_lock) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                public void run() {
                    // The task stops once the session is no longer open. Otherwise pingReq sends
                    // TCP and UDP pings. When the interval differs from the default, a received
                    // TCP reply resets it to the default, while a missing reply halves it, never
                    // below PING_INTERVAL_MIN_SEC; for example, 20 becomes 10 and then 5. In both
                    // of those cases makePingTimer is called again to reschedule.
                    if (rejectAPI() && task != null) {
                        task.cancel();
                    } else if (tcpPingReceived && PING_INTERVAL_DEFAULT_SEC != pingIntervalSec) {
                        tcpPingReceived = false;
                        pingReq();
                        pingIntervalSec = PING_INTERVAL_DEFAULT_SEC;
                        makePingTimer();
                    } else if (!tcpPingReceived && PING_INTERVAL_DEFAULT_SEC != pingIntervalSec) {
                        tcpPingReceived = false;
                        pingReq();
                        pingIntervalSec = pingIntervalSec / 2;
                        if (PING_INTERVAL_MIN_SEC > pingIntervalSec) {
                            pingIntervalSec = PING_INTERVAL_MIN_SEC;
                        }
                        makePingTimer();
                    } else {
                        pingReq();
                    }
                }
            };
            try {
                if (this.timer != null) {
                    this.timer.cancel();
                }
                // A new daemon Timer is made each time because a cancelled Timer refuses new
                // tasks. Both the first delay and the period are pingIntervalSec seconds, 5000 ms
                // by default, so the first ping leaves 5 s after ServerSync.
                this.timer = new Timer("ZalvovanS.VoiceTalk", true);
                final int millisec = 1000;
                this.timer.schedule(task, this.pingIntervalSec * millisec, this.pingIntervalSec * millisec);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * [method] isOnline
     * [description] is online network  ?
     */
    private boolean isOnline() {
        // Returns true only when a context, the connectivity service and a connected active
        // network are all present. A missing context or service also gives false.
        boolean isOnline = false;
        ActivityManager activityManager = ActivityManager.getInstance();
        Context context = activityManager.getApplicationContext();
        if (context == null) {
            Log.e(TAG, "context is null");
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                Log.v(TAG, "connectivityManager is null");
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    isOnline = true;
                }
            }
        }
        return isOnline;
    }

    /**
     * [method] getRandomInteger
     * [description] random delay calculation
     */
    private int getRandomInteger() {
        Random random = new Random();
        // Adds a whole number from -5 to +5 to autoReconnectDelay, because nextInt(11) returns 0
        // to 10. With the default of 10 the result is 5 to 15 seconds.
        return this.autoReconnectDelay - 5 + random.nextInt(11);
    }

    /**
     * [method] makeReconnectTimer
     * [description] make interval to reconnect VoiceTalk server
     */
    private void makeReconnectTimer() {
        int second = getRandomInteger();
        final int millisec = 1000; // 1초
        // Converts the delay to milliseconds; for example, 12 seconds becomes 12000.
        int reconnectSec = second * millisec;
        Log.v(TAG, "makeReconnectTimer : " + reconnectSec);

        // Shares task and timer with makePingTimer under timer_lock, so scheduling a reconnect
        // also ends the ping task.
        synchronized (timer_lock) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                public void run() {
                    Log.v(TAG, "makeReconnectTimer task");
                    // The background case stops the attempt without changing the state. onStop has
                    // already called leave if the session was open.
                    if (isAppBackground) {
                        Log.v(TAG, "isAppBackground");
                        task.cancel();
                    } else if (!autoReconnect) {
                        Log.v(TAG, "stop autoReconnect");
                        voiceTalkSessionState = SessionState.SESSION_CLOSED;
                        voiceTalkResponse.responseChangedState(voiceTalkSessionState); // 세션 종료됬을때 이벤트
                        task.cancel();
                    } else {
                        boolean isOnline = isOnline();
                        Log.v(TAG, "isOnline : " + isOnline);
                        if (isOnline) {
                            // reconnectJoined tells the ServerSync handler to restore the saved
                            // speak and listen choices instead of applying the room defaults. join
                            // reuses voiceTalkRoom from the dropped connection.
                            reconnectJoined = true;
                            join(voiceTalkRoom);
                            task.cancel();
                        } else {
                            // While offline, another random delay is scheduled. It still counts
                            // toward the total limit checked below.
                            makeReconnectTimer();
                        }
                    }
                }
            };
            try {
                final int maxReconnectDelaySum = 60 * millisec; // 1분
                // The limit checks the delay already scheduled, before adding this one. With 15 s
                // each, the totals after each call are 15000, 30000, 45000, 60000 and 75000; 60000
                // is not above the limit, so the sixth call is the one that gives up. It reports
                // DISCONNECTED and resets the total. A successful ServerSync also resets it.
                if (autoReconnectDelaySum > maxReconnectDelaySum) {
                    Log.v(TAG, "reconnect time >= 60s. stop Reconnect");
                    voiceTalkSessionState = SessionState.SESSION_DISCONNECTED;
                    voiceTalkResponse.responseChangedState(voiceTalkSessionState);
                    autoReconnectDelaySum = 0;
                } else {
                    if (this.timer != null) {
                        this.timer.cancel();
                    }
                    this.timer = new Timer("ZalvovanS.VoiceTalk.Reconnect", true);
                    this.timer.schedule(task, reconnectSec);
                    autoReconnectDelaySum += reconnectSec;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * [method] sendUDPMessagePacket
     * [description] send UDP Message Packet to VoiceTalk server
     */
    private boolean sendUDPMessagePacket(byte[] message) {
        boolean isSuccess = true;
        if (message == null || message.length == 0) {
            Log.w(TAG, "bytes is null or empty");
            isSuccess = false;
        } else if (this.udpSocket == null || !this.udpSocket.isConnected()) {
            Log.e(TAG, "udpSocket is null or not connected");
            isSuccess = false;
        } else {
            // Prefixes the native encoded frame with the 4-byte session and the next counter byte;
            // ByteBuffer is big-endian by default. The counter is a byte, so after 127 it wraps to
            // -128.
            ByteBuffer byteBuffer = ByteBuffer.allocate(UDP_PREFIX_SIZE + message.length);
            byteBuffer.putInt(this.serverDetails.session);
            byteBuffer.put(++this.serverDetails.iv);
            byteBuffer.put(message);
            byte[] composedMessage = byteBuffer.array();
            this.udpSocket.send(composedMessage);

            // Until a UDP ping reply has arrived, each voice packet also goes over TCP inside a
            // UDPTunnel (type 1), so audio still reaches the server when UDP gets no answer.
            // UDPPingReq clears udpPingReceived on every ping, so tunnelling resumes after each
            // ping until its reply comes back.
            if (!this.udpPingReceived) {
                final Mumble.UDPTunnel udpTunnel = new Mumble.UDPTunnel();
                udpTunnel.packet = composedMessage;
                if (this.socket == null || !this.socket.isConnected()) {
                    Log.e(TAG, "socket is null or not connected");
                    isSuccess = false;
                } else {
                    socket.send(Mumble.UDPTunnelMessage, convert(udpTunnel));
                }
            }
        }
        return isSuccess;
    }

    /**
     * [method] sendUDPPacket
     * [description] send UDP Packet to VoiceTalk server
     */
    private boolean sendUDPPacket(int UDPMessageType, byte[] message) {
        boolean isSuccess = true;
        if (message == null || message.length == 0) {
            Log.w(TAG, "bytes is null or empty");
            isSuccess = false;
        } else {
            final int typeBitShift = 5;
            ByteBuffer byteBuffer = ByteBuffer.allocate(UDP_PREFIX_SIZE + message.length);
            byteBuffer.putInt(this.serverDetails.session);
            byteBuffer.put(++this.serverDetails.iv);
            // Writes the same prefix as sendUDPMessagePacket plus a type byte whose top three bits
            // hold UDPMessageType, matching the (data[1] >> 5) & 7 decode in onReceived. For
            // example, type 1 becomes 0x20.
            byteBuffer.put((byte) (UDPMessageType << typeBitShift));
            byteBuffer.put(message);
            byte[] composedMessage = byteBuffer.array();
            if (udpSocket == null || !udpSocket.isConnected()) {
                Log.e(TAG, "udpSocket is null or not connected");
                isSuccess = false;
            } else {
                udpSocket.send(composedMessage);
                Log.v(TAG, "udpSocket send");
            }
        }
        return isSuccess;
    }

    /**
     * [method] TCPPingReq
     * [description] send TCP Ping to VoiceTalk server
     */
    private boolean TCPPingReq(long timeStamp) {
        boolean success = false;
        if (socket == null || !socket.isConnected()) {
            // do nothing
        } else {
            // Cleared just before sending, so the flag is true only if a reply arrives after the
            // latest ping. Without a connected TCP socket nothing is sent and false is returned.
            this.tcpPingReceived = false;
            Mumble.Ping pingMessage = new Mumble.Ping();
            pingMessage.setTimestamp(timeStamp);
            socket.send(Mumble.PingMessage, convert(pingMessage));
            success = true;
        }
        return success;
    }

    /**
     * [method] UDPPingReq
     * [description] send UDP Ping to VoiceTalk server
     */
    private boolean UDPPingReq(long timeStamp) {
        boolean success = false;
        if (udpSocket == null || !udpSocket.isConnected()) {
            // do nothing
        } else {
            udpPingReceived = false;
            // The payload is only the varint timestamp, which UDPPingMessage reads back from the
            // server's reply.
            PacketDataStream packetBuffer = new PacketDataStream(UDP_PING_SIZE);
            packetBuffer.addVarint(timeStamp);
            packetBuffer.flip();
            byte[] bytes = packetBuffer.getBytes();
            sendUDPPacket(Mumble.UDPPingMessage, bytes);

            success = true;
        }
        return success;
    }

    /**
     * [method] pingReq
     * [description] send Ping to VoiceTalk server
     */
    private void pingReq() {
        final int timeUnit = 100000;
        // Both pings carry the same timestamp in 0.1 ms units, so the TCP and UDP round trips are
        // measured from one instant.
        long timeStamp = (System.nanoTime() / timeUnit);
        Log.v(TAG, "pingReq : " + timeStamp);
        TCPPingReq(timeStamp);
        UDPPingReq(timeStamp);
    }

    /**
     * [method] parseMessage
     * [description] parse VoiceTalk server response message
     */
    private void parseMessage(int messageType, byte[] message) throws InvalidProtocolBufferNanoException {
        // Runs for every TCP message that onReceived passes on. A parseFrom failure throws
        // InvalidProtocolBufferNanoException, which onReceived only prints, so a malformed message
        // is dropped and the connection stays up.
        switch (messageType) {
            case Mumble.VersionMessage: {
                Log.v(TAG, "VersionMessage");
                Mumble.Version versionMessage = Mumble.Version.parseFrom(message);
                versionMessage(versionMessage);
                break;
            }
            case Mumble.PingMessage: {
                Mumble.Ping pingMessage = Mumble.Ping.parseFrom(message);
                pingMessage(pingMessage);
                break;
            }
            case Mumble.RejectMessage: {
                Log.v(TAG, "RejectMessage");
                Mumble.Reject rejectMessage = Mumble.Reject.parseFrom(message);
                rejectMessage(rejectMessage);
                break;
            }
            case Mumble.ServerSyncMessage: {
                Log.v(TAG, "ServerSyncMessage");
                // The ping timer starts once the server has accepted the client. Its first tick
                // comes one interval later.
                makePingTimer();
                Mumble.ServerSync serverSyncMessage = Mumble.ServerSync.parseFrom(message);
                serverSyncMessage(serverSyncMessage);
                // The UDP socket opens only after serverSyncMessage has stored the session that
                // prefixes every datagram.
                connectUDPSocket();
                // 보이스톡 연결됐을때
                this.voiceTalkSessionState = SessionState.SESSION_OPEN;
                // The state becomes OPEN before setSpeak below runs, because setSpeak returns
                // early unless the session is open.
                voiceTalkResponse.responseChangedState(this.voiceTalkSessionState);
                // joined blocks setVoiceTalkProfile and setGoogleSpeechAuth until onDisconnected
                // clears it.
                this.joined = true;
                // After an automatic reconnect, the previous speak and listen choices from the
                // kept profile are sent to native code and to the server again.
                if (this.reconnectJoined) {
                    this.reconnectJoined = false;
                    if (this.voiceTalkProfile != null) {
                        Mumble.UserState userState = new Mumble.UserState();
                        setSelfMute(!this.voiceTalkProfile.getSpeak());
                        userState.setSelfMute(!this.voiceTalkProfile.getSpeak());
                        userState.setSelfDeaf(!this.voiceTalkProfile.getListen());
                        if (socket != null && socket.isConnected()) {
                            socket.send(Mumble.UserStateMessage, convert(userState));
                        }
                    }
                } else if (this.voiceTalkRoom.getRoomType() == Mumble.Free) {
                    // A new join of a free room starts with the microphone off. setSpeak(false)
                    // self-mutes in native code and on the server, since join gave free-room users
                    // speaker type 1.
                    setSpeak(false);
                }
                voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.SUCCESS, "Success"));
                // Clearing isConnecting lets later join calls run. Resetting the delay total gives
                // the next disconnection the full 60-second reconnect budget.
                isConnecting = false;
                autoReconnectDelaySum = 0;
                break;
            }
            case Mumble.ChannelRemoveMessage: {
                Mumble.ChannelRemove channelRemoveMessage = Mumble.ChannelRemove.parseFrom(message);
                channelRemoveMessage(channelRemoveMessage);
                break;
            }
            case Mumble.ChannelStateMessage: {
                Mumble.ChannelState channelStateMessage = Mumble.ChannelState.parseFrom(message);
                channelStateMessage(channelStateMessage);
                break;
            }
            case Mumble.UserRemoveMessage: {
                Log.v(TAG, "UserRemoveMessage");
                Mumble.UserRemove userRemoveMessage = Mumble.UserRemove.parseFrom(message);
                userRemoveMessage(userRemoveMessage);
                break;
            }
            case Mumble.UserStateMessage: {
                Mumble.UserState userStateMessage = Mumble.UserState.parseFrom(message);
                userStateMessage(userStateMessage);
                break;
            }
            case Mumble.UDPTunnelMessage: {
                Log.v(TAG, "UDPTunnelMessage");
                // Tunnelled voice is passed whole because voiceMessage expects the header byte
                // first. UDP datagrams instead lose their first byte in onReceived before reaching
                // the same method.
                voiceMessage(message);
                break;
            }
            // The message types in this group are logged and otherwise ignored.
            case Mumble.BanListMessage:
                Log.v(TAG, "BanListMessage");
                break;
            case Mumble.TextMessageMessage: {
                Log.v(TAG, "TextMessageMessage");
                Mumble.TextMessage textMessage = Mumble.TextMessage.parseFrom(message);
                textMessageMessage(textMessage);
                break;
            }
            case Mumble.PermissionDeniedMessage: {
                Log.v(TAG, "PermissionDeniedMessage");
                Mumble.PermissionDenied permissionDeniedMessage = Mumble.PermissionDenied.parseFrom(message);
                permissionDeniedMessage(permissionDeniedMessage);
                break;
            }
            case Mumble.ACLMessage:
                Log.v(TAG, "ACLMessage");
                break;
            case Mumble.QueryUsersMessage:
                Log.v(TAG, "QueryUsersMessage");
                break;
            case Mumble.CryptSetupMessage: {
                Log.v(TAG, "CryptSetupMessage");
                Mumble.CryptSetup cryptSetupMessage = Mumble.CryptSetup.parseFrom(message);
                cryptSetupMessage(cryptSetupMessage);
                break;
            }
            case Mumble.ContextActionModifyMessage:
                Log.v(TAG, "ContextActionModifyMessage");
                break;
            case Mumble.ContextActionMessage:
                Log.v(TAG, "ContextActionMessage");
                break;
            case Mumble.UserListMessage:
                Log.v(TAG, "UserListMessage");
                break;
            case Mumble.VoiceTargetMessage:
                Log.v(TAG, "VoiceTargetMessage");
                break;
            case Mumble.PermissionQueryMessage:
                Log.v(TAG, "PermissionQueryMessage");
                break;
            case Mumble.CodecVersionMessage:
                Log.v(TAG, "CodecVersionMessage");
                break;
            case Mumble.UserStatsMessage:
                Log.v(TAG, "UserStatsMessage");
                break;
            case Mumble.RequestBlobMessage:
                Log.v(TAG, "RequestBlobMessage");
                break;
            case Mumble.ServerConfigMessage: {
                Log.v(TAG, "ServerConfigMessage");
                Mumble.ServerConfig serverConfig = Mumble.ServerConfig.parseFrom(message);
                serverConfigMessage(serverConfig);
                break;
            }
            case Mumble.ChangeUserStateMessage: {
                Log.v(TAG, "ChangeUserStateMessage");
                Mumble.ChangeUserState changeUserStateMessage = Mumble.ChangeUserState.parseFrom(message);
                changeUserStateMessage(changeUserStateMessage);
                break;
            }
            case Mumble.ChangeFailUserStateMessage: {
                Log.v(TAG, "ChangeFailUserStateMessage");
                Mumble.ChangeFailUserState changeFailUserStateMessage = Mumble.ChangeFailUserState.parseFrom(message);
                changeFailUserStateMessage(changeFailUserStateMessage);
                break;
            }
            case Mumble.AcceptUserStateMessage: {
                Log.v(TAG, "AcceptUserStateMessage");
                // server's message, not handling
                break;
            }
            default: {
                Log.e(TAG, "Invalid message : " + messageType);
                break;
            }
        }
    }

    /**
     * [method] connectUDPSocket
     * [description] create UDP socket
     */
    private void connectUDPSocket() {
        // A new UDPSocket is made for each connection. The listener is attached before connect so
        // that onConnected, which sends the first UDP ping, is delivered.
        this.udpSocket = new UDPSocket();
        initUDPListener();
        this.udpSocket.connect(this.hostname, this.port);
    }


    /**
     * [method] userRemoveMessage
     * [description] parse VoiceTalk userRemoveMessage
     */
    private void userRemoveMessage(Mumble.UserRemove message) {
        if (message == null) {
            Log.v(TAG, "Mumble.UserRemove is null");
            return;
        }
        Log.v(TAG, "userRemoveMessage : " + message);

        // The three per-user collections are keyed by session, so a leaving user is removed from
        // all of them. The leave event is built first, while the user's state still exists.
        Mumble.UserState userState = this.userStateSparseArray.get(message.session);
        if (userState == null) {
            Log.w(TAG, "Not in userstate array");
        } else {
            VoiceTalkProfile voiceTalkProfile = makeVoiceTalkProfile(userState);
            this.voiceTalkResponse.responseReceivedLeaved(voiceTalkProfile);
            this.userStateSparseArray.remove(message.session); // 퇴장한 유저정보를 삭제
            this.userTalkStateSparseArray.remove(message.session);
            if (this.userLocalMuteHashSet.contains(message.session)) {
                this.userLocalMuteHashSet.remove(message.session);
            }
        }
    }

    /**
     * [method] userStateMessage
     * [description] VoiceTalk userStateMessage, userState update
     */
    private void userStateMessage(Mumble.UserState message) {
        if (message == null) {
            Log.v(TAG, "Mumble.UserState is null");
            return;
        }

        Log.v(TAG, "userState : " + message);

        // A UserState without a session cannot be matched to a stored user and is dropped.
        if (!message.hasSession()) {
            // no session id
            return;
        }

        int session = message.getSession();

        boolean isNewStateInfo = false;
        // On the first message for a session, the message itself becomes the stored state. Missing
        // fields get defaults: comment falls back to the name, admin to false and mute to true. In
        // a broadcast room makeVoiceTalkProfile turns these defaults into a member who cannot
        // speak.
        if (this.userStateSparseArray.get(session) == null) {
            if (!message.hasName()) {
                // unnamed new user is ignored
                return;
            }
            if (!message.hasComment()) {
                message.setComment(message.getName());
            }
            if (!message.hasAdmin()) {
                message.setAdmin(false);
            }
            if (!message.hasMute()) {
                message.setMute(true);
            }

            this.userStateSparseArray.append(session, message);
            this.userTalkStateSparseArray.append(session, 0);
            isNewStateInfo = true;
        }

        // listen on/off 변경
        if (message.hasSelfDeaf() || message.hasSelfMute()) {
            // Later messages carry only the fields that changed, so each flag present is copied
            // onto the stored state and the others are kept. A new user gets no change event here;
            // the joined event below reports the combined state instead.
            if (message.hasSelfMute()) {
                this.userStateSparseArray.get(session).setSelfMute(message.getSelfMute());
            }
            if (message.hasSelfDeaf()) {
                this.userStateSparseArray.get(session).setSelfDeaf(message.getSelfDeaf());
            }
            Mumble.UserState userState = this.userStateSparseArray.get(session);
            VoiceTalkProfile profile = makeVoiceTalkProfile(userState);
            if (!isNewStateInfo) {
                // This client is recognized by a stored name equal to its player ID. A match
                // replaces the local profile with one rebuilt from server state.
                if (userState.getName().equals(this.voiceTalkProfile.getPlayerID())) {
                    this.voiceTalkProfile = profile;
                    this.voiceTalkResponse.responseChangedMyProfile(this.voiceTalkProfile);
                } else {
                    this.voiceTalkResponse.responseChangedProfile(profile);
                }
            }
        }

        // mute 변경
        if (message.hasMute()) {
            // mute is the server-side speaker right. When this client is the actor, the change
            // completes its setUserAuthority call, and success is reported on action channel 0.
            this.userStateSparseArray.get(session).setMute(message.getMute());
            Mumble.UserState userState = this.userStateSparseArray.get(session);
            VoiceTalkProfile profile = makeVoiceTalkProfile(userState);
            if (message.hasActor() && message.getActor() == this.serverDetails.session) {
                this.voiceTalkResponse.responseActionResult(0, new Result(Result.SUCCESS, "setAuthority success"));
            }
            // When this client's own mute changes, native setMute receives the new value.
            if (userState.getName().equals(this.voiceTalkProfile.getPlayerID())) {
                setMute(message.getMute());
            }
            if (!isNewStateInfo) {
                if (userState.getName().equals(this.voiceTalkProfile.getPlayerID())) {
                    this.voiceTalkProfile = profile;
                    this.voiceTalkResponse.responseChangedMyProfile(this.voiceTalkProfile);
                } else {
                    this.voiceTalkResponse.responseChangedProfile(profile);
                }
            }
        }

        // A new user gets exactly one joined event, sent after every field of this message has
        // been applied.
        if (isNewStateInfo) {
            Mumble.UserState userState = this.userStateSparseArray.get(session);
            VoiceTalkProfile profile = makeVoiceTalkProfile(userState);
            this.voiceTalkResponse.responseReceivedJoined(profile);
        }
    }

    /**
     * [method] changeUserStateMessage
     * [description] VoiceTalk change UserSate
     */
    private void changeUserStateMessage(Mumble.ChangeUserState message) {
        if (message == null) {
            Log.w(TAG, "Mumble.ChangeUserState is null");
            return;
        }
        Log.v(TAG, "changeUserStateMessage : " + message);

        // Requests for other sessions are ignored without a reply, and so are requests while this
        // client is an admin. Otherwise the requested right goes into the local profile and is
        // acknowledged: mute true maps to member type 0, false to speaker type 1.
        if (this.serverDetails.session != message.session) {
            Log.w(TAG, "changeUserState session is not me");
        } else if (this.voiceTalkProfile.getUserType() == 2) {
            Log.w(TAG, "my userType is admin");
        } else if (socket != null && socket.isConnected()) {
            int userType = message.mute ? 0 : 1;

            boolean changeResult = false;
            if (this.voiceTalkProfile != null) {
                changeResult = true;
                this.voiceTalkProfile.setUserType(userType);
            }
            Mumble.AcceptUserState acceptUserState = new Mumble.AcceptUserState();
            acceptUserState.session = this.serverDetails.session;
            acceptUserState.mute = message.mute;
            acceptUserState.acceptResult = changeResult;
            socket.send(Mumble.AcceptUserStateMessage, convert(acceptUserState));
        } else {
            Log.w(TAG, "socket is null or not connected");
        }
    }

    /**
     * [method] changeFailUserStateMessage
     * [description] VoiceTalk change Fail UserSate
     */
    private void changeFailUserStateMessage(Mumble.ChangeFailUserState message) {
        if (message == null) {
            Log.w(TAG, "Mumble.ChangeFailUserState is null");
            return;
        }
        Log.v(TAG, "changeFailUserStateMessage : " + message);
        int session = message.session;
        // mute in the failure message names the type that was requested: true means Member and
        // false means Speaker.
        String userType = message.mute ? "Member" : "Speaker";
        Result result;
        // The comment field is used as the nickname in the message, with a plain text used when it
        // is empty or the user is no longer known.
        Mumble.UserState userState = this.userStateSparseArray.get(session);
        if (userState == null || TextUtils.isEmpty(userState.getComment())) { // null or empty
            result = new Result(Result.SERVICE_ERROR, "setUserAuthority failed");
        } else {
            result = new Result(Result.SERVICE_ERROR, "setUserAuthority(" + userState.getComment() + "," + userType + ") failed");
        }
        voiceTalkResponse.responseActionResult(0, result);
    }

    /**
     * [method] channelRemoveMessage
     * [description] VoiceTalk channelRemoveMessage
     */
    private void channelRemoveMessage(Mumble.ChannelRemove message) {
        if (message == null) {
            Log.v(TAG, "Mumble.ChannelRemove is null");
            return;
        }
        Log.v(TAG, "channelRemoveMessage : " + message);
        // Any channel removal is treated as the end of the room, whichever channel it names. leave
        // closes the sockets and clears the user lists.
        leave();
    }

    /**
     * [method] channelStateMessage
     * [description] VoiceTalk channelStateMessage
     */
    private void channelStateMessage(Mumble.ChannelState message) {
        if (message == null) {
            Log.v(TAG, "Mumble.ChannelState is null");
            return;
        }
        Log.v(TAG, "channelState : " + message);
        // Channels are kept by ID so that leave can send the stored state of the joined channel
        // back as ChannelRemove.
        this.channelStateSparseArray.append(message.getChannelId(), message);
        // A channel without a room type, or with a type different from the room requested in join,
        // ends the connection.
        if (!message.hasRoomType()) {
            Log.w(TAG, "channelState roomType is null");
            disconnectSocket();
        } else if (message.getRoomType() != this.voiceTalkRoom.getRoomType()) {
            Log.w(TAG, "channelState roomType != request roomType");
            disconnectSocket();
        }
    }

    /**
     * [method] textMessageMessage
     * [description] VoiceTalk textMessageMessage, deliver recognized speech text
     */
    private void textMessageMessage(Mumble.TextMessage message) {
        if (message == null) {
            Log.w(TAG, "Mumble.TextMessage is null");
            return;
        }
        // Only texts that have both a sender and content are delivered. The sender must also be a
        // known user, so that its profile can go with the text.
        if (!message.hasActor() || TextUtils.isEmpty(message.message)) {
            return;
        }
        Mumble.UserState userState = this.userStateSparseArray.get(message.getActor());
        if (userState == null) {
            Log.w(TAG, "Not in userstate array");
        } else {
            VoiceTalkProfile profile = makeVoiceTalkProfile(userState);
            this.voiceTalkResponse.responseReceivedSpeechToText(profile, message.message);
        }
    }

    /**
     * [method] makeVoiceTalkProfile
     * [description] VoiceTalk makeVoiceTalkProfile
     */
    private VoiceTalkProfile makeVoiceTalkProfile(Mumble.UserState userState) {
        // Builds a fresh profile from the stored server state, using the comment as nickname and
        // the name as player ID. Talk state comes from userTalkStateSparseArray, and listening is
        // the opposite of selfDeaf.
        VoiceTalkProfile voiceTalkProfile = new VoiceTalkProfile(userState.getComment(), userState.getName());
        voiceTalkProfile.setTalkState(this.userTalkStateSparseArray.get(userState.getSession()));
        voiceTalkProfile.setListen(!userState.getSelfDeaf());

        // User types are 0 member, 1 speaker and 2 admin. In a free room everyone is a speaker. In
        // a broadcast room admin comes first, server mute then makes a member who cannot speak,
        // and anyone else is a speaker whose speak flag follows selfMute.
        if (this.voiceTalkRoom.getRoomType() == Mumble.Free) {
            voiceTalkProfile.setUserType(1);
            voiceTalkProfile.setSpeak(!userState.getSelfMute());
        } else {
            if (!userState.hasAdmin() || !userState.hasMute()) {
                voiceTalkProfile.setUserType(0);
                voiceTalkProfile.setSpeak(false);
            }
            if (userState.getAdmin()) {
                voiceTalkProfile.setUserType(2);
                voiceTalkProfile.setSpeak(!userState.getSelfMute());
            } else if (userState.getMute()) {
                voiceTalkProfile.setUserType(0);
                voiceTalkProfile.setSpeak(false);
            } else {
                voiceTalkProfile.setUserType(1);
                voiceTalkProfile.setSpeak(!userState.getSelfMute());
            }
        }
        return voiceTalkProfile;
    }

    /**
     * [method] convert
     * [description] convert protocol buffer data
     */
    private byte[] convert(MessageNano send) {
        // Serializes into an array sized by getSerializedSize. An IOException is only printed, and
        // the array is returned anyway.
        byte[] message = new byte[send.getSerializedSize()];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(message);
        try {
            send.writeTo(output);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * [method] voiceMessage
     * [description] VoiceTalk voiceMessage
     */
    private void voiceMessage(byte[] message) {
        // Both UDP voice and TCP-tunnelled voice arrive here, each starting with the header byte.
        if (message == null || message.length <= 0) {
            Log.w(TAG, "voiceMessage is null or empty");
        } else {
            Log.v(TAG, "voiceMessage : " + message.length);
            PacketDataStream packetBuffer = new PacketDataStream(message);
            // The speaker's session is the varint after the header byte. Locally muted speakers
            // are dropped here, before the frame reaches the native buffer; other frames are
            // handed on whole, header and session included.
            packetBuffer.next();
            int session = (int) packetBuffer.getVarint();

            if (!this.userLocalMuteHashSet.contains(session)) {
                addFrameToBufferWithSession(message);
            }
        }
    }

    /**
     * [method] initUDPListener
     * [description] VoiceTalk UDP Listener
     */
    private void initUDPListener() {
        if (this.udpSocket == null) {
            Log.e(TAG, "udpSocket is null");
        } else {
            this.udpSocket.setSocketListener(new UDPSocket.SocketListener() {
                @Override
                public void onConnected(Result result) {
                    Log.v(TAG, "[UDP]onConnected : " + result);
                    // onConnected UDPing Send
                    final int timeUnit = 100000;
                    long timeStamp = (System.nanoTime() / timeUnit);
                    Log.v(TAG, "pingReq : " + timeStamp);
                    UDPPingReq(timeStamp);
                }

                @Override
                public void onDisconnected() {
                    Log.v(TAG, "[UDP]onDisconnected");
                }

                @Override
                public void onReceived(byte[] data) {
                    final int minPacketSize = 2;
                    // At least two bytes are required because the type is read from data[1].
                    if (data == null || data.length < minPacketSize) {
                        Log.w(TAG, "[UDP]received packet is null or too short");
                        return;
                    }
                    final int typeMask = 7;
                    // The type is the top three bits of data[1]. Masking with 7 also removes the
                    // sign bits that a negative byte brings: byte 0x80 is -128, -128 >> 5 is -4,
                    // and -4 & 7 is 4.
                    int type = (data[1] >> 5) & typeMask;

                    switch (type) {
                        case Mumble.UDPVoiceCELTAlphaMessage:
                        case Mumble.UDPVoiceSpeexMessage:
                        case Mumble.UDPVoiceCELTBetaMessage:
                        case Mumble.UDPVoiceOpusMessage:
                        {
                            // Voice keeps data[1] onward, so voiceMessage sees the header byte
                            // first. Only data[0] is dropped.
                            byte[] packageBuffer = new byte[data.length - 1];
                            System.arraycopy(data, 1, packageBuffer, 0, packageBuffer.length);
                            voiceMessage(packageBuffer);
                            break;
                        }
                        case Mumble.UDPPingMessage:
                        {
                            // A ping reply drops both leading bytes, leaving only the varint
                            // timestamp.
                            byte[] packageBuffer = new byte[data.length - 2];
                            System.arraycopy(data, 2, packageBuffer, 0, packageBuffer.length);
                            UDPPingMessage(packageBuffer);
                            break;
                        }
                        default: {
                            Log.v(TAG, "Unknown type : " + type);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * [method] initSocketListener
     * [description] VoiceTalk Socket Listener
     */
    private void initSocketListener(final VoiceTalkSocket socket) {
        if (socket == null) {
            Log.e(TAG, "socket is null");
        } else {
            socket.setSocketListener(new VoiceTalkSocket.SocketListener() {
                @Override
                public void onConnected(Result result) {
                    Log.v(TAG, "onConnected : " + result);

                    // A failed connect during reconnecting schedules another random delay. In any
                    // other state the join fails, the state becomes CLOSED and the socket is torn
                    // down.
                    if (!result.isSuccess()) {
                        if (SessionState.SESSION_CONNECTING == VoiceTalkManager.this.voiceTalkSessionState) {
                            makeReconnectTimer();
                        } else {
                            voiceTalkSessionState = SessionState.SESSION_CLOSED;
                            voiceTalkResponse.responseVoiceTalkJoined(result);
                            disconnectSocket();
                        }
                        return;
                    }
                    // The speech language and the prohibited-word data are refreshed on each
                    // successful TCP connect, before authentication.
                    languageCode = getISO2LanguageCode(true);
                    voiceTalkProhibitedWords.init();
                    Mumble.Version version = new Mumble.Version();
                    version.setOs("Android");
                    version.setOsVersion(Build.VERSION.RELEASE);

                    // Authentication needs the profile, the room, the picker token, a game code
                    // and a channel. If any is missing the join fails before anything is sent, and
                    // the socket is closed.
                    if (VoiceTalkManager.this.voiceTalkProfile == null
                            || VoiceTalkManager.this.voiceTalkRoom == null
                            || TextUtils.isEmpty(password)
                            || TextUtils.isEmpty(gameCode)
                            || VoiceTalkManager.this.channelID == 0) {
                        Log.w(TAG, "authenticate data is null or empty");
                        voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.SERVICE_ERROR, "authenticate data is null or empty"));
                        disconnectSocket();
                        return;
                    }
                    Mumble.Authenticate authenticate = new Mumble.Authenticate();
                    // The player ID is sent as the username. makeVoiceTalkProfile later reads user
                    // names as player IDs and comments as nicknames.
                    authenticate.setUsername(VoiceTalkManager.this.voiceTalkProfile.getPlayerID());
                    authenticate.setPassword(VoiceTalkManager.this.password);
                    authenticate.setOpus(true);
                    authenticate.setGameCode(gameCode);
                    authenticate.setChannelId(VoiceTalkManager.this.channelID);
                    authenticate.setNickname(VoiceTalkManager.this.voiceTalkProfile.getNickname());

                    // Only user type 2 authenticates as admin. That type comes from
                    // createBroadcastRoom or from a profile rebuilt from server state.
                    boolean isAdmin = VoiceTalkManager.this.voiceTalkProfile.getUserType() == 2;
                    authenticate.setAdmin(isAdmin); // Admin User일 경우 setting
                    authenticate.setRoomType(VoiceTalkManager.this.voiceTalkRoom.getRoomType());
                    if (socket == null || !socket.isConnected()) {
                        // do nothing
                    } else {
                        // Version is sent before Authenticate on the same socket.
                        socket.send(Mumble.VersionMessage, convert(version));
                        socket.send(Mumble.AuthenticateMessage, convert(authenticate));
                    }
                }

                @Override
                public void onDisconnected() {
                    Log.v(TAG, "onDisconnected");
                    // Runs for both deliberate and dropped disconnects. Sockets, timers, user
                    // lists and picker values are cleared first, and the state change then depends
                    // on why the link ended.
                    disconnectSocket(); // 소켓 disconnect
                    cancelTimer(); // 타이머 캔슬
                    clearChannelAndUser(); // 유저리스트 clear

                    clearPickerDetails(); // hostname, port 값 clear

                    // After a session change, audio stops and the state is set to CLOSED without
                    // any listener callback.
                    if (VoiceTalkManager.this.isSessionChanged) {
                        if (VoiceTalkManager.this.joined) {
                            VoiceTalkManager.this.joined = false;
                            resetAudio();
                        }
                        VoiceTalkManager.this.voiceTalkSessionState = SessionState.SESSION_CLOSED;
                        isSessionChanged = false;
                    } else {
                        // joined becomes true only at ServerSync, so an attempt that never
                        // completed sends no leave event and has no audio to stop.
                        if (VoiceTalkManager.this.joined) {
                            VoiceTalkManager.this.joined = false;
                            voiceTalkResponse.responseVoiceTalkLeaved(new Result(Result.SUCCESS, "Success"));

                            resetAudio();
                        }

                        // A leave call ends with CLOSED. A drop from an open session starts
                        // reconnecting when autoReconnect is on and reports DISCONNECTED when it
                        // is off. A drop in any other state changes nothing here.
                        if (VoiceTalkManager.this.callLeaveAPI) {
                            VoiceTalkManager.this.voiceTalkSessionState = SessionState.SESSION_CLOSED;
                            voiceTalkResponse.responseChangedState(VoiceTalkManager.this.voiceTalkSessionState); // 세션 종료됬을때 이벤트
                            callLeaveAPI = false;
                        } else if (VoiceTalkManager.this.voiceTalkSessionState == SessionState.SESSION_OPEN) {
                            if (VoiceTalkManager.this.autoReconnect) {
                                VoiceTalkManager.this.voiceTalkSessionState = SessionState.SESSION_CONNECTING;
                                voiceTalkResponse.responseChangedState(VoiceTalkManager.this.voiceTalkSessionState);
                                makeReconnectTimer();
                            } else {
                                VoiceTalkManager.this.voiceTalkSessionState = SessionState.SESSION_DISCONNECTED;
                                voiceTalkResponse.responseChangedState(VoiceTalkManager.this.voiceTalkSessionState);
                            }
                        }
                    }
                }

                @Override
                public void onReceived(int type, byte[] data) {
                    // mumble message
                    try {
                        parseMessage(type, data);
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * [method] connectSocket
     * [description] create TCP socket
     */
    private void connectSocket() {
        if (socket != null) {
            socket = null;
        }
        socket = new VoiceTalkSocket();
        // The listener is attached before connect so that the connect result reaches onConnected.
        initSocketListener(this.socket);
        socket.connect(this.hostname, this.port);
    }

    /**
     * Forces a broadcast room with this client as admin, type 2. Authenticate reports that type,
     * and leave uses it to send ChannelRemove. join then runs the same checks as for any room; the
     * type is set even if join later refuses.
     */
    public void createBroadcastRoom(VoiceTalk.VoiceTalkRoom voiceTalkRoom) {
        if (voiceTalkRoom == null) {
            String message = "talkRoom is null";
            Log.e(TAG, message);
            this.voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.INVALID_PARAM, message));
        } else {
            checkVoiceTalkProfile();
            voiceTalkRoom.setRoomType(Mumble.Broadcast);

            this.voiceTalkProfile.setUserType(2);
            join(voiceTalkRoom);
        }
    }

    /**
     * Same as createBroadcastRoom, but joins as member type 0, which cannot speak until the server
     * changes the type.
     */
    public void joinBroadcastRoom(VoiceTalk.VoiceTalkRoom voiceTalkRoom) {
        if (voiceTalkRoom == null) {
            String message = "talkRoom is null";
            Log.e(TAG, message);
            this.voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.INVALID_PARAM, message));
        } else {
            checkVoiceTalkProfile();
            voiceTalkRoom.setRoomType(Mumble.Broadcast);

            this.voiceTalkProfile.setUserType(0);
            join(voiceTalkRoom);
        }
    }

    /**
     * The checks run in a fixed order, and the first failure is reported on action channel 0.
     * Success is reported later, when a UserState arrives with this client as actor; failure
     * arrives as ChangeFailUserState.
     */
    public void setUserAuthority(VoiceTalkProfile profile, int userType) {
        if (this.rejectAPI()) {
            String message = "VoiceTalk is not connected";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else if (this.voiceTalkRoom.getRoomType() == Mumble.Free) {
            String message = "voiceTalk roomType is not broadcast";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else if (voiceTalkProfile == null) {
            String message = "voiceTalkProfile is null";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else if (profile == null) {
            String message = "talkProfile is null";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.INVALID_PARAM, message));
        } else if (TextUtils.isEmpty(voiceTalkProfile.getPlayerID())) {
            String message = "my profile playerId is null or empty";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));

        } else if (TextUtils.isEmpty(profile.getPlayerID())) {
            String message = "profile playerId is null or empty";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));

        } else if (profile.getPlayerID().equals(voiceTalkProfile.getPlayerID())) {
            String message = "my playerID is equal to target's playerID";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else if (this.voiceTalkProfile.getUserType() != 2) {
            String message = "setUserAuthority is failed. you are not admin";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else if (profile.getUserType() == 2) {
            String message = "profile user type is admin";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else if (userType == 2) {
            String message = "It is not possible to change to admin";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else if (socket == null || !socket.isConnected()) {
            String message = "socket is null or not connected";
            Log.w(TAG, message);
            voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
        } else {
            // The target is found by player ID among known users; -1 means no match.
            int session = getUserSession(profile.getPlayerID());
            if (session == -1) {
                String message = "user session doesn't exist";
                Log.w(TAG, message);
                voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
            } else if (session == this.serverDetails.session) {
                String message = "user session is equal to my session";
                Log.w(TAG, message);
                voiceTalkResponse.responseActionResult(0, new Result(Result.SERVICE_ERROR, message));
            } else {
                // userType 1 sends MakeSpeaker. Any other value that passed the check against 2,
                // such as 0, sends MakeMute.
                boolean shouldMute = userType != 1;
                if (shouldMute) {
                    Mumble.MakeMute makeMute = new Mumble.MakeMute();
                    makeMute.actor = this.serverDetails.session;
                    makeMute.session = session;
                    socket.send(Mumble.MakeMuteMessage, convert(makeMute));
                } else {
                    Mumble.MakeSpeaker makeSpeaker = new Mumble.MakeSpeaker();
                    makeSpeaker.actor = this.serverDetails.session;
                    makeSpeaker.session = session;
                    socket.send(Mumble.MakeSpeakerMessage, convert(makeSpeaker));
                }
            }
        }
    }

    /**
     * Searches by name in order and returns the first match's session, or -1 when the list is
     * empty or nothing matches.
     */
    private int getUserSession(String playerID) {
        int session = -1;
        for (int i = 0; i < this.userStateSparseArray.size(); i++) {
            Mumble.UserState userState = this.userStateSparseArray.valueAt(i);
            if (userState.getName().equals(playerID)) {
                session = userState.getSession();
                break;
            }
        }
        return session;
    }

    /**
     * Every check runs before any network call. After them isConnecting is set, the picker is
     * asked for a channel, and the join continues in onConnected and the ServerSync handler.
     * isConnecting is cleared again on failure, on teardown or at ServerSync.
     */
    public void join(VoiceTalk.VoiceTalkRoom room) {
        if (this.voiceTalkSessionState == SessionState.SESSION_OPEN) {
            String message = "VoiceTalk is already connected";
            Log.e(TAG, message);
            voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.SERVICE_ERROR, message));
        } else if (this.isConnecting) {
            String message = "Already trying to connect";
            Log.e(TAG, message);
            voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.SERVICE_ERROR, message));
        } else if (room == null) {
            final String message = "talkRoom is null";
            Log.e(TAG, message);
            voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.INVALID_PARAM, message));
        } else {
            this.voiceTalkRoom = room;
            String roomTag = room.getRoomTag();
            if (TextUtils.isEmpty(roomTag)) {
                String message = "roomTag is null or empty";
                Log.e(TAG, message);
                voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.INVALID_PARAM, message));
            } else {
                this.gameCode = room.getGameCode();
                if (TextUtils.isEmpty(this.gameCode)) {
                    String message = "gameCode is null or empty";
                    Log.e(TAG, message);
                    voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.INVALID_PARAM, message));
                } else {
                    SessionImpl sessionImpl = SessionImpl.getInstance();
                    // The picker address is looked up in the session's URL table under PICKER_URL.
                    String url = sessionImpl.getUrl(PICKER_URL);
                    if (TextUtils.isEmpty(url)) {
                        String message = "voicetalkPickerUrl is null or empty. check GMC2";
                        Log.e(TAG, message);
                        voiceTalkResponse.responseVoiceTalkJoined(new Result(Result.SERVICE_ERROR, message));
                    } else {
                        String gameToken = sessionImpl.getGameToken();
                        if (TextUtils.isEmpty(gameToken)) {
                            String message = "Not authenticated";
                            Log.e(TAG, message);
                            voiceTalkResponse.responseVoiceTalkJoined(new Result(196609, message));
                        } else {
                            this.isConnecting = true;
                            checkVoiceTalkProfile();
                            // Free rooms always join as speaker type 1. Broadcast rooms keep the
                            // type set by createBroadcastRoom or joinBroadcastRoom.
                            if (this.voiceTalkRoom.getRoomType() == Mumble.Free) {
                                this.voiceTalkProfile.setUserType(1);
                            }
                            String playerID = this.voiceTalkProfile.getPlayerID();
                            String roomtype;
                            // Room types other than Free and Broadcast are requested from the
                            // picker as FREE.
                            switch (this.voiceTalkRoom.getRoomType()) {
                                case Mumble.Free:
                                    roomtype = "FREE";
                                    break;
                                case Mumble.Broadcast:
                                    roomtype = "BROADCAST";
                                    break;
                                default:
                                    roomtype = "FREE";
                                    break;
                            }
                            VoiceTalkNetwork.getChannel(url, gameCode, playerID, roomTag, roomtype, new HttpAsyncTask.HttpAsyncTaskListener() {
                                @Override
                                public void onReceive(Result result, String receiveData) {
                                    // Only a successful HTTP result with parseable JSON and valid
                                    // fields opens the TCP socket. Every other path reports the
                                    // failure, clears isConnecting and, while reconnecting,
                                    // schedules another attempt.
                                    if (result.isSuccess()) {
                                        try {
                                            JSONObject data = new JSONObject(receiveData);
                                            result = parseGetChannel(data);
                                            if (result.isSuccess()) {
                                                connectSocket(); // TCP Open
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            result = new Result("NETMARBLES_DOMAIN", Result.JSON_PARSING_FAIL, e.getMessage());
                                        }
                                    }
                                    String message = result.getMessage();
                                    Log.e(TAG, message);
                                    voiceTalkResponse.responseVoiceTalkJoined(result);
                                    isConnecting = false;
                                    if (SessionState.SESSION_CONNECTING == voiceTalkSessionState) {
                                        makeReconnectTimer();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void initVoiceTalkRoom() {
        if (this.voiceTalkRoom != null) {
            this.voiceTalkRoom = null;
        }
    }

    /**
     * Resets only the per-room flags. Nickname, player ID and user type are kept for the next
     * join.
     */
    private void initVoiceTalkProfile() {
        if (this.voiceTalkProfile != null) {
            this.voiceTalkProfile.setSpeak(true);
            this.voiceTalkProfile.setListen(true);
            this.voiceTalkProfile.setTalkState(0);
            // 내 프로필 정보는 clear하지 않음
        }
    }

    private void disconnectSocket() {
        // Clearing isConnecting here lets join run again after any teardown. Only sockets that are
        // still connected are asked to disconnect.
        this.isConnecting = false;
        if (socket != null && socket.isConnected()) {
            socket.disconnect();
        }
        if (udpSocket != null && udpSocket.isConnected()) {
            udpSocket.disconnect();
        }
    }

    /**
     * Empties every per-room collection, so profiles built later no longer include users or
     * channels of the old room.
     */
    private void clearChannelAndUser() {
        if (this.channelStateSparseArray.size() > 0) {
            this.channelStateSparseArray.clear();
        }
        if (this.userStateSparseArray.size() > 0) {
            this.userStateSparseArray.clear();
        }
        if (this.userTalkStateSparseArray.size() > 0) {
            this.userTalkStateSparseArray.clear();
        }
        if (this.userLocalMuteHashSet.size() > 0) {
            this.userLocalMuteHashSet.clear();
        }
    }

    private void clearPickerDetails() {
        // Zero and null mark the picker values as absent. onConnected refuses to authenticate
        // while channelID is 0 or the token is empty.
        this.channelID = 0;
        this.hostname = null;
        this.port = 0;
        this.password = null;
    }

    /**
     * Unlike disconnectSocket, this also drops both socket objects, so later sends find null
     * sockets and skip.
     */
    private void initSocketAndUsers() {
        disconnectSocket();

        if (socket != null) {
            socket = null;
        }
        if (udpSocket != null) {
            udpSocket = null;
        }
        clearChannelAndUser();
        clearPickerDetails();
    }

    private void initAudio() {
        // Setting audio JNI Config value.
        boolean isLog = ConfigurationImpl.getInstance().getUseLog();

        // Native code receives the log flag and this client's session before recording or playback
        // starts.
        initJniSetting(isLog, this.serverDetails.session);

        Context context = ActivityManager.getInstance().getApplicationContext();
        if (context == null) {
            Log.w(TAG, "context is null");
        } else {
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Any loss of focus, permanent or transient, is answered by requesting transient focus
            // again on the music stream.
            this.audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                }
            };

            this.audioManager.requestAudioFocus(this.audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            this.startRecording();
            this.startPlaying();
        }
    }

    private void resetAudio() {
        // Only the loop flags are cleared here. Each thread releases its own AudioRecord or
        // AudioTrack once its loop ends.
        stopRecording();
        stopPlaying();
        if (this.audioManager != null) {
            this.audioManager.abandonAudioFocus(this.audioFocusChangeListener);
        }
    }

    private void startRecording() {
        final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        final int channel = AudioFormat.CHANNEL_IN_MONO;
        // Capture always runs at SAMPLE_RATE, 48000 Hz. setInputQuality only passes a rate to
        // native code and does not change this recorder.
        int minBufferSize = AudioRecord.getMinBufferSize(this.SAMPLE_RATE, channel, audioFormat);
        Log.v(TAG, "audiorecord min buffer size is " + minBufferSize);
        final int read_samples = 480; // 0.01 sec - correct value for Opus

        /*
         * - AudioSource.DEFAULT values
         * - AudioSource.MIC values
         * - AudioSource.CAMCORDER values
         * - AudioSource.VOICE_RECOGNITION values
         * - AudioSource.VOICE_COMMUNICATION values
         */
        final int audioSource = MediaRecorder.AudioSource.DEFAULT;
        audioRecord = new AudioRecord(audioSource, this.SAMPLE_RATE, channel, audioFormat, minBufferSize);

        if (minBufferSize <= 0) {
            Log.e(TAG, "audiorecord buffer size is invalid");
            return;
        }
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            Log.w(TAG, "audioRecord uninitialized");
            audioRecord.release();
            audioRecord = null;
            return;
        }
        // Each recording run starts with a new speechData buffer.
        isRecording = true;
        speechData = new StringBuffer();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Recording starts on the worker thread. Each 480-sample read goes to native
                // encodeAudioData, and encoded frames come back through callbackSendAudioFrame.
                audioRecord.startRecording();

                short[] samples = new short[read_samples];
                while (isRecording) {
                    int shortsRead = audioRecord.read(samples, 0, read_samples);
                    if (shortsRead > 0) {
                        encodeAudioData(samples, read_samples);
                        // While push-to-talk is held with speech to text on, the raw PCM is kept
                        // as well: 480 shorts become 960 little-endian bytes and 1280 Base64
                        // characters. 960 is a multiple of 3, so no chunk carries padding, and the
                        // appended chunks form one valid Base64 string.
                        if (VoiceTalkSetting.PUSH_TO_TALK == transmitMode && isPushToTalk && speechToText) {
                            byte[] bytes = new byte[samples.length * 2];
                            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
                            speechData.append(Base64.encodeToString(bytes, Base64.NO_WRAP));
                        }
                    }
                }
                // The thread releases the recorder itself once isRecording turns false.
                audioRecord.release();
                audioRecord = null;
            }
        };
        audioRecordThread = new Thread(runnable);
        audioRecordThread.start();
    }

    private void stopRecording() {
        if (isRecording) {
            isRecording = false;
        }
    }

    private void startPlaying() {
        final int audioSource = AudioManager.STREAM_MUSIC;
        final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        final int channel = AudioFormat.CHANNEL_OUT_MONO;
        final int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channel, audioFormat);
        final int mode = AudioTrack.MODE_STREAM;
        final int maxPlayBufferSize = 5760; // 0.12 sec
        // The play size is capped at 5760 samples; for example, a device minimum of 7680 gives
        // 5760, while a minimum of 3840 is used as it is.
        final int useBufferSize = Math.min(minBufferSize, maxPlayBufferSize);

        Log.v(TAG, "audiotrack min buffer size is " + minBufferSize + ", use buffer size is " + useBufferSize);
        if (useBufferSize <= 0) {
            Log.e(TAG, "audiotrack buffer size is invalid");
            return;
        }

        this.audioTrack = new AudioTrack(audioSource, SAMPLE_RATE, channel, audioFormat, minBufferSize, mode);
        if (this.audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            Log.w(TAG, "audioTrack uninitialized");
            this.audioTrack.release();
            this.audioTrack = null;
            return;
        }
        isPlaying = true;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean setStart = false;

                while (isPlaying) {
                    // When decodeAudioData returns null, the track is flushed instead of written
                    // to.
                    short[] samples = decodeAudioData(useBufferSize);
                    if (samples != null) {
                        audioTrack.write(samples, 0, useBufferSize);

                        // play is called once, after the first write, so playback begins with data
                        // already in the track.
                        if (!setStart) {
                            setStart = true;
                            audioTrack.play();
                        }
                    } else {
                        audioTrack.flush();
                    }
                }
                audioTrack.release();
                audioTrack = null;
            }
        };
        audioPlayThread = new Thread(runnable);
        audioPlayThread.start();
    }

    private void stopPlaying() {
        if (isPlaying) {
            isPlaying = false;
        }
    }

    /**
     * [method] leave
     * [description] VoiceTalk leave
     */
    public void leave() {
        // Only an open session can be left. In any other state the caller gets a failed leave
        // event.
        if (this.rejectAPI()) {
            String message = "VoiceTalk is not connected";
            voiceTalkResponse.responseVoiceTalkLeaved(new Result(Result.SERVICE_ERROR, message));
            return;
        }

        // An admin first sends the stored ChannelState of its channel as ChannelRemove, before the
        // sockets close below. If that state is missing, the leave goes ahead without it.
        if (this.voiceTalkProfile.getUserType() == 2) {
            if (this.channelStateSparseArray.size() <= 0 || this.channelID <= 0
                    || this.channelStateSparseArray.get(this.channelID) == null) {
                Log.w(TAG, "channelStateSparseArray Data is null or empty");
            } else {
                if (socket == null || !socket.isConnected()) {
                    // do nothing
                } else {
                    socket.send(Mumble.ChannelRemoveMessage, convert(this.channelStateSparseArray.get(this.channelID)));
                    Log.v(TAG, "ChannelRemove send");
                }
            }
        }
        // callLeaveAPI makes onDisconnected report CLOSED instead of reconnecting.
        this.callLeaveAPI = true;

        // socket disconnect하면서 userInfo를 지운다.
        initSocketAndUsers();
        initVoiceTalkRoom();
        initVoiceTalkProfile();
    }

    /**
     * [method] getJoinedVoiceTalkRoom
     * [description] get VoiceTalkRoom
     */
    public VoiceTalk.VoiceTalkRoom getJoinedVoiceTalkRoom() {
        if (this.rejectAPI()) {
            Log.w(TAG, "VoiceTalk is not connected");
            return null;
        } else {
            return this.voiceTalkRoom;
        }
    }

    /**
     * [method] getJoinedVoiceTalkProfileList
     * [description] get VoiceTalkProfile List
     */
    public List getJoinedVoiceTalkProfileList() {
        // Returns null when the session is not open. Otherwise each known user gets one freshly
        // built profile, so changes to the list do not affect stored state.
        if (this.rejectAPI()) {
            Log.w(TAG, "VoiceTalk is not connected");
            return null;
        } else {
            List<VoiceTalkProfile> list = new ArrayList<>();

            for (int i = 0; i < this.userStateSparseArray.size(); i++) {
                Mumble.UserState userState = this.userStateSparseArray.valueAt(i);
                if (userState != null) {
                    VoiceTalkProfile voiceTalkProfile = makeVoiceTalkProfile(userState);
                    list.add(voiceTalkProfile);
                }
            }
            return list;
        }
    }

    /**
     * [method] setSpeak
     * [description] set speak
     */
    public void setSpeak(boolean isOn) {
        // Members, type 0, cannot speak. Speaking also turns listening back on: native self-mute
        // follows isOn, and the server receives selfMute = !isOn with selfDeaf false.
        if (this.rejectAPI()) {
            Log.w(TAG, "VoiceTalk is not connected");
        } else if (socket == null || !socket.isConnected()) {
            Log.w(TAG, "socket is null or not connected");
        } else if (this.voiceTalkProfile == null) {
            Log.w(TAG, "voicetalkProfile is null");
        } else if (voiceTalkProfile.getUserType() == 0) {
            Log.w(TAG, "member can not speak");
        } else {
            voiceTalkProfile.setSpeak(isOn);
            voiceTalkProfile.setListen(true);

            // setSpeak가 변경되면, speak와 listen도 변경한다.
            setSelfMute(!isOn);

            Mumble.UserState userState = new Mumble.UserState();
            userState.setSelfMute(!voiceTalkProfile.getSpeak());
            userState.setSelfDeaf(false);
            socket.send(Mumble.UserStateMessage, convert(userState));
        }
    }

    /**
     * [method] setListen
     * [description] set Listen
     */
    public void setListen(boolean isOn) {
        if (this.rejectAPI()) {
            Log.w(TAG, "VoiceTalk is not connected");
        } else if (socket == null || !socket.isConnected()) {
            Log.w(TAG, "socket is null or not connected");
        } else if (this.voiceTalkProfile == null) {
            Log.w(TAG, "voiceTalkProfile is null");
        } else {
            // Listening and speaking both follow isOn, so turning listening off also stops
            // speaking. The server gets selfMute and selfDeaf both set to !isOn.
            voiceTalkProfile.setSpeak(isOn);
            voiceTalkProfile.setListen(isOn);

            setSelfMute(!isOn);
            Mumble.UserState userState = new Mumble.UserState();
            userState.setSelfMute(!voiceTalkProfile.getSpeak());
            userState.setSelfDeaf(!voiceTalkProfile.getListen());
            socket.send(Mumble.UserStateMessage, convert(userState));
        }
    }

    /**
     * [method] setLocalMute
     * [description] set Local Mute
     */
    public void setLocalMute(VoiceTalkProfile profile, boolean on) {
        // Local mute exists only on this client, as a set of session IDs; voiceMessage drops
        // frames from those sessions before native decoding.
        if (this.rejectAPI()) {
            Log.w(TAG, "VoiceTalk is not connected");
            return;
        }

        if (profile == null) {
            Log.v(TAG, "profile is null");
            return;
        }
        if (this.userStateSparseArray == null || this.userStateSparseArray.size() == 0) {
            Log.w(TAG, " userStateSparseArray is null or empty");
            return;
        }
        // Player IDs are compared ignoring case. The first match is updated, and a null entry ends
        // the search.
        for (int i = 0; i < this.userStateSparseArray.size(); i++) {
            Mumble.UserState userState = this.userStateSparseArray.valueAt(i);
            if (userState == null) {
                Log.w(TAG, "userState is null");
                break;
            }
            if (profile.getPlayerID().equalsIgnoreCase(userState.getName())) {
                if (on) {
                    this.userLocalMuteHashSet.add(userState.getSession());
                } else {
                    this.userLocalMuteHashSet.remove(userState.getSession());
                }
                break;
            }
        }
    }

    /**
     * [method] getLocalMutedList
     * [description] get Local Muted List
     */
    public List<VoiceTalkProfile> getLocalMutedList() {
        if (this.rejectAPI()) {
            Log.w(TAG, "VoiceTalk is not connected");
            return null;
        }
        // local muted profile list copy
        List<VoiceTalkProfile> list = new ArrayList<>();
        // Sessions without stored state are skipped, so the list holds only users still known.
        for (int session : this.userLocalMuteHashSet) {
            Mumble.UserState userState = this.userStateSparseArray.get(session);
            if (userState != null) {
                VoiceTalkProfile profile = makeVoiceTalkProfile(userState);
                list.add(profile);
            }
        }
        return list;
    }

    /**
     * [method] pushToTalk
     * [description] push To Talk
     */
    public void pushToTalk(boolean isTouch) {
        // Outside push-to-talk mode, without a profile, or without the right to speak, the
        // collected speech is discarded and native push-to-talk is forced off.
        if (this.rejectAPI()) {
            String message = "VoiceTalk is not connected";
            Log.w(TAG, message);
        } else if (VoiceTalkSetting.PUSH_TO_TALK != transmitMode) {
            speechData.setLength(0);
            isPushToTalk = false;
            settingpushToTalk(isPushToTalk);
        } else if (this.voiceTalkProfile == null) {
            speechData.setLength(0);
            isPushToTalk = false;
            settingpushToTalk(isPushToTalk);
        } else if (!this.voiceTalkProfile.getSpeak()) {
            speechData.setLength(0);
            isPushToTalk = false;
            settingpushToTalk(isPushToTalk);
        } else if (0 == this.voiceTalkProfile.getUserType()) {
            speechData.setLength(0);
            isPushToTalk = false;
            settingpushToTalk(isPushToTalk);
        } else {
            // A press starts the repeating recognition task, and a release after a press sends
            // what was collected. isPushToTalk is updated last, so the record thread keeps adding
            // speech until then.
            if (isTouch) {
                restRecognizeTimer();
            }
            if (isPushToTalk && !isTouch) {
                restRecognize(this.speechData); // UP Event. restRecognize
            }
            isPushToTalk = isTouch;
            settingpushToTalk(isPushToTalk);
        }
    }

    /**
     * [method] restRecognizeTimer
     * [description] restRecognizeTimer
     */
    private void restRecognizeTimer() {
        // Each press replaces the task. The first recognition fires after speechToTextTime seconds
        // and then repeats at the same period, 10000 ms with the default; each run sends the
        // speech gathered since the previous run.
        synchronized (speech_timer_lock) {
            if (speechTask != null) {
                speechTask.cancel();
            }
            speechTask = new TimerTask() {
                public void run() {
                    Log.v(TAG, "restRecognizeTimer task");
                    if (VoiceTalkSetting.PUSH_TO_TALK == transmitMode && isPushToTalk) {
                        restRecognize(speechData);
                    } else {
                        Log.v(TAG, "pushToTalk not touch");
                        speechTask.cancel();
                    }
                }
            };
            try {
                this.speechTimer = new Timer("ZalvovanS.VoiceTalk.restRecognize", true);
                final int millisec = 1000;
                this.speechTimer.schedule(speechTask, this.speechToTextTime * millisec, this.speechToTextTime * millisec);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * [method] restRecognize
     * [description] send recorded speech to Google Speech and broadcast the recognized text
     */
    private void restRecognize(StringBuffer data) {
        // Nothing is sent unless speech to text is enabled and a Google Speech key and a profile
        // exist. The request body follows the v1 recognize format, with a config object and Base64
        // audio content.
        if (!this.speechToText) {
            Log.e(TAG, "speechToText is false");
            return;
        }
        if (TextUtils.isEmpty(this.stringGoogleAuth)) {
            Log.w(TAG, "google speech auth value is null or empty");
            return;
        }
        if (this.voiceTalkProfile == null) {
            Log.w(TAG, "voiceTalkProfile is null");
            return;
        }

        JSONObject configJson = new JSONObject();
        JSONObject audioJson = new JSONObject();
        JSONObject speechJson = new JSONObject();
        Log.v(TAG, "googleSpeech configJson. sampleRateHertz: " + SAMPLE_RATE + ", languageCode: "
                + this.languageCode + ", datalength: " + data.length());
        try {
            configJson.put("encoding", 1);
            // The sample rate sent is SAMPLE_RATE, matching the 48000 Hz PCM that the recorder
            // captured.
            configJson.put("sampleRateHertz", SAMPLE_RATE);
            configJson.put("languageCode", this.languageCode);
            configJson.put("maxAlternatives", 1);
            audioJson.put("content", data.toString());
            speechJson.put("config", configJson);
            speechJson.put("audio", audioJson);
        } catch (JSONException e) {
            e.printStackTrace();
            speechData.setLength(0);
            voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, "Google Speech JSONException"));
        }

        // The key is appended to the request URL as a query value.
        HttpAsyncTask httpAsyncTask = new HttpAsyncTask(REST_API_URL + this.stringGoogleAuth, "POST");
        httpAsyncTask.addHeader("Content-Type", "application/json");
        httpAsyncTask.addHeader("Accept", "application/json");
        httpAsyncTask.execute(speechJson, new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, String receiveData) {
                if (!result.isSuccess()) {
                    Log.e(TAG, "Google Speech RestAPI failed: " + result);
                    voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, result.toString()));
                    return;
                }
                Log.v(TAG, "Google Speech RestAPI Success");
                try {
                    // The transcripts of the first alternative of each result are joined in order.
                    // Any missing piece is reported as a failure on action channel 1 instead.
                    JSONArray resultsData = new JSONObject(receiveData).getJSONArray("results");
                    StringBuffer resultBuffer = new StringBuffer();
                    if (resultsData == null || resultsData.length() <= 0) {
                        voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, "Google Speech resultsData is null or empty"));
                        return;
                    }
                    for (int i = 0; i < resultsData.length(); i++) {
                        JSONArray recognitionResult = resultsData.getJSONObject(i).getJSONArray("alternatives");
                        if (recognitionResult == null || recognitionResult.length() <= 0) {
                            voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, "Google Speech recognitionResult data is null or empty"));
                            return;
                        }
                        JSONObject recognitionAlternative = recognitionResult.getJSONObject(0);
                        if (recognitionAlternative == null) {
                            voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, "Google Speech recognitionAlternative is null or empty"));
                            return;
                        }
                        String recognitionMessage = recognitionAlternative.getString("transcript");
                        if (recognitionMessage == null) {
                            voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, "Google Speech recognitionMessage is null"));
                            return;
                        }
                        resultBuffer.append(recognitionMessage);
                    }
                    if (TextUtils.isEmpty(resultBuffer.toString())) {
                        voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, "Google Speech recognitionMessage is null or empty"));
                        return;
                    }
                    // The joined text is filtered through voiceTalkProhibitedWords and sent as a
                    // TextMessage with this client as actor; other clients get it through
                    // textMessageMessage. When the socket is gone, nothing is sent and no success
                    // is reported.
                    Mumble.TextMessage textMessage = new Mumble.TextMessage();
                    textMessage.setActor(serverDetails.session);
                    textMessage.message = voiceTalkProhibitedWords.convert(resultBuffer.toString(), null);
                    if (socket != null && socket.isConnected()) {
                        socket.send(Mumble.TextMessageMessage, convert(textMessage));
                        voiceTalkResponse.responseActionResult(1, new Result(Result.SUCCESS, "Google Speech Recognize Success"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    voiceTalkResponse.responseActionResult(1, new Result(Result.SERVICE_ERROR, "Google Speech JSONException"));
                }
            }
        });
        // data is the same buffer as speechData. Only the text copied into audioJson above is
        // removed, so audio the recorder appended since then starts the next chunk.
        speechData.delete(0, audioJson.optString("content").length());
    }

    /**
     * Connecting, disconnected and closed all count as not joined.
     */
    private boolean rejectAPI() {
        // 음성방에 접속하지 않은 상태일 때, API를 수행하지 않음.
        return (SessionState.SESSION_OPEN != this.voiceTalkSessionState);
    }

    /**
     * [method] callbackSendAudioFrame
     * [description] called from native code with an encoded audio frame to send
     */
    private void callbackSendAudioFrame(byte[] frame, int length) {
        // Each frame from native code becomes one UDP datagram through sendUDPMessagePacket.
        if (frame == null) {
            Log.e(TAG, "callbackTest return");
            return;
        }
        Log.v(TAG, "sendAudioFrame");
        sendUDPMessagePacket(frame);
    }

    /**
     * [method] callbackTalkStateChanged
     * [description] called from native code when a user's talk state changes
     */
    private void callbackTalkStateChanged(int session, int state) {
        // Any nonzero native state counts as talking, 1, and unknown sessions are ignored. For
        // this client the new state is also sent to the server as a UserState and the local
        // profile is replaced; other users only raise a change event.
        if (this.userStateSparseArray == null || this.userStateSparseArray.size() == 0) {
            Log.w(TAG, " userStateSparseArray is null or empty");
            return;
        }
        Mumble.UserState userState = this.userStateSparseArray.get(session);
        if (userState == null) {
            Log.e(TAG, "userState is null");
            return;
        }
        int talkState = state == 0 ? 0 : 1;
        if (this.userTalkStateSparseArray == null || this.userTalkStateSparseArray.size() == 0) {
            Log.w(TAG, "userTalkStateSparseArray is null or empty");
            return;
        }
        this.userTalkStateSparseArray.put(session, talkState);
        VoiceTalkProfile profile = makeVoiceTalkProfile(userState);
        if (this.voiceTalkProfile != null) {
            if (this.voiceTalkProfile.getPlayerID().equalsIgnoreCase(profile.getPlayerID())) {
                Mumble.UserState talkUserState = new Mumble.UserState();
                talkUserState.setSession(this.serverDetails.session);
                talkUserState.setTalkState(talkState);
                if (socket != null && socket.isConnected()) {
                    socket.send(Mumble.UserStateMessage, convert(talkUserState));
                }
                this.voiceTalkProfile = profile;
                this.voiceTalkResponse.responseChangedMyProfile(profile);
            } else {
                this.voiceTalkResponse.responseChangedProfile(profile);
            }
        }
    }

    /**
     * Holds the connection data filled in from server messages: version info, crypt nonces and
     * key, session and permissions from ServerSync, and the message length. Of these, this class
     * reads session and iv for UDP headers and message actors.
     */
    public static class ServerDetails {
        public int version;
        public String release;
        public String os;
        public String osVersion;

        public byte[] clientNonce;
        public byte[] serverNonce;

        long permissions;
        int session;

        public int imageMessageLength;
        public int messageLength;
        /**
         * One-byte datagram counter. It is seeded from the first client nonce byte and incremented
         * before each UDP send.
         */
        public byte iv = 0;
        public int maxBandwidth;
        public String welcomeText;
        public boolean allowHtml;

        public byte[] key;
    }

    public static native void settingpushToTalk(boolean isPush);

    public static native void setSelfMute(boolean isMute);

    public static native void setMute(boolean isMute);

    /**
     * Called from initAudio with the session that ServerSync assigned.
     */
    public static native void initJniSetting(boolean isSettingLog, int session);

    public static native void settingTransmitMode(int transmitMode);

    public static native void settingInputQuality(int sampleRateHertz);

    public static native void settingSilenceBelow(int silenceBelow);

    public static native void settingSpeechAbove(int speechAbove);

    /**
     * Receives a whole voice packet, header byte and session included, from voiceMessage.
     */
    public static native void addFrameToBufferWithSession(byte[] data);

    /**
     * Called on the record thread for each 480-sample read.
     */
    public static native void encodeAudioData(short[] data, int read_samples);

    /**
     * Called on the play thread. A null result makes the play loop flush the track.
     */
    public static native short[] decodeAudioData(int framesize);


    /**
     * Plain int codes for voiceTalkSessionState. OPEN is set only in the ServerSync handler, and
     * CONNECTING only when an open session drops with autoReconnect on.
     */
    private static class SessionState {
        private static final int SESSION_CLOSED = 0;
        private static final int SESSION_OPEN = 1;
        private static final int SESSION_DISCONNECTED = 2;
        private static final int SESSION_CONNECTING = 3;
    }

    static {
        // Runs when the class initializes, after ourInstance is built. Every native method above
        // depends on this library.
        System.loadLibrary("voicetalk");
    }

    /**
     * Private, so the instance above is the only one. Collections and locks are created here,
     * before any callback can use them.
     */
    private VoiceTalkManager() {
        android.util.Log.i(TAG, "[Plug-in Version] VoiceTalk : " + VERSION);

        this.voiceTalkResponse = new VoiceTalkResponse();
        this.serverDetails = new ServerDetails();
        this.timer_lock = new Object();
        this.speech_timer_lock = new Object();
        this.channelStateSparseArray = new SparseArray<>();
        this.userStateSparseArray = new SparseArray<>();
        this.userTalkStateSparseArray = new SparseArray<>();
        this.userLocalMuteHashSet = new HashSet<>();
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private VoiceTalkProfile voiceTalkProfile;
    private VoiceTalk.VoiceTalkRoom voiceTalkRoom; // 참여Room(1회 참여시 변경 불가)
    private VoiceTalkSocket socket;
    private UDPSocket udpSocket;
    private VoiceTalkResponse voiceTalkResponse;
    private ServerDetails serverDetails;

    /**
     * Base64 of raw recorded PCM. It starts empty and is replaced by a new buffer in
     * startRecording.
     */
    private StringBuffer speechData = new StringBuffer();

    /**
     * Picker values from parseGetChannel, cleared by clearPickerDetails on disconnect. channelID 0
     * means none.
     */
    private int channelID;
    private String gameCode;
    private String hostname;
    private int port;
    private String password;

    private final String PICKER_URL = "voicetalkPickerUrl";

    /**
     * tcpPingReceived and udpPingReceived is received tcp/udp ping response status
     */
    private boolean tcpPingReceived;
    private boolean udpPingReceived;
    private final int PING_INTERVAL_MIN_SEC = 5;
    private final int PING_INTERVAL_DEFAULT_SEC = 5;
    private int pingIntervalSec = PING_INTERVAL_DEFAULT_SEC;
    /**
     * Shared by the ping and reconnect schedules. Each one cancels the other's task when it
     * starts, so only one of them is active at a time.
     */
    private TimerTask task;
    private Timer timer;

    private int voiceTalkSessionState = SessionState.SESSION_CLOSED;

    /**
     * 4 session bytes, 1 counter byte and 1 type byte.
     */
    private final int UDP_PREFIX_SIZE = 6;
    private final int UDP_PING_SIZE = 15;

    private int transmitMode = VoiceTalkSetting.VOICE_ACTIVITY;

    private int inputQuality = 1;
    /**
     * Default thresholds. Native code receives them only when setSilenceBelow or setSpeechAbove is
     * called.
     */
    private int silenceBelow = 35;
    private int speechAbove = 60;

    private boolean autoReconnect = false;
    private int autoReconnectDelay = 10;
    /**
     * Milliseconds of reconnect delay scheduled since the last success. makeReconnectTimer stops
     * retrying once the total is above 60000.
     */
    private int autoReconnectDelaySum = 0;

    private String stringGoogleAuth;

    private boolean speechToText = false;
    private int speechToTextTime = 10;
    /**
     * Computed from the default locale at construction, and again on each configuration change and
     * each TCP connect.
     */
    private String languageCode = getISO2LanguageCode(true);

    // AppState가 background이면 진행하지 않아야 되는 작업이 있음 : makeReconnectTimer()
    private volatile boolean isAppBackground = false;

    /**
     * isConnecting keeps join attempts from overlapping. joined is true from ServerSync until
     * onDisconnected. reconnectJoined marks a join started by the reconnect task. isSessionChanged
     * and callLeaveAPI tell onDisconnected why the link ended.
     */
    private boolean isConnecting = false;
    private boolean joined = false;
    private boolean reconnectJoined = false;
    private boolean isSessionChanged = false;
    private boolean callLeaveAPI = false;

    /**
     * Fixed rate for capture, playback and speech requests.
     */
    private final int SAMPLE_RATE = 48000;

    /**
     * Loop flags for the record and play threads; clearing one ends that thread's loop.
     */
    private boolean isRecording = false;
    private boolean isPlaying = false;
    /**
     * True while push-to-talk is held. It gates speech capture in the record thread and the
     * recognition task.
     */
    private boolean isPushToTalk = false;

    private Thread audioRecordThread;
    private Thread audioPlayThread;
    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    private AudioManager audioManager;

    private TimerTask speechTask;
    private Timer speechTimer;

    private final VoiceTalkProhibitedWords voiceTalkProhibitedWords = new VoiceTalkProhibitedWords();

    /**
     * timer_lock guards task and timer; speech_timer_lock guards speechTask.
     */
    private Object timer_lock;
    private Object speech_timer_lock;
    /**
     * All keyed by server session ID except channelStateSparseArray, which is keyed by channel ID.
     */
    private SparseArray<Mumble.ChannelState> channelStateSparseArray;
    private SparseArray<Mumble.UserState> userStateSparseArray;
    private SparseArray<Integer> userTalkStateSparseArray;
    private HashSet<Integer> userLocalMuteHashSet;

    /**
     * Google Speech recognize endpoint; restRecognize appends the key to it.
     */
    private static final String REST_API_URL = "https://speech.googleapis.com/v1/speech:recognize?key=";
}
