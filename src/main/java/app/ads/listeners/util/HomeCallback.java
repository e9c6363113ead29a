package app.ads.listeners.util;

/**
 * What a screen leaves with HomeActivity on its way back; by default nothing is left to do.
 */
public interface HomeCallback {
    default void onBack() {
    }
}
