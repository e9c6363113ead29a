/*
 * Opens the router's admin page by loading the Wi-Fi gateway address into a WebView. It also asks
 * for HTTP credentials through a dialog and lets back navigation step through the page history.
 * onCreate has to set helper, progressBar and webView before it calls loadRouterPage, because
 * loadRouterPage reads all three. RouterWebViewClient reports page completion and auth challenges
 * back to the activity. Both onBackPressed and BackKeyListener go back in the WebView history
 * before leaving the screen.
 */
package crystal.app.studio.blockwifi.Activities;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RouterAuthCancelListener;
import app.listeners.RouterAuthOkListener;
import app.wifi.tools.core.network.NetworkHelper;
import crystal.app.studio.blockwifi.R;

public class Router_Page extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public NetworkHelper helper;
    public String gatewayIp;


    /**
     * Makes two checks before loading: the Wi-Fi network must be connected or connecting, and
     * Wi-Fi must be enabled. Either failure shows a toast and hides the progress bar. Errors in
     * the load step are caught here. At the outer level only Resources.NotFoundException is
     * caught; any other exception reaches onCreate's catch.
     */
    public void loadRouterPage() {
        NetworkInfo networkInfo;
        boolean connected = false;
        try {
            ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A missing service counts as not connected.
            ConnectivityManager connManager = (ConnectivityManager) helper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            } else {

                networkInfo = null;
            }
            // A network that is still connecting counts as connected, so the page load can start
            // during association.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                connected = true;
            }
            if (!connected) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.notConnectedWifi), Toast.LENGTH_SHORT).show();
                this.progressBar.setVisibility(View.GONE);
            } else if (!((WifiManager) this.helper.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifiDisabled), Toast.LENGTH_SHORT).show();
                this.progressBar.setVisibility(View.GONE);
            } else {
                try {
                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // The DHCP gateway is an int, which is formatted as a dotted IPv4 string for
                    // the URL.
                    gatewayIp = String.valueOf(android.text.format.Formatter.formatIpAddress(wm.getDhcpInfo().gateway));
                    WebSettings webSettings = this.webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    // The progress bar stays visible until RouterWebViewClient.onPageFinished
                    // hides it.
                    this.progressBar.setVisibility(View.VISIBLE);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    this.webView.setOnKeyListener(new BackKeyListener());
                    this.webView.setWebViewClient(new RouterWebViewClient());
                    this.webView.loadUrl("http://" + this.gatewayIp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }





    /**
     * Steps back through the WebView history first and only falls through to the dispatcher's back when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        try {
            // webView is null if onCreate failed before assigning it; in that case back does
            // nothing.
            if (this.webView == null) {
                return;
            }
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles the back key while the WebView has focus. Only an ACTION_DOWN for back with history
     * left is consumed. Every other event returns false so the normal handling still runs.
     */
    public class BackKeyListener implements View.OnKeyListener {


        public BackKeyListener() {

        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) view;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public class RouterWebViewClient extends WebViewClient {

        public RouterWebViewClient() {}

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished page load, including redirects, so the progress bar is hidden
            // after the gateway page or a failed load.
            Router_Page.this.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // The stored username and password are passed as null, so the dialog always starts
            // with empty credentials.
            Router_Page.this.showLoginDialog(handler, host, realm, null, null);
        }
    }

    /**
     * Builds a non-cancelable login dialog, so back or an outside tap cannot dismiss it. The auth
     * handler reaches the app only through the ok or cancel listener. The ok listener gets both
     * input fields plus the host, realm and the given credentials.
     */
    public void showLoginDialog(HttpAuthHandler handler, String host, String realm, String username, String password) {
        try {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = getLayoutInflater().inflate(R.layout.login_dialog, null);
                EditText  userName= (EditText) view.findViewById(R.id.login_user_name);
                EditText passwordEdittext=(EditText) view.findViewById(R.id.login_password);

                // The keyboard is requested for both fields before the dialog is shown.
                InputMethodManager imm=(InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
                imm.showSoftInput(userName,InputMethodManager.SHOW_IMPLICIT);
                imm.showSoftInput(passwordEdittext,InputMethodManager.SHOW_IMPLICIT);

                builder.setView(view);
                builder.setCancelable(false);


                builder.setPositiveButton("ok", new RouterAuthOkListener(this, userName, passwordEdittext, host, realm, username, password, handler));


                builder.setNegativeButton("cancel", new RouterAuthCancelListener(this, handler));


                builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onCreate( Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.routeradmin_activity);

            // The toolbar views go into static fields on IpInformation; TraceRoute writes the same
            // fields.
            IpInformation.toolbar=(Toolbar)findViewById(R.id.toolbar);
            IpInformation.toolbarText=(TextView)findViewById(R.id.toolbarText) ;
            IpInformation.toolbar.setNavigationIcon(R.drawable.back);
            setSupportActionBar(IpInformation.toolbar);


            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle("");

            IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon goes through onBackPressed, so it also steps back
                    // through the WebView history first.
                    onBackPressed();
                }
            });


            this.helper = new NetworkHelper(getApplicationContext());
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            webView = (WebView) findViewById(R.id.webview);
            loadRouterPage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed runs before the default up handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
