/*
 * Static entry points for voice talk, each forwarding unchanged to the VoiceTalkManager singleton,
 * so every caller shares one joined room, one listener and one set of mutes. VoiceTalkRoom is the
 * value passed to join and to the broadcast calls, and it converts to and from JSON through one
 * set of keys. The VoiceTalkListener set here hears the results of join, leave and
 * setUserAuthority and the other users' events.
 */
package com.zalvovan;

import com.zalvovan.voicetalk.VoiceTalkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Voice talk: rooms joined by tag (free rooms, and broadcast rooms with an admin, speakers and
 * members), the local user's speak and listen, local mutes, and the events of the room.
 */
public class VoiceTalk {

    /**
     * Results of this side's own calls (join, leave, authority, speech to text) come with a
     * Result, while other users' changes come with their VoiceTalkProfile.
     */
    public interface VoiceTalkListener {
        void onJoined(Result result);

        void onLeaved(Result result);

        void onChangedProfile(VoiceTalkProfile profile);

        void onChangedMyProfile(VoiceTalkProfile profile);

        void onReceivedJoined(VoiceTalkProfile profile);

        void onReceivedLeaved(VoiceTalkProfile profile);

        /**
         * 0 closed, 1 open, 2 disconnected, 3 connecting again.
         */
        void onChangedState(int state);

        /**
         * Action 0 is setting a user's authority, 1 is sending speech to text.
         */
        void onActionResult(int actionType, Result result);

        void onReceivedSpeechToText(VoiceTalkProfile profile, String text);
    }

    /**
     * A room: its tag, the game code and the room type (0 free, 1 broadcast).
     */
    public static class VoiceTalkRoom {
        /**
         * These keys are shared by toJSONObject and Builder.setJSONObject, so a room written by
         * one is read back by the other.
         */
        private static final String KEY_ROOM_TAG = "RoomTag";
        private static final String KEY_GAME_CODE = "GameCode";
        private static final String KEY_ROOM_TYPE = "RoomType";

        private String roomTag;
        private String gameCode;
        private int roomType;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getRoomTag() {
            return roomTag;
        }

        public String getGameCode() {
            return gameCode;
        }

        public int getRoomType() {
            return roomType;
        }

        /**
         * Only the type can change after build; a tag or game code comes from the builder's JSON
         * alone.
         */
        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                // Android's JSONObject.put drops the key when the value is null, so a room with no
                // tag has no RoomTag key, and reading it back gives null again.
                json.put(KEY_ROOM_TAG, roomTag);
                json.put(KEY_GAME_CODE, gameCode);
                json.put(KEY_ROOM_TYPE, roomType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public static class Builder {
            /**
             * The builder fills this one instance and build returns it itself, so calling
             * setJSONObject after build changes the room already handed out.
             */
            private final VoiceTalkRoom room = new VoiceTalkRoom();

            public Builder setJSONObject(JSONObject json) {
                // A key that is absent falls back to null. A room read from {"RoomTag":"lobby"}
                // therefore has a null game code and type 0.
                room.roomTag = json.optString(KEY_ROOM_TAG, null);
                room.gameCode = json.optString(KEY_GAME_CODE, null);
                // A missing RoomType gives 0, a free room.
                room.roomType = json.optInt(KEY_ROOM_TYPE, 0);
                return this;
            }

            public VoiceTalkRoom build() {
                return room;
            }
        }
    }

    public static void setVoiceTalkListener(VoiceTalkListener listener) {
        VoiceTalkManager.getInstance().setVoiceTalkListener(listener);
    }

    public static boolean setVoiceTalkProfile(VoiceTalkProfile profile) {
        return VoiceTalkManager.getInstance().setVoiceTalkProfile(profile);
    }

    /**
     * The outcome reaches the listener's onJoined; this call returns before that.
     */
    public static void join(VoiceTalkRoom room) {
        VoiceTalkManager.getInstance().join(room);
    }

    public static void leave() {
        VoiceTalkManager.getInstance().leave();
    }

    public static VoiceTalkRoom getJoinedVoiceTalkRoom() {
        return VoiceTalkManager.getInstance().getJoinedVoiceTalkRoom();
    }

    @SuppressWarnings("unchecked")
    public static List<VoiceTalkProfile> getJoinedVoiceTalkProfileList() {
        return VoiceTalkManager.getInstance().getJoinedVoiceTalkProfileList();
    }

    public static void setSpeak(boolean on) {
        VoiceTalkManager.getInstance().setSpeak(on);
    }

    public static void setListen(boolean on) {
        VoiceTalkManager.getInstance().setListen(on);
    }

    public static void setLocalMute(VoiceTalkProfile profile, boolean on) {
        VoiceTalkManager.getInstance().setLocalMute(profile, on);
    }

    public static List<VoiceTalkProfile> getLocalMutedList() {
        return VoiceTalkManager.getInstance().getLocalMutedList();
    }

    public static void createBroadcastRoom(VoiceTalkRoom room) {
        VoiceTalkManager.getInstance().createBroadcastRoom(room);
    }

    public static void joinBroadcastRoom(VoiceTalkRoom room) {
        VoiceTalkManager.getInstance().joinBroadcastRoom(room);
    }

    /**
     * userType takes the profile's values (0 member, 1 speaker, 2 admin), and the result arrives
     * as onActionResult with action type 0.
     */
    public static void setUserAuthority(VoiceTalkProfile profile, int userType) {
        VoiceTalkManager.getInstance().setUserAuthority(profile, userType);
    }
}
