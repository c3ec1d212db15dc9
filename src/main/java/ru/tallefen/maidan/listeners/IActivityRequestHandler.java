/*
 * Services the game asks of its host platform: ads, analytics events, scores and leaderboards,
 * sign-in, messages, saving preferences and exit handling.
 */
package ru.tallefen.maidan.listeners;

public interface IActivityRequestHandler {
    void hideAds();

    void trackEvent(String category, String event, String label, Long value);

    void setScore(int score);

    void submitScore(int score);

    void logIn();
    void logOut();

    void showMessage(String message);

    void showLeaderboards();

    void showCurrentLeaderboard();

    void showLeaderboardById(String lbID);

    boolean isSignedIn();

    void onExit();

    void savePreferences();

    void removeAds();
}
