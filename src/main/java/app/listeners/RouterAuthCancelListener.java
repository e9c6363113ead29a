/*
 * Declines the router page's HTTP authentication request when the user cancels the login dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

import crystal.app.studio.blockwifi.Activities.Router_Page;

/**
 * Cancel in the router's login dialog: cancels the auth request.
 */
public class RouterAuthCancelListener implements DialogInterface.OnClickListener {
    public final Router_Page activity;
    public final HttpAuthHandler handler;

    public RouterAuthCancelListener(Router_Page activity, HttpAuthHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tells the WebView to abandon the pending authentication instead of sending credentials.
        handler.cancel();
    }
}
