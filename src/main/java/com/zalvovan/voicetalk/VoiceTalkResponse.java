/*
 * Each response method reads the listener field once into a local and calls the matching listener
 * method, passing the Result, profile, state, action type or text through unchanged. The field is
 * volatile, so a listener set on one thread is seen by the thread that delivers events. Setting
 * null stops delivery.
 */
package com.zalvovan.voicetalk;

import com.zalvovan.Result;
import com.zalvovan.VoiceTalk;
import com.zalvovan.VoiceTalkProfile;

/**
 * Hands each voice talk event to the listener the game set; without one the event is dropped.
 */
public class VoiceTalkResponse {

    /**
     * The field is null until setTalkListener is called, and becomes null again if that method is
     * called with null.
     */
    private volatile VoiceTalk.VoiceTalkListener talkListener;

    public void setTalkListener(VoiceTalk.VoiceTalkListener listener) {
        this.talkListener = listener;
    }

    public void responseVoiceTalkJoined(Result result) {
        // Copying the field into a local first means the null check and the call use the same
        // listener, even if setTalkListener runs in between. Reading the field twice could pass
        // the check and then call on null.
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onJoined(result);
        }
    }

    public void responseVoiceTalkLeaved(Result result) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onLeaved(result);
        }
    }

    public void responseChangedProfile(VoiceTalkProfile profile) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onChangedProfile(profile);
        }
    }

    public void responseChangedMyProfile(VoiceTalkProfile profile) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onChangedMyProfile(profile);
        }
    }

    public void responseReceivedJoined(VoiceTalkProfile profile) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onReceivedJoined(profile);
        }
    }

    public void responseReceivedLeaved(VoiceTalkProfile profile) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onReceivedLeaved(profile);
        }
    }

    /**
     * The int state is passed on exactly as given; no range is checked here.
     */
    public void responseChangedState(int state) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onChangedState(state);
        }
    }

    /**
     * The action type is passed to the listener along with its Result, so the listener can tell
     * which request the result answers.
     */
    public void responseActionResult(int actionType, Result result) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onActionResult(actionType, result);
        }
    }

    public void responseReceivedSpeechToText(VoiceTalkProfile profile, String text) {
        VoiceTalk.VoiceTalkListener listener = talkListener;
        if (listener != null) {
            listener.onReceivedSpeechToText(profile, text);
        }
    }
}
