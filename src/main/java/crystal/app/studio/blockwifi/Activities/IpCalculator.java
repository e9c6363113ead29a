/*
 * Reads an address and a prefix or netmask from two text fields and, on the button, fills six
 * views with the network, broadcast, netmask, first and last host and host count. The parsing
 * methods throw IllegalArgumentException on anything malformed, which calculate turns into cleared
 * results and a toast. The arithmetic is plain masking on ints, and formatAddress turns each
 * result back into a dotted quad.
 */
package crystal.app.studio.blockwifi.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import crystal.app.studio.blockwifi.R;

/**
 * IPv4 subnet calculator: an address plus a prefix ("24") or a netmask ("255.255.252.0").
 * Addresses are held as plain ints, first octet in the high byte.
 */
public class IpCalculator extends AppCompatActivity {

    public EditText ipInput;
    public EditText maskInput;
    public Button calculateButton;
    public TextView networkText;
    public TextView broadcastText;
    public TextView netmaskText;
    public TextView firstHostText;
    public TextView lastHostText;
    public TextView hostCountText;
    /**
     * The activity itself, kept for the toast in calculate.
     */
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipcalculator_activity);
        context = this;

        // The toolbar and its title view are stored in IpInformation's static fields rather than
        // in this activity, so both screens write the same references.
        IpInformation.toolbar = findViewById(R.id.toolbar);
        IpInformation.toolbarText = (TextView) findViewById(R.id.toolbarText);
        IpInformation.toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(IpInformation.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ipInput = findViewById(R.id.ipInput);
        maskInput = findViewById(R.id.maskInput);
        calculateButton = findViewById(R.id.calculateButton);
        networkText = findViewById(R.id.networkText);
        broadcastText = findViewById(R.id.broadcastText);
        netmaskText = findViewById(R.id.netmaskText);
        firstHostText = findViewById(R.id.firstHostText);
        lastHostText = findViewById(R.id.lastHostText);
        hostCountText = findViewById(R.id.hostCountText);

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    /** Fills the result views from the inputs, or clears them and toasts on malformed input. */
    public void calculate() {
        int ip;
        int prefix;
        try {
            // The address is parsed first, so a bad address is reported even when the mask is also
            // bad; either failure lands in the one catch below.
            ip = parseAddress(ipInput.getText().toString());
            prefix = parsePrefix(maskInput.getText().toString());
        } catch (IllegalArgumentException e) {
            clearResults();
            Toast.makeText(context, "Invalid IP address or mask", Toast.LENGTH_SHORT).show();
            return;
        }
        int mask = prefixToMask(prefix);
        int network = ip & mask;
        // ~mask sets every host bit, so OR-ing it into the network gives the highest address of
        // the block.
        int broadcast = network | ~mask;
        networkText.setText(formatAddress(network));
        broadcastText.setText(formatAddress(broadcast));
        netmaskText.setText(formatAddress(mask));
        firstHostText.setText(formatAddress(network + 1));
        lastHostText.setText(formatAddress(broadcast - 1));
        hostCountText.setText(String.valueOf(hostCount(prefix)));
    }

    public void clearResults() {
        networkText.setText("");
        broadcastText.setText("");
        netmaskText.setText("");
        firstHostText.setText("");
        lastHostText.setText("");
        hostCountText.setText("");
    }

    /** Dotted quad to int; throws IllegalArgumentException unless exactly four octets 0..255. */
    public static int parseAddress(String text) {
        // The -1 limit keeps trailing empty parts, so "1.2.3.4." yields five parts and is rejected
        // instead of passing as four.
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4) {
            throw new IllegalArgumentException("Not four octets: " + text);
        }
        int address = 0;
        for (String part : parts) {
            // Only one to three digits pass, so signs, spaces and empty octets are rejected before
            // parseInt can see them.
            if (!part.matches("\\d{1,3}")) {
                throw new IllegalArgumentException("Bad octet: " + part);
            }
            int octet = Integer.parseInt(part);
            if (octet > 255) {
                throw new IllegalArgumentException("Octet above 255: " + part);
            }
            address = (address << 8) | octet;
        }
        return address;
    }

    /**
     * Prefix length from "0".."32" or from a contiguous dotted netmask; throws
     * IllegalArgumentException otherwise.
     */
    public static int parsePrefix(String text) {
        String trimmed = text.trim();
        // Any dot selects the netmask form, so a malformed address-like text fails in parseAddress
        // with its message.
        if (trimmed.contains(".")) {
            int mask = parseAddress(trimmed);
            int inverted = ~mask;
            // A contiguous mask inverts to 0...01...1, and adding 1 to that clears all its bits.
            if ((inverted & (inverted + 1)) != 0) {
                throw new IllegalArgumentException("Non-contiguous mask: " + text);
            }
            return Integer.bitCount(mask);
        }
        // One or two digits only, so "-1", "100" and an empty field fail here; "33" passes this
        // check and is caught just below.
        if (!trimmed.matches("\\d{1,2}")) {
            throw new IllegalArgumentException("Bad prefix: " + text);
        }
        int prefix = Integer.parseInt(trimmed);
        if (prefix > 32) {
            throw new IllegalArgumentException("Prefix above 32: " + text);
        }
        return prefix;
    }

    /**
     * For prefix 22 the shift is 10, giving 0xFFFFFC00, i.e. 255.255.252.0.
     */
    public static int prefixToMask(int prefix) {
        // Java masks shift distances to 5 bits, so -1 << 32 would stay -1.
        return prefix == 0 ? 0 : -1 << (32 - prefix);
    }

    /** 2^(32-prefix) - 2, as in WifiAddresses.getHostCount: /31 gives 0, /32 gives -1. */
    public static long hostCount(int prefix) {
        // Shifting a long keeps /0 exact: 2^32 - 2 = 4294967294, which would overflow in int
        // arithmetic.
        return (1L << (32 - prefix)) - 2;
    }

    public static String formatAddress(int address) {
        // The unsigned shift and the 0xFF mask make each octet print as 0..255 even when the int
        // is negative, so 0xC0A8010A prints as 192.168.1.10.
        return ((address >>> 24) & 0xFF) + "." + ((address >>> 16) & 0xFF) + "."
                + ((address >>> 8) & 0xFF) + "." + (address & 0xFF);
    }
}
