// Stand-in routing for Google Speech: the https handler of this JVM, which sends the code's fixed
// address https://speech.googleapis.com/... to the game server stand-in on this machine. Other
// https hosts are not reached from here.
package stubs;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class SpeechUrlHandler extends URLStreamHandler {

    private static final String SPEECH_HOST = "speech.googleapis.com";
    private static volatile String target;

    /** Installs the handler once and points it at the game server stand-in at this address. */
    public static synchronized void route(String serverUrl) {
        if (target == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new SpeechUrlHandler() : null);
        }
        target = serverUrl;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!SPEECH_HOST.equals(url.getHost())) {
            throw new IOException("no route to " + url.getHost() + " from this machine");
        }
        return new URL(target + url.getFile()).openConnection();
    }
}
