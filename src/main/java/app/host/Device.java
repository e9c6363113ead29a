/*
 * Holds a network device's MAC address, vendor text and an optional name, and looks vendor data up
 * by MAC in local SQLite databases opened through OUIDatabase. Each lookup opens its own database,
 * reads at most the first row of one query, and closes the cursor and database before returning.
 */
package app.host;

import android.content.Context;
import android.database.Cursor;

import app.database.OUIDatabase;
import crystal.app.studio.blockwifi.R;

import java.io.Serializable;

public class Device implements Serializable {
    public String mac, vendor, name = null;

    public Device(String hwaddr, String vendor) {
        this.mac = hwaddr;
        this.vendor = vendor;
    }

    public static String getVendorName(String hwaddr, Context context) {
        String vendorname = "";

        OUIDatabase db = new OUIDatabase(context);
        try {
            db.openDatabase("vendors_list");

            // The address is bound as a LIKE pattern, so any % or _ in it acts as a wildcard
            // rather than a literal character.
            Cursor c = db.database.rawQuery("SELECT vendor FROM" +
                    " ouis WHERE mac LIKE ?", new String[]{hwaddr});

            if (c.moveToFirst()) {
                vendorname = c.getString(c.getColumnIndex("vendor"));
            } else {
                vendorname = "Vendor not in database";
            }

            c.close();
            db.database.close();
            return vendorname;
        } catch (Exception e) {
            e.printStackTrace();
            throw new NullPointerException();
        } catch (Throwable t) {
            throw new NullPointerException();
        }

    }

    public static int getVendorIcon(String hwaddr, Context context) {

        // Keeps the first eight characters, the vendor prefix of a colon-separated address:
        // "aa:bb:cc:dd:ee:ff" gives "aa:bb:cc", and a shorter string throws
        // StringIndexOutOfBoundsException.
        String group = hwaddr.substring(0, 8);
        String typeVendor = "";

        OUIDatabase db = new OUIDatabase(context);
        db.openDatabase("vendors");


        Cursor c = db.database.rawQuery("SELECT type FROM" +
                " macvendor WHERE mac LIKE ?", new String[]{group});

        if (c.moveToFirst()) {
            typeVendor = c.getString(c.getColumnIndex("type"));
        }
        c.close();
        db.database.close();

        return R.drawable.ic_smartphone;
    }
}
