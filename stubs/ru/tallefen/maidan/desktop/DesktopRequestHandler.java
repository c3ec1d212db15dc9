// Stands in for the Android activity's side of IActivityRequestHandler on the desktop: it prints
// each request with its arguments, and no one is ever signed in.
package ru.tallefen.maidan.desktop;

import ru.tallefen.maidan.listeners.IActivityRequestHandler;

public class DesktopRequestHandler implements IActivityRequestHandler {
    protected void request(String name, Object... args) {
        StringBuilder line = new StringBuilder("request ").append(name);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
    }

    @Override
    public void hideAds() {
        request("hideAds");
    }

    @Override
    public void trackEvent(String category, String event, String label, Long value) {
        request("trackEvent", category, event, label, value);
    }

    @Override
    public void setScore(int score) {
        request("setScore", score);
    }

    @Override
    public void submitScore(int score) {
        request("submitScore", score);
    }

    @Override
    public void logIn() {
        request("logIn");
    }

    @Override
    public void logOut() {
        request("logOut");
    }

    @Override
    public void showMessage(String message) {
        request("showMessage", message);
    }

    @Override
    public void showLeaderboards() {
        request("showLeaderboards");
    }

    @Override
    public void showCurrentLeaderboard() {
        request("showCurrentLeaderboard");
    }

    @Override
    public void showLeaderboardById(String lbID) {
        request("showLeaderboardById", lbID);
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void onExit() {
        request("onExit");
    }

    @Override
    public void savePreferences() {
        request("savePreferences");
    }

    @Override
    public void removeAds() {
        request("removeAds");
    }
}
