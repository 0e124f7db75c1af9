/*
 * A mutable record of one room user that travels as JSON under six fixed keys. A profile made by
 * the constructor or the builder starts as a speaker who speaks and listens and is not talking.
 * The builder can then overlay any keys a JSON object carries. toJSONObject writes the same keys
 * back, so the two forms round-trip.
 */
package com.zalvovan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user in a voice talk room: player ID and nickname, the user type (0 member, 1 speaker,
 * 2 admin), whether the user speaks and listens, and the talk state (1 while talking).
 */
public class VoiceTalkProfile {

    private static final String KEY_PLAYER_ID = "PlayerID";
    private static final String KEY_NICKNAME = "Nickname";
    private static final String KEY_USER_TYPE = "UserType";
    private static final String KEY_SPEAK = "Speak";
    private static final String KEY_LISTEN = "Listen";
    private static final String KEY_TALK_STATE = "TalkState";

    private String playerID;
    private String nickname;
    /**
     * Defaults to speaker, so a profile built without UserType counts as a speaker, not a member.
     */
    private int userType = 1;
    private boolean speak = true;
    private boolean listen = true;
    private int talkState = 0;

    /**
     * Note the order: nickname first, then player ID.
     */
    public VoiceTalkProfile(String nickname, String playerID) {
        this.nickname = nickname;
        this.playerID = playerID;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPlayerID() {
        return playerID;
    }

    public void setPlayerID(String playerID) {
        this.playerID = playerID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean getSpeak() {
        return speak;
    }

    public void setSpeak(boolean speak) {
        this.speak = speak;
    }

    public boolean getListen() {
        return listen;
    }

    public void setListen(boolean listen) {
        this.listen = listen;
    }

    public int getTalkState() {
        return talkState;
    }

    public void setTalkState(int talkState) {
        this.talkState = talkState;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // Android's put omits the key for a null value, so a profile without a player ID or
            // nickname is written without that key.
            json.put(KEY_PLAYER_ID, playerID);
            json.put(KEY_NICKNAME, nickname);
            json.put(KEY_USER_TYPE, userType);
            json.put(KEY_SPEAK, speak);
            json.put(KEY_LISTEN, listen);
            json.put(KEY_TALK_STATE, talkState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static class Builder {
        /**
         * Starting from the constructor keeps the field defaults (speaker, speak and listen on,
         * talk state 0) for any key the JSON lacks.
         */
        private final VoiceTalkProfile profile = new VoiceTalkProfile(null, null);

        public Builder setNickname(String nickname) {
            profile.nickname = nickname;
            return this;
        }

        public Builder setPlayerID(String playerID) {
            profile.playerID = playerID;
            return this;
        }

        /**
         * Takes each key the JSON has; the others keep their defaults.
         */
        public Builder setJSONObject(JSONObject json) {
            // Each fallback is the builder's current value, so setNickname before setJSONObject
            // survives only if the JSON has no Nickname. For example,
            // {"PlayerID":"p1","Speak":false} gives player p1, the earlier nickname, user type 1,
            // speak off, listen on and talk state 0.
            profile.playerID = json.optString(KEY_PLAYER_ID, profile.playerID);
            profile.nickname = json.optString(KEY_NICKNAME, profile.nickname);
            profile.userType = json.optInt(KEY_USER_TYPE, profile.userType);
            profile.speak = json.optBoolean(KEY_SPEAK, profile.speak);
            profile.listen = json.optBoolean(KEY_LISTEN, profile.listen);
            profile.talkState = json.optInt(KEY_TALK_STATE, profile.talkState);
            return this;
        }

        public VoiceTalkProfile build() {
            // Returns the builder's own instance, not a copy; later builder calls still change it.
            return profile;
        }
    }
}
