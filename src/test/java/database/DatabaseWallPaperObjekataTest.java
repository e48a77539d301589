/*
 * Checks DatabaseWallPaperObjekata against a Robolectric application context. Rows go in directly
 * through the handle that vratiPokazivacNaBazu returns, then the setters and queries are checked
 * against them. No activity runs here, so the table holds only the rows each test inserts itself,
 * and the counts below depend on that.
 */
package database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseWallPaperObjekataTest {

    private DatabaseWallPaperObjekata baza;

    /**
     * Inserts one row with the given name and author and all three flag columns set to the string
     * "0". It returns the row id from SQLiteDatabase.insert, which is -1 if the insert fails, and
     * the tests pass these ids to the setters.
     */
    private long insert(String name, String author) {
        ContentValues values = new ContentValues();
        values.put(DatabaseWallPaperObjekata.KEY_IME_SLIKE, name);
        values.put(DatabaseWallPaperObjekata.KEY_AUTOR_SLIKE, author);
        values.put(DatabaseWallPaperObjekata.KEY_FAVORIT, "0");
        values.put(DatabaseWallPaperObjekata.KEY_DOWNLOAD_OVAN, "0");
        values.put(DatabaseWallPaperObjekata.KEY_DOWNLOAD_OVAN_PRIVIEW_WALPAPER, "0");
        return baza.vratiPokazivacNaBazu().insert(DatabaseWallPaperObjekata.TABLE_WALLPAPER_I, null, values);
    }

    /**
     * Collects imeSlike of each result in list order, so a query's result can be compared with
     * assertArrayEquals.
     */
    private static String[] names(ArrayList<WallpaperObjekatClass> wallpapers) {
        String[] names = new String[wallpapers.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = wallpapers.get(i).imeSlike;
        return names;
    }

    @Before
    public void setUp() {
        baza = new DatabaseWallPaperObjekata(RuntimeEnvironment.getApplication());
    }

    @Test
    public void flagsReadAsStoredAndSelectFavouritesAndDownloaded() {
        long sky = insert("Sky", "Ana");
        long cake = insert("Cake", "Marko");
        insert("Candles", "Ana");

        // Each setter returns whether it changed a row: id 999 was never inserted, so setFavorite
        // on it gives false.
        assertTrue(baza.setFavorite(sky, true));
        assertTrue(baza.setDownloadovan(cake, true));
        assertTrue(baza.setDownloadovanPriview(cake, true));
        assertTrue(baza.setLinkNaSliku(cake, "file:///cake.png"));
        assertTrue(baza.setLinkNaPriviewSliku(cake, "file:///cake_preview.png"));
        assertFalse(baza.setFavorite(999, true));

        // Only Sky is marked favourite and only Cake downloaded, so each query returns exactly one
        // row; Candles, with no flag set, appears in neither.
        assertArrayEquals(new String[]{"Sky"}, names(baza.vratiSveFavorite()));
        assertArrayEquals(new String[]{"Cake"}, names(baza.vratiSveDownloadovane()));
        // The id is cast because vratiWallpaperSaId_jem takes an int; favorit stays false because
        // only Sky was marked.
        WallpaperObjekatClass read = baza.vratiWallpaperSaId_jem((int) cake);
        assertEquals("Marko", read.autorSlike);
        assertFalse(read.favorit);
        assertTrue(read.skinuta && read.skinutPriview);
        assertEquals("file:///cake.png", read.link_na_sliku);
        assertEquals("file:///cake_preview.png", read.link_na_sliku_priview);

        baza.setFavorite(sky, false);
        assertEquals(0, baza.vratiSveFavorite().size());
        // For an id with no row the method still returns an object, one whose imeSlike is null, so
        // this read does not throw.
        assertNull(baza.vratiWallpaperSaId_jem(999).imeSlike);
        // Ana owns two rows but is listed once.
        assertArrayEquals(new String[]{"Ana", "Marko"}, baza.vratiRazliciteAutore().toArray());
    }

    @Test
    public void deleteAllEmptiesAndUpgradeDropsTheRowsAndFlagsTheDatabaseEmpty() {
        insert("Sky", "Ana");
        // izbrisiSveWallpapere empties the table.
        baza.izbrisiSveWallpapere();
        assertEquals(0, baza.vratiSveWallpaper_e().size());

        insert("Sky", "Ana");
        // The flag is cleared first, so the assertion below can pass only if onUpgrade sets it
        // back to true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KLJUC_BAZA_PRAZNA", false).commit();
        // onUpgrade is called directly on the open handle with versions 3 to 4; the row inserted
        // just before is gone afterwards.
        baza.onUpgrade(baza.vratiPokazivacNaBazu(), 3, 4);
        assertEquals(0, baza.vratiSveWallpaper_e().size());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("KLJUC_BAZA_PRAZNA", false));
    }
}
