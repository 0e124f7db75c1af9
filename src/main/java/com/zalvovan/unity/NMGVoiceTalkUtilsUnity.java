package com.zalvovan.unity;

import android.text.TextUtils;

import com.zalvovan.VoiceTalk;
import com.zalvovan.VoiceTalkProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Internal Interface class.
 * 보이스 토크용 유틸리티 클래스
 */
public class NMGVoiceTalkUtilsUnity {

    /**
     * This is the key for the event name in every listener message sent by NMGVoiceTalkUnity.
     */
    public static final String RESPONSE_TYPE = "ResponseType";

    // =============================================================================================
    // Utils
    // =============================================================================================

    /**
     * Make VoiceTalkProfile Object from JSON String.
     *
     * @param profileJSONString VoiceTalkProfile JSON 문자열
     *
     * @return {@link VoiceTalkProfile}
     */
    public static
    VoiceTalkProfile makeVoiceTalkProfile(String profileJSONString) {
        VoiceTalkProfile profile = null;

        // Callers get null for both null/empty input and malformed JSON. Only JSONException is
        // caught; it is printed and not rethrown.
        if (!TextUtils.isEmpty(profileJSONString)) {
            try {
                JSONObject profileJSON = new JSONObject(profileJSONString);
                profile = VoiceTalkProfile.newBuilder().setJSONObject(profileJSON).build();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return profile;
    }

    /**
     * Make VoiceTalkRoom Object from JSON String.
     *
     * @param talkRoomJSONString VoiceTalkRoom JSON 문자열
     *
     * @return {@link VoiceTalk.VoiceTalkRoom}
     */
    public static
    VoiceTalk.VoiceTalkRoom makeVoiceTalkRoom(String talkRoomJSONString) {
        VoiceTalk.VoiceTalkRoom room = null;

        // Same contract as makeVoiceTalkProfile: empty or malformed input returns a null room.
        if (!TextUtils.isEmpty(talkRoomJSONString)) {
            try {
                JSONObject roomJSON = new JSONObject(talkRoomJSONString);
                room = VoiceTalk.VoiceTalkRoom.newBuilder().setJSONObject(roomJSON).build();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return room;
    }
}
