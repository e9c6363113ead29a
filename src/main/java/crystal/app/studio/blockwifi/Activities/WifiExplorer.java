/*
 * Lists nearby Wi-Fi access points from a system Wi-Fi scan. onCreate sets up the toolbar and list
 * and registers a WifiScanReceiver for scan-results broadcasts. It also turns Wi-Fi on if it is
 * off and offers to open location settings when both location providers are off, then calls
 * startScan. When results arrive, the receiver turns each ScanResult into one text entry in
 * ssidList and installs a new adapter over that list. onDestroy unregisters the receiver.
 */
package crystal.app.studio.blockwifi.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import crystal.app.studio.blockwifi.R;

import java.util.ArrayList;
import java.util.List;

public class WifiExplorer extends AppCompatActivity  {
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public WifiScanReceiver scanReceiver;
    public StringBuilder resultText;
    public RecyclerView resultList;
    public WifiManager wifiManager;
    public List<ScanResult> scanResults;
    /**
     * Rebuilt as a new list on every results broadcast; the adapter reads this field each time it
     * binds a row.
     */
    public ArrayList<String> ssidList;
    public ProgressBar progressBar;
    /**
     * Row holder for the wifi_item layout; its single TextView shows one access point's formatted
     * text.
     */
    public class WifiItemHolder extends RecyclerView.ViewHolder{

        public TextView label;

        public WifiItemHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.tv);

        }
    }
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();

    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            setContentView(R.layout.wifiexplorer_activity);
            context = this;



            // The toolbar and its title view are stored in static fields of IpInformation, so that
            // class sees the views from the most recent onCreate.
            IpInformation.toolbar =  findViewById(R.id.toolbar);
            IpInformation.toolbarText =  findViewById(R.id.toolbarText);
            progressBar = findViewById(R.id.progressbar);
            IpInformation.toolbar.setNavigationIcon(R.drawable.back);

            setSupportActionBar(IpInformation.toolbar);

            // Shows the up arrow and blanks the title, so only the navigation icon set above
            // appears.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            progressBar = findViewById(R.id.progressbar);
            resultList = findViewById(R.id.listView);
            resultList.setHasFixedSize(false);
            resultList.setNestedScrollingEnabled(true);

            resultList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            scanReceiver = new WifiScanReceiver();
            IntentFilter scanFilter = new IntentFilter();
            scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(scanReceiver,scanFilter);
            // The WifiManager comes from the application context; it is used both for the enable
            // call and for reading results in the receiver.
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled() == false)
            {
                Toast.makeText(context,"Turning WiFi ON...", Toast.LENGTH_LONG).show();
                // The result of the enable request is not checked; the scan below goes ahead
                // either way.
                wifiManager.setWifiEnabled(true);
            }

            LocationManager lm = (LocationManager)context.getSystemService(context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            boolean network_enabled = false;
            // Each provider check is wrapped on its own, so a provider whose check throws counts
            // as disabled.
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch(Exception ex) {}
            try {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch(Exception ex) {}

            // The dialog only appears when both GPS and network location are off. Ok opens the
            // system location settings and Cancel just closes it.
            if(!gps_enabled && !network_enabled) {
                // notify user
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(context.getResources().getString(R.string.app_name));
                dialog.setMessage("GPS(for WiFi networks) is turned off.\nEnable ?");
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(myIntent);
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                dialog.show();
            }

            // The dialog does not block, so the scan is requested right away, whatever the user
            // chooses.
            startScan();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Below Android M the scan starts without a permission check. From M on, if coarse location is
     * not granted it requests the permission with request code 1 and does not start a scan in this
     * call.
     */
    public final void startScan() {
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Toast.makeText(context, "scanning", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.VISIBLE);
                wifiManager.startScan();
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    wifiManager.startScan();
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * A failure here, such as unregistering a receiver that never got registered because onCreate
     * threw first, is only printed.
     */
    public void onDestroy() {
        super.onDestroy();
        try{
            progressBar.setVisibility(View.GONE);
            unregisterReceiver(scanReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void onStop() {
        super.onStop();
        try{
            progressBar.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Reads the results through the outer activity's wifiManager and fills the outer fields, so it
     * must run while that activity is alive.
     */
    public class WifiScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                String action = intent.getAction();
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action))
                {

                    try
                    {

                        resultText = new StringBuilder();
                        scanResults = wifiManager.getScanResults();
                        resultText.append("\n Number Of Wifi connections :" + scanResults.size() + "\n\n");
                        ssidList= new ArrayList<>();
                        // A failure while formatting one result skips only that entry.
                        for (int i = 0; i < scanResults.size(); i++)
                        {
                            try{
                                resultText.append(new Integer(i + 1).toString() + ". ");
                                resultText.append("SSID: " + scanResults.get(i).SSID.toString() + "\n BSSID: " + scanResults.get(i).BSSID.toString() + "\n Signal: ");

                                resultText.append("\n\n");
                                // From API 23 on, each entry also lists both centre frequencies.
                                // For example: "SSID: Cafe\n BSSID: …\n Signal: -60dBm\n
                                // Frequency: 2412\n CenterFreq #0: 0 CenterFreq #1: 0\n
                                // Capabilities: [WPA2-PSK-CCMP][ESS]".
                                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
                                    ssidList.add("SSID: " + scanResults.get(i).SSID.toString() + "\n BSSID: " + scanResults.get(i).BSSID.toString() + "\n Signal: "+ scanResults.get(i).level+"dBm\n Frequency: "+scanResults.get(i).frequency+"\n CenterFreq #0: "+scanResults.get(i).centerFreq0+" CenterFreq #1: "+scanResults.get(i).centerFreq1+"\n Capabilities: "+scanResults.get(i).capabilities);
                                }

                                else{
                                    ssidList.add("SSID: " + scanResults.get(i).SSID + "\n BSSID: " + scanResults.get(i).BSSID + "\n Signal: "+ scanResults.get(i).level+"dBm\n Frequency: "+scanResults.get(i).frequency+"\n Capabilities: "+scanResults.get(i).capabilities);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                        // With no results, a toast is shown while the earlier adapter and the
                        // visible progress bar stay as they were.
                        if(ssidList.size()>0){
                            try{
                                // A new adapter is installed on every broadcast instead of
                                // notifying the old one, and it reads ssidList as that field
                                // stands when it binds.
                                resultList.setAdapter(new RecyclerView.Adapter() {
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                        return new WifiItemHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.wifi_item, parent, false));
                                    }

                                    @Override
                                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                        ((WifiItemHolder)holder).label.setText(ssidList.get(position));

                                    }

                                    @Override
                                    public int getItemCount() {
                                        return ssidList.size();
                                    }
                                });


                                progressBar.setVisibility(View.GONE);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        else{
                            Toast.makeText(context,"No Wifi Found",Toast.LENGTH_SHORT).show();
                        }






                    } catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
