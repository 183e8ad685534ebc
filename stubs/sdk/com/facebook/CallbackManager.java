package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the Facebook SDK's CallbackManager: the activity hands its results on to it, and it
// passes each to the handler registered for that request code (LoginManager registers the login).
public class CallbackManager {
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    // False when no handler waits for the request code.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null)
            return false;
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
