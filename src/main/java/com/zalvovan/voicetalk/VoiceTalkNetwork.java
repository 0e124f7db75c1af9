/*
 * Asks the voice-talk server for a channel with an asynchronous GET request that carries the
 * session's game token as a header. The listener receives the result, and the method returns as
 * soon as the task starts.
 */
package com.zalvovan.voicetalk;

import android.util.Log;

import com.zalvovan.core.SessionImpl;
import com.zalvovan.network.HttpAsyncTask;

public class VoiceTalkNetwork
{
    private static String TAG = VoiceTalkNetwork.class.getSimpleName();

    public static void getChannel(String voiceTalkUrl, String gameCode, String pid, String channel, String channelType, HttpAsyncTask.HttpAsyncTaskListener listener)
    {
        // The URL is built by plain concatenation; for example, base "u", game "g", pid "p",
        // channel "c" and type "t" give "u/g/channel?pid=p&roomTag=c&roomType=t".
        HttpAsyncTask httpTask = new HttpAsyncTask(voiceTalkUrl + "/" + gameCode + "/channel?pid=" + pid + "&roomTag=" + channel + "&roomType=" + channelType, "GET");
        httpTask.addHeader("gameToken", SessionImpl.getInstance().getGameToken());
        httpTask.execute(listener);
        Log.v(TAG, "getChannel");
    }
}
