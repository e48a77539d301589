package helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import database.DatabaseWallPaperObjekata;
import lanbenix.wallpapersnewtemplate.MainActivity;

/**
 * Fills MainActivity's wallpaper database from the bundled data file while the database is
 * flagged empty (on a first start, and after DatabaseWallPaperObjekata.onUpgrade), off the main
 * thread, then reports DatabaseInitializerFinished on the main thread.
 */
public class DataBaseInitializerHelper {

    /**
     * True or missing means the table still has to be filled. It turns false only after a whole
     * fill succeeds.
     */
    public static final String KLJUC_BAZA_PRAZNA = "KLJUC_BAZA_PRAZNA";
    /**
     * A JSON array of wallpapers, each an object whose keys are the table's KEY_ column names.
     */
    private static final String DATA_FILE = "wallpapers.json";
    private static final String LOG_TAG = "DB_INITIALIZER_LOG_TAG";

    /**
     * One thread, so opening the database, checking the flag and filling the table run in order
     * and never overlap within this helper.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The activity must be a MainActivity, or the cast throws on the worker thread.
     */
    public DataBaseInitializerHelper(final Activity activity, final DatabaseInitializerInterface databaseInitializerInterface) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The database is opened before the flag is read, so that an upgrade has set it.
                SQLiteDatabase db = ((MainActivity) activity).bazaWallpapera.vratiPokazivacNaBazu();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // A failed fill leaves the flag true, so the next start tries again. The finish
                // report is sent either way.
                if (prefs.getBoolean(KLJUC_BAZA_PRAZNA, true)) {
                    try {
                        FillDatabase(activity, db);
                        // Set only once FillDatabase has returned, which means the transaction has
                        // committed.
                        prefs.edit().putBoolean(KLJUC_BAZA_PRAZNA, false).apply();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "The wallpaper data could not be read", e);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        databaseInitializerInterface.DatabaseInitializerFinished();
                    }
                });
            }
        });
    }

    private static void FillDatabase(Activity activity, SQLiteDatabase db) throws Exception {
        InputStream in = activity.getAssets().open(DATA_FILE);
        // The \A delimiter makes next() return the whole file. An empty file throws
        // NoSuchElementException, which the caller logs.
        JSONArray wallpapers = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();

        // One transaction, so either every wallpaper is inserted or none is.
        db.beginTransaction();
        try {
            for (int i = 0; i < wallpapers.length(); i++) {
                JSONObject wallpaper = wallpapers.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = wallpaper.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value goes in as a string, and SQLite's column affinity converts it
                    // for numeric columns. A key that is not a column makes insertOrThrow throw
                    // and rolls back the whole fill.
                    values.put(key, wallpaper.getString(key));
                }
                db.insertOrThrow(DatabaseWallPaperObjekata.TABLE_WALLPAPER_I, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops the work that has not run yet and the pending report.
     */
    public void onDestroy() {
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface DatabaseInitializerInterface {
        public void DatabaseInitializerFinished();
    }
}
