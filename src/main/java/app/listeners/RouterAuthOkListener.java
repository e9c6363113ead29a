/*
 * Answers the router page's HTTP authentication request with what the user typed into the login
 * dialog. The listener keeps the dialog's two text fields and the pending handler, and forwards
 * the credentials to the WebView when OK is pressed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import crystal.app.studio.blockwifi.Activities.Router_Page;

/**
 * OK in the router's login dialog: answers the auth request with the typed credentials.
 */
public class RouterAuthOkListener implements DialogInterface.OnClickListener {
    public final Router_Page activity;
    public final EditText userName, password;
    public final String host, realm, username, passwordValue;
    public final HttpAuthHandler handler;

    public RouterAuthOkListener(Router_Page activity, EditText userName, EditText password, String host, String realm,
                                String username, String passwordValue, HttpAuthHandler handler) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
        this.host = host;
        this.realm = realm;
        this.username = username;
        this.passwordValue = passwordValue;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fields are read at click time, so the text present when OK is pressed is what the
        // WebView sends.
        handler.proceed(userName.getText().toString(), password.getText().toString());
    }
}
