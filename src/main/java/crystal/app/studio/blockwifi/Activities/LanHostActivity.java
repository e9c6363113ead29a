/*
 * Shows one scanned host passed in the HOST intent extra and lets the user rename it and toggle
 * whether it is known. onCreate reads the Device, binds views through initViews, looks up a brand
 * from the first eight characters of device.vendor, fills the screen with updateUi and then loads
 * any name saved earlier from the names table of the vendors database. updateUi picks the status
 * label: a host whose device.mac differs from both the gateway address and this device's IP
 * string, and that HostScanner does not list as known, gets the Stranger style, and every other
 * host gets Known. Both branches attach the same rename, status-toggle and block listeners. The
 * toggle changes the known state through HostScanner, while a rename writes to the names table
 * under device.vendor.
 */
package crystal.app.studio.blockwifi.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LanHostBackClickListener;
import app.host.Device;
import app.host.WifiHelper;
import app.database.OUIDatabase;
import app.lan.scan.core.data.HostScanner;
import crystal.app.studio.blockwifi.R;


public class LanHostActivity extends AppCompatActivity {

    public Context context;

    /**
     * Host shown on this screen, taken from the HOST extra; its vendor field is the key for the
     * names table and for HostScanner, and its mac field is compared with IP address strings.
     */
    public Device device;
  
    public HostScanner hostScanner;
    /**
     * Brand name from getVendorName; it stays null if that lookup throws, and updateUi may cut it
     * to 15 characters plus three dots.
     */
    public String hostName = null;
    
    /**
     * Created only when the intent has extras; updateUi and the status listener read the gateway
     * address from it.
     */
    public WifiHelper wifiHelper;

    public Button blockWifiButton, statusButton;
    public FrameLayout adPlaceholder;
    public ImageView renameIcon, deviceIcon;
    public TextView ipAddressText, macAddressText, brandText,headerText,  deviceNameText,hostNameText;


