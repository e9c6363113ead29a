/*
 * Presents three buttons, each starting one screen on top of this one: the network tools
 * dashboard, the Wi-Fi devices list and the LAN host scanner. Nothing is finished on the way, so
 * back from any of them returns here.
 */
package crystal.app.studio.blockwifi.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.listeners.util.HomeCallback;
import crystal.app.studio.blockwifi.MainActivity;
import crystal.app.studio.blockwifi.R;

/**
 * The screen behind the start button: opens the network tools, the devices on this Wi-Fi and the
 * host discovery.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Left here by MainActivity and WifiBlock_Main on their way back.
     */
    public static HomeCallback sharedInstance;

    public Button networkToolsButton, wifiDevicesButton, hostDiscoveryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is emptied so the toolbar shows only what its layout holds.
        getSupportActionBar().setTitle("");

        // These views must exist in home_activity; a missing id would give null and fail at the
        // setOnClickListener calls below.
        networkToolsButton = findViewById(R.id.network_tools);
        wifiDevicesButton = findViewById(R.id.wifi_devices);
        hostDiscoveryButton = findViewById(R.id.host_discovery);
        networkToolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is the network tools dashboard.
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
        wifiDevicesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WifiBlock_Main lists the devices on the current Wi-Fi.
                startActivity(new Intent(HomeActivity.this, WifiBlock_Main.class));
            }
        });
        hostDiscoveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LanScanner runs the host discovery sweep.
                startActivity(new Intent(HomeActivity.this, LanScanner.class));
            }
        });
    }
}
