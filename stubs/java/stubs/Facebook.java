// Stand-in for Facebook: the access tokens of the users that the host's Facebook part signed in,
// which the auth server stand-in reads to know whose token it was given.
package stubs;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Facebook {

    private final Map<String, String> users = new ConcurrentHashMap<>();

    /** Signs the Facebook user in and answers a new access token. */
    public String signIn(String userID) {
        String token = "fb-" + UUID.randomUUID();
        users.put(token, userID);
        return token;
    }

    /** The user of an access token, null for a token never given. */
    public String userOf(String token) {
        return token == null ? null : users.get(token);
    }
}
