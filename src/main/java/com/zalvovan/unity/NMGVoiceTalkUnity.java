/*
 * Bridges Unity calls to the VoiceTalk API. The static entry points take profile and room data as
 * JSON strings, turn them into SDK objects through NMGVoiceTalkUtilsUnity, and return query
 * results as JSON strings or string arrays. SDK events travel the other way.
 * nmg_voicetalk_setVoiceTalkListener registers one listener that wraps each event in an NMGMessage
 * keyed by the Unity handler number and tagged with a ResponseType naming the callback. That
 * message is passed to NMGUnityPlayer.sendMessage. A Unity caller must register the listener
 * before joining a room, or it will not see the join, leave and state events.
 */
package com.zalvovan.unity;

import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.VoiceTalk;
import com.zalvovan.VoiceTalkProfile;

import org.json.JSONObject;

import java.util.List;

/**
 * <p>
 * Internal Interface class.
 * 보이스 토크를 사용하기 위한 Unity 버전 인터페이스
 */
public class NMGVoiceTalkUnity {

    /**
     * Bridge version string for the Unity plugin layer; it is not read anywhere in this class.
     */
    public static final String VERSION = "1.2.0.4100.2";

    private static final String TAG = NMGVoiceTalkUnity.class.getSimpleName();

    /**
     * VoiceTalk 이벤트를 받기 위한 Callback Handler 설정.
     *
     * @param handlerNum Unity 에서 생성된 핸들러 키 값
     */
    public static void nmg_voicetalk_setVoiceTalkListener(final int handlerNum) {
        Log.i(TAG, "nmg_voicetalk_setVoiceTalkListener " + handlerNum);

        // Zero is the "no handler" value, so the method returns before calling
        // VoiceTalk.setVoiceTalkListener. A zero handler registers nothing, and no event reaches
        // Unity through this call.
        if (handlerNum == 0) {
            Log.w(TAG, "handlerNum is '0'");
            return;
        }

        // Every callback sets RESPONSE_TYPE to its own method name, and the Unity side dispatches
        // on that string. Renaming a string here breaks the C# side without any compile error.
        VoiceTalk.setVoiceTalkListener(new VoiceTalk.VoiceTalkListener() {
            @Override public void onJoined(Result result) {
                // Join, leave and action callbacks pass the Result into the NMGMessage
                // constructor. Profile, state and speech callbacks use the handler-only
                // constructor and carry their data as extra keys.
                NMGMessage m = new NMGMessage(handlerNum, result);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onJoined");
                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onLeaved(Result result) {
                NMGMessage m = new NMGMessage(handlerNum, result);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onLeaved");
                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onChangedProfile(VoiceTalkProfile profile) {
                NMGMessage m = new NMGMessage(handlerNum);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onChangedProfile");

                // A null profile still sends the message, just without the VoiceTalkProfile key.
                // Unity must therefore treat that key as optional.
                if (profile != null) {
                    JSONObject profileJObj = profile.toJSONObject();
                    m.put("VoiceTalkProfile", profileJObj);
                }

                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onChangedMyProfile(VoiceTalkProfile profile) {
                NMGMessage m = new NMGMessage(handlerNum);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onChangedMyProfile");

                if (profile != null) {
                    JSONObject profileJObj = profile.toJSONObject();
                    m.put("VoiceTalkProfile", profileJObj);
                }

                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onReceivedJoined(VoiceTalkProfile profile) {
                NMGMessage m = new NMGMessage(handlerNum);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onReceivedJoined");

                if (profile != null) {
                    JSONObject profileJObj = profile.toJSONObject();
                    m.put("VoiceTalkProfile", profileJObj);
                }

                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onReceivedLeaved(VoiceTalkProfile profile) {
                NMGMessage m = new NMGMessage(handlerNum);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onReceivedLeaved");

                if (profile != null) {
                    JSONObject profileJObj = profile.toJSONObject();
                    m.put("VoiceTalkProfile", profileJObj);
                }

                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onChangedState(int state) {
                NMGMessage m = new NMGMessage(handlerNum);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onChangedState");

                // Only non-negative states are forwarded. For state -1 the message carries
                // ResponseType alone and no State key.
                if (state > -1) {
                    m.put("State", state);
                }

                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onActionResult(int actionType, Result result) {
                NMGMessage m = new NMGMessage(handlerNum, result);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onActionResult");

                // As with State, a negative action type drops the ActionType key, but the Result
                // is still delivered.
                if (actionType > -1) {
                    m.put("ActionType", actionType);
                }

                NMGUnityPlayer.sendMessage(m);
            }

            @Override public void onReceivedSpeechToText(VoiceTalkProfile profile, String text) {
                NMGMessage m = new NMGMessage(handlerNum);
                m.put(NMGVoiceTalkUtilsUnity.RESPONSE_TYPE, "onReceivedSpeechToText");

                // Text is added only together with a profile, so speech from a null profile
                // reaches Unity with neither key. String.valueOf turns a null text into the
                // literal "null".
                if (profile != null) {
                    JSONObject profileJObj = profile.toJSONObject();
                    m.put("VoiceTalkProfile", profileJObj);
                    m.put("Text", String.valueOf(text));
                }

                NMGUnityPlayer.sendMessage(m);
            }
        });
    }

    // =============================================================================================
    // NMGVoiceTalkProfile 값 설정을 위한 SDK 인터페이스
    // =============================================================================================

    /**
     * VoiceTalk을 위한 VoiceTalk Profile 설정
     *
     * @param profileJSONString VoiceTalkProfile JSON 문자열
     *
     * @return 설정 성공 여부
     */
    public static boolean nmg_voicetalk_setVoiceTalkProfile(String profileJSONString) {
        Log.i(TAG, "nmg_voicetalk_setVoiceTalkProfile");

        // makeVoiceTalkProfile returns null for an empty string or for JSON that fails to parse.
        // That null is passed straight to the SDK, and the return value reports what the SDK
        // decides.
        final VoiceTalkProfile vtProfile =
            NMGVoiceTalkUtilsUnity.makeVoiceTalkProfile(profileJSONString);

        return VoiceTalk.setVoiceTalkProfile(vtProfile);
    }

    // =============================================================================================
    // Voice Talk Method
    // =============================================================================================

    /**
     * VoiceTalk Room 입장
     *
     * @param talkRoomJSONString 입장할 Room의 JSON 문자열
     */
    public static void nmg_voicetalk_join(String talkRoomJSONString) {
        Log.i(TAG, "nmg_voicetalk_join");

        // Room JSON is parsed the same way as profiles; empty or malformed input yields a null
        // room that is still handed to VoiceTalk.join.
        final VoiceTalk.VoiceTalkRoom room =
            NMGVoiceTalkUtilsUnity.makeVoiceTalkRoom(talkRoomJSONString);

        VoiceTalk.join(room);
    }

    /**
     * 이전에 입장한 VoiceTalk Room 퇴장
     */
    public static void nmg_voicetalk_leave() {
        Log.i(TAG, "nmg_voicetalk_leave");

        VoiceTalk.leave();
    }

    /**
     * 현재 입장한 VoiceTalk Room 정보 반환
     *
     * @return VoiceTalk Room의 JSON 문자열
     */
    public static String nmg_voicetalk_getJoinedVoiceTalkRoom() {
        Log.i(TAG, "nmg_voicetalk_getJoinedVoiceTalkRoom");

        VoiceTalk.VoiceTalkRoom room = VoiceTalk.getJoinedVoiceTalkRoom();

        // Returns null, not an empty JSON string, when no room is joined. Callers must check for
        // null before parsing.
        return (room == null) ? null : room.toJSONObject().toString();
    }

    /**
     * 현재 입장한 VoiceTalk Room의 유저 리스트 반환
     *
     * @return JSON 문자열 배열
     */
    public static String[] nmg_voicetalk_getJoinedVoiceTalkProfileList() {
        Log.i(TAG, "nmg_voicetalk_getJoinedVoiceTalkProfileList");

        // Null from the SDK is returned as null, while an empty list becomes a zero-length array.
        // Each element is one profile serialized with toJSONObject, in the list's order.
        String[] jsonStringList = null;
        List<VoiceTalkProfile> profileList = VoiceTalk.getJoinedVoiceTalkProfileList();
        if (profileList == null) {
            jsonStringList = null;
        } else {
            jsonStringList = new String[profileList.size()];
            for (int i = 0; i < profileList.size(); ++i) {
                jsonStringList[i] = profileList.get(i).toJSONObject().toString();
            }
        }

        return jsonStringList;
    }

    /**
     * 마이크 ON/OFF
     *
     * @param on VoiceTalk Speak 설정 값
     */
    public static void nmg_voicetalk_setSpeak(boolean on) {
        Log.i(TAG, "nmg_voicetalk_setSpeak");

        VoiceTalk.setSpeak(on);
    }

    /**
     * 듣기 ON/OFF
     *
     * @param on VoiceTalk Listen 설정 값
     */
    public static void nmg_voicetalk_setListen(boolean on) {
        Log.i(TAG, "nmg_voicetalk_setListen");

        VoiceTalk.setListen(on);
    }

    /**
     * 로컬 음소거 설정/해제
     *
     * @param profileJSONString VoiceTalkProfile JSON 문자열
     * @param on        VoiceTalk LocalMute 설정 값
     */
    public static void nmg_voicetalk_setLocalMute(String profileJSONString, boolean on) {
        Log.i(TAG, "nmg_voicetalk_setLocalMute");

        // An unparseable profile string becomes a null profile and is passed to setLocalMute as
        // is.
        final VoiceTalkProfile profile = NMGVoiceTalkUtilsUnity.makeVoiceTalkProfile(profileJSONString);

        VoiceTalk.setLocalMute(profile, on);
    }

    /**
     * LocalMuted 유저 리스트 반환
     *
     * @return JSON 문자열 배열
     */
    public static String[] nmg_voicetalk_getLocalMutedList() {
        Log.i(TAG, "nmg_voicetalk_getLocalMutedList");

        String[] jsonStringList = null;
        // Same conversion as the joined-profile list: null stays null, and otherwise each profile
        // becomes one JSON string at the same index.
        List<VoiceTalkProfile> profileList = VoiceTalk.getLocalMutedList();
        if (profileList == null) {
            jsonStringList = null;
        } else {
            jsonStringList = new String[profileList.size()];
            for (int i = 0; i < profileList.size(); ++i) {
                jsonStringList[i] = profileList.get(i).toJSONObject().toString();
            }
        }

        return jsonStringList;
    }

    // =============================================================================================
    // Voice Talk Broadcast Method
    // =============================================================================================

    /**
     * Broadcasting Room 생성
     *
     * @param talkRoomJSONString 생성할 Room의 JSON 문자열
     */
    public static void nmg_voicetalk_createBroadcastRoom(String talkRoomJSONString) {
        Log.i(TAG, "nmg_voicetalk_createBroadcastRoom");

        // Room creation and joining for broadcast rooms share the room JSON format used by
        // nmg_voicetalk_join.
        final VoiceTalk.VoiceTalkRoom room =
            NMGVoiceTalkUtilsUnity.makeVoiceTalkRoom(talkRoomJSONString);

        VoiceTalk.createBroadcastRoom(room);
    }

    /**
     * 생성된 Broadcast 방 입장
     *
     * @param talkRoomJSONString 입장할 Room의 JSON 문자열
     */
    public static void nmg_voicetalk_joinBroadcastRoom(String talkRoomJSONString) {
        Log.i(TAG, "nmg_voicetalk_joinBroadcastRoom");

        final VoiceTalk.VoiceTalkRoom room =
            NMGVoiceTalkUtilsUnity.makeVoiceTalkRoom(talkRoomJSONString);

        VoiceTalk.joinBroadcastRoom(room);
    }

    /**
     * Profile 에 권한 설정
     *
     * @param profileJSONString VoiceTalkProfile JSON 문자열
     * @param userType  유저의 권한 타입
     */
    public static void nmg_voicetalk_setUserAuthority(String profileJSONString, int userType) {
        Log.i(TAG, "nmg_voicetalk_setUserAuthority");

        // userType is forwarded unchecked; its meaning is defined by VoiceTalk.setUserAuthority.
        final VoiceTalkProfile profile = NMGVoiceTalkUtilsUnity.makeVoiceTalkProfile(profileJSONString);

        VoiceTalk.setUserAuthority(profile, userType);
    }
}
