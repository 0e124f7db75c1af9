/*
 * Tests session creation against a stub game server that is started fresh for each test and
 * stopped after it. Host.start prepares an activity for a game code and server URL, and
 * Host.createSession signs in through it. The SessionImpl singleton then holds the player, the
 * game token and the URLs from the sign-in.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.zalvovan.core.SessionImpl;
import com.zalvovan.example.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServer("GAME");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createSessionSignsInAsGuestAndKeepsThePlayerOfTheDevice() {
        Activity activity = Host.start("GAME", server.getUrl());
        Result result = Host.createSession(activity);
        SessionImpl session = SessionImpl.getInstance();

        assertTrue(result.toString(), result.isSuccess());
        String playerID = session.getPlayerID();
        assertNotNull(playerID);
        // The stub server maps the stored game token back to the same player.
        assertEquals(playerID, server.playerOf(session.getGameToken()));
        // URLs are looked up by key in what the sign-in returned, and an unknown key gives null.
        assertEquals(server.getUrl() + "/log", session.getUrl("logUrl"));
        assertNull(session.getUrl("noSuchKey"));

        // Signing in again on the same device keeps the same player.
        assertTrue(Host.createSession(activity).isSuccess());
        assertEquals(playerID, session.getPlayerID());

        // Clearing the ZalvovanS.Session preferences, committed synchronously, makes the next
        // sign-in produce a new player.
        activity.getSharedPreferences("ZalvovanS.Session", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(Host.createSession(activity).isSuccess());
        assertNotEquals(playerID, session.getPlayerID());
    }

    @Test
    public void createSessionReportsAnErrorAnswerAndAnUnreachableServer() throws Exception {
        // An unknown game code is refused with 65538 and the server's message, and no player ID is
        // kept.
        Activity activity = Host.start("OTHER", server.getUrl());
        Result refused = Host.createSession(activity);
        assertEquals(65538, refused.getCode());
        assertTrue(refused.getMessage(), refused.getMessage().contains("unknown game code"));
        assertNull(SessionImpl.getInstance().getPlayerID());

        // A socket is bound and closed at once, so nothing listens on its port and the sign-in
        // fails with 65539.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Host.start("GAME", "http://127.0.0.1:" + closedPort);
        assertEquals(65539, Host.createSession(activity).getCode());
    }
}
