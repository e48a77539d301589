/*
 * Fetches and stores the developer term for the more apps search. ProveriTerminZaMoreAppsPoPotrebi
 * starts the background fetch when the stored time is older than TERM_VALIDITY, and
 * VratiTerminZaPretragu returns the stored term or the default. As an AsyncTask, each instance can
 * be executed only once, so every check needs a new instance.
 */
package helper;

import EntryData.EntryData_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Keeps the developer term of the store's more apps page. The term is fetched from
 * EntryData_2.MORE_APPS_TERM_URL in the background when the stored one is older than a day.
 */
public class MoreAppsHelper extends AsyncTask<Void, Void, Void> {

    private static final String PREFERENCES = "more_apps";
    private static final String KEY_TERM = "termin";
    private static final String KEY_TIME = "vreme_termina";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long TERM_VALIDITY = 24 * 60 * 60 * 1000;

    private final SharedPreferences prefs;

    public MoreAppsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void ProveriTerminZaMoreAppsPoPotrebi() {
        // With no stored time the default is 0, so the age is the whole current time, far above
        // one day, and the first check always fetches.
        if (System.currentTimeMillis() - prefs.getLong(KEY_TIME, 0) > TERM_VALIDITY)
            execute();
    }

    public String VratiTerminZaPretragu() {
        return prefs.getString(KEY_TERM, EntryData_2.MORE_APPS_DEFAULT_TERM);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(EntryData_2.MORE_APPS_TERM_URL).openStream(), "UTF-8"));
            String term = reader.readLine();
            reader.close();
            // Only the first line is kept, trimmed. The term and its time are written together, so
            // an empty or missing line leaves both unchanged and the next check fetches again.
            if (term != null && !term.trim().isEmpty())
                prefs.edit().putString(KEY_TERM, term.trim()).putLong(KEY_TIME, System.currentTimeMillis()).apply();
        } catch (Exception e) {
            // The stored term stays.
            Log.i("more_apps_log", "The more apps term could not be fetched: " + e);
        }
        return null;
    }
}
