package net.brilalor.vrbsqrt.helpers_package.SQLiteAssetHelperFork;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// SQLiteAssetHelper, with the copy of the database from the assets open to the app, so that a
// new version of the app can lay its database anew over the installed one.
public class BrilalorSQLiteAssetHelper extends SQLiteAssetHelper {
    private final Context context;
    private final String databaseName;

    public BrilalorSQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.databaseName = name;
    }

    public void copyDatabaseFromAssets() {
        try {
            InputStream assetDB = context.getAssets().open("databases/" + databaseName);
            OutputStream installedDB = new FileOutputStream(context.getDatabasePath(databaseName));
            byte[] buffer = new byte[8192];
            int length;
            while ((length = assetDB.read(buffer)) > 0) {
                installedDB.write(buffer, 0, length);
            }
            installedDB.close();
            assetDB.close();
        } catch (IOException e) {
            throw new SQLiteAssetException("Could not copy " + databaseName + " from assets: " + e.getMessage());
        }
    }
}