    /**
     * Builds a dialog that cannot be cancelled from the name prompt layout. oldName is only a
     * hint, not prefilled text, so pressing OK on an untouched field counts as blank.
     */
    public void showRenameDialog(final String oldName) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pdf_name_prompt_menu, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.inputpdfname);
        editText.setHint(oldName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((InputMethodManager) LanHostActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // Only the exact empty string is refused, so a name made of spaces is saved.
                // Returning here closes the dialog without saving.
                if (editText.getText().toString().equals("")) {
                    Toast.makeText(LanHostActivity.this.getApplicationContext(), "Name cannot be blank", Toast.LENGTH_LONG).show();
                    return;
                }
                // The name is kept for this host, keyed by its MAC, in the vendor database.
                try {
                    // device.name changes before the database write, so if the write throws
                    // SQLiteException the in-memory name is new while the label and the table keep
                    // the old one.
                    device.name = editText.getText().toString();
                    OUIDatabase vendorDatabase = new OUIDatabase(LanHostActivity.this);
                    vendorDatabase.openDatabase("vendors");
                    // INSERT OR REPLACE overwrites the existing row when the new one breaks a
                    // uniqueness constraint, so renaming the same host again can replace its
                    // stored name instead of adding a row.
                    vendorDatabase.database.execSQL("INSERT OR REPLACE INTO names (mac, name) VALUES (?, ?)", new Object[]{device.vendor, device.name});
                    vendorDatabase.database.close();
                    hostNameText.setText(device.name);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
            });
        
        // Cancel has no listener and just closes the dialog; since the dialog is not cancelable,
        // this and OK are the only ways out.
        builder.setNeutralButton("Cancel", null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_lanhost);
            this.context = this;
            // Without extras, device and wifiHelper stay null. The first use of either then throws
            // into the outer catch, and the rest of the setup does not run.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.wifiHelper = new WifiHelper(getApplicationContext());
                this.device = (Device) extras.get("HOST");
            }
            adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
          
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.drawable.back);
            getDelegate().setSupportActionBar(toolbar);
            this.hostNameText = (TextView) findViewById(R.id.host_name);
            toolbar.setNavigationOnClickListener(new LanHostBackClickListener(this));
            // updateUi calls isKnownDevice, so the scanner must exist before it.
            this.hostScanner = new HostScanner(this);
            initViews();
            try {
                // Only the first eight characters of device.vendor go to the lookup; for
                // 00:11:22:33:44:55 that is 00:11:22. A SQLiteException leaves hostName null and
                // shows its text in a toast.
                this.hostName = Device.getVendorName(this.device.vendor.substring(0, 8), this);
            } catch (SQLiteException e) {
                e.printStackTrace();
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
            // updateUi runs before the saved name is read, so a stored name replaces the host name
            // label it set. deviceNameText keeps device.name as it came in the intent.
            updateUi();
            // A name given through the rename dialog shows again when the host is reopened.
            OUIDatabase vendorDatabase = new OUIDatabase(this);
            vendorDatabase.openDatabase("vendors");
            Cursor names = vendorDatabase.database.rawQuery("SELECT name FROM names WHERE mac = ?", new String[]{this.device.vendor});
            // With no row for this key, the labels set by updateUi stay as they are.
            if (names.moveToFirst()) {
                this.device.name = names.getString(0);
                this.hostNameText.setText(this.device.name);
            }
            names.close();
            vendorDatabase.database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before updateUi, which writes to these fields.
     */
    public final void initViews() {
        this.renameIcon =(ImageView) findViewById(R.id.rename_icon);
        this.deviceIcon = (ImageView) findViewById(R.id.device_icon);
        this.headerText = (TextView) findViewById(R.id.header);
        this.deviceNameText = (TextView) findViewById(R.id.deviceName);
        TextView textView = (TextView) findViewById(R.id.deviceOS);
        this.brandText = (TextView) findViewById(R.id.brand);
        this.ipAddressText = (TextView) findViewById(R.id.ipAddress);
        this.macAddressText = (TextView) findViewById(R.id.macAddress);
        this.statusButton = (Button) findViewById(R.id.button_id);
        this.blockWifiButton = (Button) findViewById(R.id.block_wifi_button);
    }

    public final void updateUi() {
        this.brandText.setText(this.hostName);
        // The MAC label shows device.vendor and the IP label shows device.mac.
        this.macAddressText.setText(this.device.vendor);
        this.ipAddressText.setText(this.device.mac);
        // Host that is neither the gateway nor this device and is not marked as known
        if (!this.device.mac.equals(this.wifiHelper.getGatewayAddress()) && !this.device.mac.equals(WifiHelper.getIpAddressString(this.context))) {
            // HostScanner's known list is keyed by device.vendor, the same key the rename dialog
            // uses.
            if (!this.hostScanner.isKnownDevice(this.device.vendor)) {
                this.statusButton.setBackground(getResources().getDrawable(R.drawable.button_background));
                this.statusButton.setText("Stranger");
                if (this.device.mac.equals(String.valueOf(Formatter.formatIpAddress(((WifiManager) getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway)))) {
                    this.headerText.setText(getString(R.string.router));
                    this.deviceNameText.setText(getString(R.string.router));
                    this.hostNameText.setText(getString(R.string.router));
                    this.deviceIcon.setImageResource(R.drawable.ic_router);
                } else {
                    if (this.device.mac.equals(WifiHelper.getIpAddressString(this.context))) {
                        this.headerText.setText(getString(R.string.your_device));
                        this.deviceNameText.setText(getString(R.string.your_device));
                        this.hostNameText.setText(getString(R.string.your_device));
                    } else {
                        // A name longer than 15 characters is cut to 15 and gets three dots, so a
                        // 20-character brand shows as 18 characters.
                        if (this.hostName.length() > 15) {
                            this.hostName = this.hostName.substring(0, 15).concat("...");
                        }
                        this.headerText.setText(this.hostName);
                        this.deviceNameText.setText(this.device.name);
                        this.hostNameText.setText(this.hostName);
                    }
                    try {
                        // An exception from getVendorIcon skips setting the smartphone icon.
                        Device.getVendorIcon(this.device.vendor, this);
                        this.deviceIcon.setImageResource(R.drawable.ic_smartphone);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Read after truncation, so the rename hint shows the shortened name.
                this.renameIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            LanHostActivity.this.showRenameDialog(LanHostActivity.this.hostName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Checks the gateway and local address again on each click, so those two never
                // toggle. Every toggle sets WifiBlock_Main.needsRefresh, and adding or removing
                // the key in HostScanner switches the label between Stranger and Known.
                this.statusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!LanHostActivity.this.device.mac.equals(LanHostActivity.this.wifiHelper.getGatewayAddress()) && !LanHostActivity.this.device.mac.equals(WifiHelper.getIpAddressString(LanHostActivity.this.context))) {
                            WifiBlock_Main.needsRefresh = true;
                            if (LanHostActivity.this.hostScanner.isKnownDevice(LanHostActivity.this.device.vendor)) {
                                LanHostActivity.this.hostScanner.removeKnownDevice(LanHostActivity.this.device.vendor);
                                LanHostActivity.this.statusButton.setBackground(LanHostActivity.this.getResources().getDrawable(R.drawable.button_background));
                                LanHostActivity.this.statusButton.setText("Stranger");
                                return;
                            }
                            LanHostActivity.this.hostScanner.addKnownDevice(LanHostActivity.this.device.vendor);
                            LanHostActivity.this.statusButton.setBackground(LanHostActivity.this.getResources().getDrawable(R.drawable.known_button_background));
                            LanHostActivity.this.statusButton.setText("Known");
                        }
                    }
                });
                // Opens Router_Page without passing this host along.
                this.blockWifiButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LanHostActivity.this.startActivity(new Intent(LanHostActivity.this.getApplicationContext(), Router_Page.class));
                    }
                });
                // Stops here so the Known setup below does not overwrite the Stranger label.
                return;
            }
        }
        // Reached for the gateway, for this device and for hosts already marked known; all three
        // start out labelled Known.
        this.statusButton.setBackground(getResources().getDrawable(R.drawable.known_button_background));
        this.statusButton.setText("Known");
        this.device.mac.equals(String.valueOf(Formatter.formatIpAddress(((WifiManager) getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway)));
        this.renameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    LanHostActivity.this.showRenameDialog(LanHostActivity.this.hostName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same toggle as in the Stranger branch, so a known host can be turned back into a
        // stranger and a second click restores it. For the gateway and this device the click does
        // nothing.
        this.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LanHostActivity.this.device.mac.equals(LanHostActivity.this.wifiHelper.getGatewayAddress()) && !LanHostActivity.this.device.mac.equals(WifiHelper.getIpAddressString(LanHostActivity.this.context))) {
                    WifiBlock_Main.needsRefresh = true;
                    if (LanHostActivity.this.hostScanner.isKnownDevice(LanHostActivity.this.device.vendor)) {
                        LanHostActivity.this.hostScanner.removeKnownDevice(LanHostActivity.this.device.vendor);
                        LanHostActivity.this.statusButton.setBackground(LanHostActivity.this.getResources().getDrawable(R.drawable.button_background));
                        LanHostActivity.this.statusButton.setText("Stranger");
                        return;
                    }
                    LanHostActivity.this.hostScanner.addKnownDevice(LanHostActivity.this.device.vendor);
                    LanHostActivity.this.statusButton.setBackground(LanHostActivity.this.getResources().getDrawable(R.drawable.known_button_background));
                    LanHostActivity.this.statusButton.setText("Known");
                }
                }
        });
        
        this.blockWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanHostActivity.this.startActivity(new Intent(LanHostActivity.this.getApplicationContext(), Router_Page.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
