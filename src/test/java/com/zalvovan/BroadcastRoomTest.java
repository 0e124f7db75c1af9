/*
 * Runs broadcast voice rooms end to end against the test server the base class provides.
 * NMGVoiceTalkUnity's Unity entry points drive this device, and RawVoiceClient acts as a second
 * device. The tests cover who becomes admin, that a member sends no audio, how the admin moves a
 * member to speaker and back, the checks that refuse an authority change, a room changing type,
 * and a room being removed. The number passed to awaitEvent rises by one with each further event
 * of the same name within a test.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvovan.example.Host;
import com.zalvovan.unity.NMGVoiceTalkUnity;
import com.zalvovan.voicetalk.nano.Mumble;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Robolectric installs RecordingAudioTrack as a shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAudioTrack.class)
public class BroadcastRoomTest extends VoiceRoomTest {

    /**
     * These are the room tag and game code the room tests share; unlike the JSON passed to
     * nmg_voicetalk_join, it has no RoomType key.
     */
    static final String STAGE = "{\"RoomTag\":\"stage\",\"GameCode\":\"GAME\"}";

    /**
     * Scans the joined profile list for a matching PlayerID and parses the match again to return
     * it; returns null when the player is not listed.
     */
    static JSONObject profileOf(String playerID) throws Exception {
        for (String json : NMGVoiceTalkUnity.nmg_voicetalk_getJoinedVoiceTalkProfileList()) {
            if (new JSONObject(json).getString("PlayerID").equals(playerID)) {
                return new JSONObject(json);
            }
        }
        return null;
    }

    /** Joins the broadcast room as a member after another user created it. */
    RawVoiceClient joinUnderAnAdmin() throws Exception {
        // The other client is created first with its last argument true, so the room already has
        // its admin when this device joins and this device becomes a member.
        RawVoiceClient admin = new RawVoiceClient(server, "device-B", "stage", 1, true);
        NMGVoiceTalkUnity.nmg_voicetalk_joinBroadcastRoom(STAGE);
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        return admin;
    }

    static String message(JSONObject event) throws Exception {
        return event.getJSONObject("result").getString("message");
    }

    @Test
    public void theCreatorIsTheAdminAndASecondAdminIsRefused() throws Exception {
        // With another client already admin of the room, creating the room from this device fails:
        // onJoined carries code 65538 and the message asserted below.
        RawVoiceClient admin = new RawVoiceClient(server, "device-B", "stage", 1, true);
        NMGVoiceTalkUnity.nmg_voicetalk_createBroadcastRoom(STAGE);
        JSONObject refused = awaitEvent("onJoined", 1);
        assertEquals(65538, code(refused));
        assertEquals("the room has an admin", message(refused));

        // Once the admin's client closes, the same create succeeds and this device's profile shows
        // UserType 2, the value the admin client holds in the next test.
        admin.close();
        quiet();
        NMGVoiceTalkUnity.nmg_voicetalk_createBroadcastRoom(STAGE);
        assertEquals(0, code(awaitEvent("onJoined", 2)));
        assertEquals(2, profileOf(me).getInt("UserType"));
    }

    @Test
    public void aMemberCannotSpeak() throws Exception {
        RawVoiceClient admin = joinUnderAnAdmin();
        assertEquals(0, profileOf(me).getInt("UserType"));
        assertEquals(2, profileOf(admin.playerID).getInt("UserType"));

        // A member (UserType 0) asking to speak changes nothing: there is no onChangedMyProfile
        // event, and the tone played through Host reaches the admin as no UDP tunnel message.
        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        Host.speak(Host.tone(300));
        quiet();
        assertEquals(List.of(), events("onChangedMyProfile"));
        assertEquals(0, admin.received[Mumble.UDPTunnelMessage].size());
    }

    @Test
    public void theAdminMakesAMemberASpeakerAndBack() throws Exception {
        NMGVoiceTalkUnity.nmg_voicetalk_createBroadcastRoom(STAGE);
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        RawVoiceClient member = new RawVoiceClient(server, "device-B", "stage", 1, false);
        awaitEvent("onReceivedJoined", 2);
        // setUserAuthority reads its target from a JSON profile; only PlayerID is given here.
        String memberJSON = "{\"PlayerID\":\"" + member.playerID + "\"}";

        // Type 1 asks to make the member a speaker. The result arrives only after the member's
        // client answers true, as onActionResult with ActionType 0 and code 0, followed by a
        // profile change to UserType 1.
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(memberJSON, 1);
        member.answerChange(true);
        JSONObject done = awaitEvent("onActionResult", 1);
        assertEquals(0, code(done));
        assertEquals(0, done.getInt("ActionType"));
        assertEquals(1, profile(awaitEvent("onChangedProfile", 1)).getInt("UserType"));
        // The last UserState the member received names the member's own session, with this
        // device's session as the actor that made the change.
        Mumble.UserState seen = member.states().get(member.states().size() - 1);
        assertEquals(member.session, seen.getSession());
        assertEquals(member.sessionOf(me), seen.getActor());

        // Asking again for a member already at type 1 is refused with AlreadySpeaker, without the
        // member being asked to answer.
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(memberJSON, 1);
        assertEquals("permissionDeniedReason : AlreadySpeaker", message(awaitEvent("onActionResult", 2)));

        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(memberJSON, 0);
        // When the member answers false, the request fails with code 65538 and a message naming
        // the target and the Member role. The profile stays at 1 until the next request is
        // answered true.
        member.answerChange(false);
        JSONObject refused = awaitEvent("onActionResult", 3);
        assertEquals(65538, code(refused));
        assertEquals("setUserAuthority(Raw " + member.playerID + ",Member) failed", message(refused));

        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(memberJSON, 0);
        member.answerChange(true);
        assertEquals(0, code(awaitEvent("onActionResult", 4)));
        assertEquals(0, profile(awaitEvent("onChangedProfile", 2)).getInt("UserType"));
    }

    @Test
    public void authorityRequestsThatCannotBeSentAreRefused() throws Exception {
        // Each step reaches one check in turn: not connected, a room that is not broadcast, not
        // admin, a target that is admin, a target that is this player, admin as the requested
        // type, and a target with no session in the room. No client in this test uses P00000009.
        String other = "{\"PlayerID\":\"P00000009\"}";
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(other, 1);
        assertEquals("VoiceTalk is not connected", message(awaitEvent("onActionResult", 1)));

        NMGVoiceTalkUnity.nmg_voicetalk_join("{\"RoomTag\":\"hall\",\"GameCode\":\"GAME\",\"RoomType\":0}");
        awaitEvent("onJoined", 1);
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(other, 1);
        assertEquals("voiceTalk roomType is not broadcast", message(awaitEvent("onActionResult", 2)));
        NMGVoiceTalkUnity.nmg_voicetalk_leave();

        NMGVoiceTalkUnity.nmg_voicetalk_joinBroadcastRoom(STAGE);
        awaitEvent("onJoined", 2);
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(other, 1);
        assertEquals("setUserAuthority is failed. you are not admin", message(awaitEvent("onActionResult", 3)));
        NMGVoiceTalkUnity.nmg_voicetalk_leave();

        NMGVoiceTalkUnity.nmg_voicetalk_createBroadcastRoom("{\"RoomTag\":\"stage2\",\"GameCode\":\"GAME\"}");
        awaitEvent("onJoined", 3);
        // A target whose JSON says UserType 2 is refused as admin, even though no such user is in
        // the room.
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority("{\"PlayerID\":\"P00000009\",\"UserType\":2}", 1);
        assertEquals("profile user type is admin", message(awaitEvent("onActionResult", 4)));
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority("{\"PlayerID\":\"" + me + "\"}", 1);
        assertEquals("my playerID is equal to target's playerID", message(awaitEvent("onActionResult", 5)));
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(other, 2);
        assertEquals("It is not possible to change to admin", message(awaitEvent("onActionResult", 6)));
        // The missing session of P00000009 is reported only once every earlier check passes.
        NMGVoiceTalkUnity.nmg_voicetalk_setUserAuthority(other, 1);
        assertEquals("user session doesn't exist", message(awaitEvent("onActionResult", 7)));
    }

    @Test
    public void theTargetOfAnAuthorityChangeChangesItsOwnProfile() throws Exception {
        RawVoiceClient admin = joinUnderAnAdmin();

        // The admin's client sends MakeSpeaker itself, naming itself as actor and this device's
        // session as target. This device applies it to its own profile and reports
        // onChangedMyProfile with UserType 1.
        Mumble.MakeSpeaker makeSpeaker = new Mumble.MakeSpeaker();
        makeSpeaker.actor = admin.session;
        makeSpeaker.session = admin.sessionOf(me);
        admin.send(Mumble.MakeSpeakerMessage, makeSpeaker);
        assertEquals(1, profile(awaitEvent("onChangedMyProfile", 1)).getInt("UserType"));

        // As a speaker, asking to speak now sets Speak in the profile, and the tone reaches the
        // admin as more than ten UDP tunnel messages.
        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        assertTrue(profile(awaitEvent("onChangedMyProfile", 2)).getBoolean("Speak"));
        Host.speak(Host.tone(300));
        Host.waitFor(() -> admin.received[Mumble.UDPTunnelMessage].size() > 10);
    }

    @Test
    public void aRoomOfAnotherTypeIsRefusedOrLeft() throws Exception {
        RawVoiceClient other = new RawVoiceClient(server, "device-B", "hall", 0, false);
        // A room of type 0 already exists under the tag hall, so creating a broadcast room with
        // that tag is refused with "room type is 0".
        NMGVoiceTalkUnity.nmg_voicetalk_createBroadcastRoom("{\"RoomTag\":\"hall\",\"GameCode\":\"GAME\"}");
        JSONObject refused = awaitEvent("onJoined", 1);
        assertEquals(65538, code(refused));
        assertEquals("room type is 0", message(refused));

        NMGVoiceTalkUnity.nmg_voicetalk_join("{\"RoomTag\":\"hall\",\"GameCode\":\"GAME\",\"RoomType\":0}");
        assertEquals(0, code(awaitEvent("onJoined", 2)));
        // When the server changes the room's type to 1 while this device is in it, this device
        // leaves with code 0 and the recorded states end as 1 then 2.
        server.voice.setRoomType("GAME", "hall", 1);
        assertEquals(0, code(awaitEvent("onLeaved", 1)));
        Host.waitFor(() -> states().size() >= 2);
        assertEquals(List.of(1, 2), states());
    }

    @Test
    public void theAdminLeavingRemovesTheRoom() throws Exception {
        RawVoiceClient admin = joinUnderAnAdmin();
        // The admin removes the channel whose state it received first, which ends the room for
        // this device: it reports onLeaved, then states 1 and 0.
        Mumble.ChannelRemove remove = new Mumble.ChannelRemove();
        remove.channelId = Mumble.ChannelState.parseFrom(admin.received[Mumble.ChannelStateMessage].get(0)).getChannelId();
        admin.send(Mumble.ChannelRemoveMessage, remove);
        assertEquals(0, code(awaitEvent("onLeaved", 1)));
        Host.waitFor(() -> states().size() >= 2);
        assertEquals(List.of(1, 0), states());

        NMGVoiceTalkUnity.nmg_voicetalk_createBroadcastRoom("{\"RoomTag\":\"stage2\",\"GameCode\":\"GAME\"}");
        assertEquals(0, code(awaitEvent("onJoined", 2)));
        RawVoiceClient member = new RawVoiceClient(server, "device-C", "stage2", 1, false);
        // When this device leaves as the room's admin, the room is removed, and the member client
        // sees that as a ChannelRemove message.
        NMGVoiceTalkUnity.nmg_voicetalk_leave();
        Host.waitFor(() -> !member.received[Mumble.ChannelRemoveMessage].isEmpty());
    }
}
