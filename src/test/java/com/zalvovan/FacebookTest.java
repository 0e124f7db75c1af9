/*
 * Exercises the Facebook channel plug-in against a stub game server, with Host recording each call
 * made towards Unity and each message sent back. A test calls a FacebookImpl method, checks which
 * Unity call it produced, then feeds the plug-in a reply string shaped as Unity's Facebook part
 * sends it, and waits for the listener. The tests cover the plug-in's naming, sign-in and storing
 * of the user, auto sign-in and sign-out, linking a player through the stored token, and mapping
 * channel IDs to players.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvovan.core.ChannelManager;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.example.Host;
import com.zalvovan.storage.ChannelDataManager;
import com.zalvovan.unity.facebook.FacebookImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    GameServer server;
    Activity activity;
    String me;
    /**
     * One instance is shared across all tests, while setUp starts a new server, activity and
     * session for each test.
     */
    final FacebookImpl facebook = FacebookImpl.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new GameServer("GAME");
        // Host.start and createSession must run before the session's player ID can be read into
        // me.
        activity = Host.start("GAME", server.getUrl());
        Host.createSession(activity);
        me = SessionImpl.getInstance().getPlayerID();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What Unity's Facebook part answers: the result, and the user ID and token when given. */
    static String reply(int code, String userID, String token) throws Exception {
        // The message is "m" followed by the code, e.g. "m7". A null userID or token leaves that
        // key out, because org.json's put with a null value removes the key.
        JSONObject reply = new JSONObject().put("result", new JSONObject().put("domain", "FB").put("code", code).put("message", "m" + code));
        return reply.put("userID", userID).put("token", token).toString();
    }

    /** A channel sign-in's result and players, as the listener heard them. */
    static class Heard implements com.zalvovan.Session.ConnectToChannelListener {
        final AtomicReference<Result> result = new AtomicReference<>();
        final List<String> players = new ArrayList<>();

        @Override
        public void onConnect(Result connected, List<String> playerIDs) {
            // Players are added before the result is set, so once await sees a result the list is
            // already complete.
            players.addAll(playerIDs);
            result.set(connected);
        }

        Result await() {
            // Blocks until onConnect has set a result.
            Host.waitFor(() -> result.get() != null);
            return result.get();
        }
    }

    Heard signIn(String reply) {
        Heard heard = new Heard();
        facebook.signIn(heard);
        // The last recorded call shows that signIn asked Unity to sign in before the reply is fed
        // back.
        assertEquals("NMFBGameObject.SignIn", Host.calls.get(Host.calls.size() - 1));
        facebook.onSignIn(reply);
        heard.await();
        return heard;
    }

    Result setChannel(String target) {
        Heard heard = new Heard();
        // Links the target player to the Facebook user behind the stored token; the listener hears
        // no players for this call.
        facebook.setChannel(me, target, SessionImpl.getInstance().getGameToken(), heard);
        assertEquals(List.of(), heard.players);
        return heard.await();
    }

    @Test
    public void thePlugInIsInitialisedAndNamesItself() {
        assertTrue(Host.calls.contains("NMFBGameObject.Initialize"));
        assertEquals("Facebook", facebook.getName());
        assertEquals("1", facebook.getCode());
        assertEquals("facebookKey", facebook.getIdKey());
        assertTrue(facebook.provideOption() && facebook.provideCancelOption() && facebook.checkConfiguration());
    }

    @Test
    public void signInStoresTheUserAndFindsItsPlayers() throws Exception {
        // The stub server issues a token for fb-1 that setChannel will later accept.
        String token = server.facebook.signIn("fb-1");
        Heard first = signIn(reply(0, "fb-1", token));
        assertTrue(first.result.get().isSuccess());
        // Before any link, sign-in succeeds with no players; after setChannel(me), the same
        // sign-in lists me.
        assertEquals(List.of(), first.players);
        assertEquals("fb-1", ChannelDataManager.getConnectedChannelID(activity, "Facebook"));
        assertEquals(token, ChannelDataManager.getChannelToken(activity, "Facebook"));

        assertTrue(setChannel(me).isSuccess());
        assertEquals(List.of(me), signIn(reply(0, "fb-1", token)).players);

        // A failing reply passes its own code and domain through. A success reply with no userID
        // or token becomes code 196613. Neither case returns players.
        Heard refused = signIn(reply(7, null, null));
        assertEquals(7, refused.result.get().getCode());
        assertEquals("FB", refused.result.get().getDomain());
        assertEquals(List.of(), refused.players);
        Heard missingKey = signIn(reply(0, null, null));
        assertEquals(196613, missingKey.result.get().getCode());
        assertEquals(List.of(), missingKey.players);

        // Several platform logs arrive, and exactly one of them carries the kit name
        // FacebookUnity.
        Host.waitFor(() -> server.logs.size() >= 2);
        List<String> kits = new ArrayList<>();
        for (JSONObject log : server.logs) {
            kits.add(log.getJSONObject("desc").getString("kitName"));
        }
        assertEquals(1, kits.stream().filter("FacebookUnity"::equals).count());
    }

    @Test
    public void autoSignInAndSignOutKeepOrClearTheUser() throws Exception {
        AtomicReference<Result> auto = new AtomicReference<>();
        AtomicReference<String> channel = new AtomicReference<>();
        facebook.autoSignIn((result, channelName) -> {
            channel.set(channelName);
            auto.set(result);
        });
        assertEquals("NMFBGameObject.AutoSignIn", Host.calls.get(Host.calls.size() - 1));
        // Auto sign-in stores fb-2 and reports the channel name Facebook; a later failing auto
        // sign-in keeps fb-2 stored.
        facebook.onAutoSignIn(reply(0, "fb-2", "token-2"));
        assertEquals(0, auto.get().getCode());
        assertEquals("Facebook", channel.get());
        facebook.autoSignIn((result, channelName) -> auto.set(result));
        facebook.onAutoSignIn(reply(3, null, null));
        assertEquals(3, auto.get().getCode());
        assertEquals("fb-2", ChannelDataManager.getConnectedChannelID(activity, "Facebook"));

        AtomicReference<Result> out = new AtomicReference<>();
        facebook.signOut(out::set);
        assertEquals("NMFBGameObject.SignOut", Host.calls.get(Host.calls.size() - 1));
        // A failed sign-out leaves the stored token in place; only a successful sign-out clears
        // both the channel ID and the token.
        facebook.onSignOut(reply(4, null, null));
        assertEquals(4, out.get().getCode());
        assertEquals("token-2", ChannelDataManager.getChannelToken(activity, "Facebook"));
        facebook.signOut(out::set);
        facebook.onSignOut(reply(0, null, null));
        assertTrue(out.get().isSuccess());
        assertNull(ChannelDataManager.getConnectedChannelID(activity, "Facebook"));
        assertNull(ChannelDataManager.getChannelToken(activity, "Facebook"));
    }

    @Test
    public void setChannelLinksTheUserOfTheStoredToken() throws Exception {
        signIn(reply(0, "fb-3", server.facebook.signIn("fb-3")));
        assertTrue(setChannel("P-target").isSuccess());
        Heard linked = new Heard();
        // Looking up fb-3 through the channel manager returns the player it was just linked to.
        ChannelManager.getInstance().requestPlayerInfoByChannelID("Facebook", "fb-3", linked);
        linked.await();
        assertEquals(List.of("P-target"), linked.players);

        // A token the stub server never issued makes setChannel fail with 65538 and the auth
        // server's error text.
        signIn(reply(0, "fb-4", "forged-token"));
        Result refused = setChannel("P-target");
        assertEquals(65538, refused.getCode());
        assertEquals("Example Auth Server errorCode : 1002, resultCode : 401, resultMessage : invalid channel access token",
                refused.getMessage());
    }

    JSONObject profiles(String channelIDs, int count) {
        // The handler number 5 comes back as handlerNum in the message Unity receives.
        facebook.requestProfiles(channelIDs, 5);
        Host.waitFor(() -> Host.messages.size() >= count);
        return Host.messages.get(count - 1);
    }

    @Test
    public void profilesMapChannelIDsToPlayers() throws Exception {
        signIn(reply(0, "fb-5", server.facebook.signIn("fb-5")));
        setChannel(me);

        JSONObject found = profiles("[\"fb-5\",\"fb-6\"]", 1);
        assertEquals(5, found.getInt("handlerNum"));
        assertEquals(0, found.getJSONObject("result").getInt("code"));
        assertEquals("{\"fb-5\":\"" + me + "\"}", found.getJSONObject("profiles").toString());

        // Text that is not a JSON array gives code 196613 and an empty profiles object.
        JSONObject malformed = profiles("not a list", 2);
        assertEquals(196613, malformed.getJSONObject("result").getInt("code"));
        assertEquals("{}", malformed.getJSONObject("profiles").toString());

        // The request with handler number 0 sends no message, as the count stays at three. After
        // the configuration switches to another game code, the next request is answered with a
        // "Result code : 400" message.
        facebook.requestProfiles("[\"fb-5\"]", 0);
        com.zalvovan.Configuration.setConfiguration("OTHER", server.getUrl(), true);
        JSONObject refused = profiles("[\"fb-5\"]", 3);
        assertEquals("Result code : 400", refused.getJSONObject("result").getString("message"));
        assertEquals(3, Host.messages.size());
    }
}
