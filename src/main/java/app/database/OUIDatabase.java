package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The vendor databases shipped in the assets: "vendors_list" with ouis(mac, vendor), the IEEE
 * OUI listing, and "vendors" with macvendor(mac, type) and the names given to hosts. Each is
 * copied to the app's database folder on first use, so what is written to it stays.
 */
public class OUIDatabase {
    public final Context context;
    public SQLiteDatabase database;

    public OUIDatabase(Context context) {
        this.context = context;
    }

    public void openDatabase(String name) {
        File path = context.getDatabasePath(name);
        if (!path.exists()) {
            path.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                path.delete();
                throw new SQLiteException("Cannot copy database " + name, e);
            }
        }
        database = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
