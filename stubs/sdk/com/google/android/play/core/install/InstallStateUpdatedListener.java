package com.google.android.play.core.install;

// Stand-in for Play Core's InstallStateUpdatedListener: no update is ever installed here, so it is
// never told anything. The app only declares a field of this type.
public interface InstallStateUpdatedListener {
}
