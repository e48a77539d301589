/*
 * Keeps a local SQLite table of wallpaper records and turns its rows into WallpaperObjekatClass
 * objects. Readers return all rows, only favourites, only downloaded ones, a single row by id, or
 * the distinct author names. Each reader converts the three flag columns from stored "0"/"1" text
 * into booleans. Setters change one column of one row by id through the helper's writable
 * database. When the schema version rises, the table is dropped and rebuilt, and a shared
 * preference records that it is now empty.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Column constants are public so that callers building ContentValues for inserts use the same
 * names as the schema created below.
 */
public class DatabaseWallPaperObjekata extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "baza_wallpaper_i";
    // Wallpaper table name
    public static final String TABLE_WALLPAPER_I = "tabela_wallpaper_objekata";
    // Wallpaper table column names

    public static final String KEY_LINK_NA_SLIKU = "link_na_sliku";
    public static final String KEY_AUTOR_SLIKE = "autor_slike";
    public static final String KEY_ID = "id";
    public static final String KEY_PUTANJA_EX_MEM_PRIEVIEW = "putanja_preview";
    public static final String KEY_PUTANJA_EX_MEM_FULL_SIZE = "putanja_full_size";
    public static final String KEY_FAVORIT = "favorit_wallpaper";
    public static final String KEY_INDEKS_U_NIZU_SVIH_SLIKA = "indeks_u_glavnom_nizu";
    public static final String KEY_DOWNLOAD_OVAN = "DOWNLOADOVAN_WALLPAPER";
    public static final String KEY_SAJT_AUTORA= "sajt_autora";
    public static final String KEY_LICENCA= "licenca";
    public static final String KEY_IME_SLIKE= "ime_slike";
    public static final String KEY_LINK_NA_SLIKU_PRIVIEW= "link_na_sliku_priview";
    public static final String KEY_DOWNLOAD_OVAN_PRIVIEW_WALPAPER= "DOWNLOADOVAN_PRIVIEW_WALLPAPER";
    public static final String KEY_JEDINSTVEN_ID_WALLPAPER_A= "KEY_JEDINSTVEN_ID_WALLPAPER_A";
    public static final String KEY_LICENCA_IMG_ID= "KEY_LICENCA_IMG_ID";
    public static final String KEY_LINK_NA_LICENCU= "KEY_LINK_NA_LICENCU";

    private static  final  String specijalniKarakter = "JanePlaceholder" ;

    /**
     * Held so that onUpgrade can reach the default SharedPreferences, which needs a Context.
     */
    private Context context;


    public DatabaseWallPaperObjekata(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the positional indexes 0 to 15 that every reader uses with
        // SELECT *, so adding or moving a column means updating all four row mappings. The three
        // flag columns are TEXT holding "0" or "1", and the index column is INTEGER.
        String CREATE_WALLPAPER_TABLE = "CREATE TABLE " + TABLE_WALLPAPER_I + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_LINK_NA_SLIKU + " TEXT,"
                + KEY_AUTOR_SLIKE + " TEXT," + KEY_PUTANJA_EX_MEM_PRIEVIEW + " TEXT," + KEY_PUTANJA_EX_MEM_FULL_SIZE + " TEXT," + KEY_FAVORIT +
                " TEXT," + KEY_INDEKS_U_NIZU_SVIH_SLIKA + " INTEGER," + KEY_DOWNLOAD_OVAN + " TEXT," + KEY_SAJT_AUTORA + " TEXT," +
                KEY_LICENCA + " TEXT," + KEY_IME_SLIKE + " TEXT," + KEY_LINK_NA_SLIKU_PRIVIEW + " TEXT," + KEY_DOWNLOAD_OVAN_PRIVIEW_WALPAPER
                + " TEXT," + KEY_JEDINSTVEN_ID_WALLPAPER_A + " TEXT," + KEY_LICENCA_IMG_ID + " TEXT," +KEY_LINK_NA_LICENCU +" TEXT)";

        db.execSQL(CREATE_WALLPAPER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed and mark the database as empty
        Log.i("provera", "Prolazi ovde u bazi");
        // SQLiteOpenHelper calls onUpgrade only when the stored version is below DATABASE_VERSION,
        // so on framework calls this branch always runs. The preference is written before the drop
        // so that the rest of the app can learn the table no longer holds data.
        if(newVersion>oldVersion){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putBoolean("KLJUC_BAZA_PRAZNA", true).apply();
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER_I);
        }


        // Create tables again
        onCreate(db);
    }

    /**
     * Every setter gets its database here. The helper keeps the opened database and hands back the
     * same one on later calls unless it was closed.
     */
    public SQLiteDatabase vratiPokazivacNaBazu(){ return this.getWritableDatabase(); }

    // Getting all wallpapers
    public ArrayList<WallpaperObjekatClass> vratiSveWallpaper_e() {
        // The list stays empty, never null, when the table has no rows, because moveToFirst then
        // returns false and the loop is skipped.
        ArrayList<WallpaperObjekatClass> elementList = new ArrayList<WallpaperObjekatClass>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_WALLPAPER_I;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                WallpaperObjekatClass element = new WallpaperObjekatClass();
                // Values are read by position, so index 0 is the id and index 15 the licence link,
                // matching the column order in onCreate.
                element.idUbazi = (cursor.getInt(0));
                element.link_na_sliku=cursor.getString(1);
                element.autorSlike=cursor.getString(2);
                element.putanjaExternaMemorija_priview=cursor.getString(3);
                element.putanjaExternaMemorija_full_size=cursor.getString(4);

                // Any value except exactly "0" counts as true, so "1" makes a favourite. The
                // column must be non-null, because equals is called on the returned string.
                if(cursor.getString(5).equals(("0"))){
                    element.favorit = false;
                } else{
                    element.favorit = true;
                }

                // Read with getInt because this column was declared INTEGER.
                element.indeksUNizuSvihSlika=cursor.getInt(6);

                // Full-size download flag, with the same "0" means false rule as the favourite
                // flag.
                if(cursor.getString(7).equals(("0"))){
                    element.skinuta = false;
                } else{
                    element.skinuta = true;
                }

                element.sajtAutora=cursor.getString(8);
                element.licenca = cursor.getString(9);
                element.imeSlike = cursor.getString(10);
                element.link_na_sliku_priview = cursor.getString(11);
                // Preview download flag, mapped to skinutPriview by the same rule.
                if(cursor.getString(12).equals(("0"))){
                    element.skinutPriview = false;
                } else{
                    element.skinutPriview = true;
                }

                element.jedinstvenIdWallpapera = cursor.getString(13);
                element.licenca_image_id=cursor.getString(14);
                element.link_na_licencu=cursor.getString(15);

                elementList.add(element);
            } while (cursor.moveToNext());
        }
        // Closing the cursor releases its rows. The database itself stays open for the next call.
        cursor.close();
        // return element list
        return elementList;
    }

    public ArrayList<String> vratiRazliciteAutore() {

        ArrayList<String> razlicitiAutori = new ArrayList<String>();
        // Select distinct authors
        String selectQuery = "SELECT DISTINCT " + KEY_AUTOR_SLIKE + " FROM " + TABLE_WALLPAPER_I;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Column 0 here is the author, because this query selects only that column.
                String autor = cursor.getString(0);

                razlicitiAutori.add(autor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return author list
        return razlicitiAutori;
    }

    public void izbrisiSveWallpapere() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row but keeps the table. Unlike the other methods,
        // this one then closes the database, and the next getWritableDatabase call opens it again.
        db.delete(TABLE_WALLPAPER_I, null, null);
        db.close();
    }

    public WallpaperObjekatClass vratiWallpaperSaId_jem(int id_aplikacije){
        // Built before the query, so the caller gets a default object rather than null when no row
        // has this id.
        WallpaperObjekatClass element = new WallpaperObjekatClass();

        SQLiteDatabase db = this.getWritableDatabase();
        // The id is passed as a bound argument, so for id 5 the query runs with "5" in place of
        // the question mark.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_WALLPAPER_I
                        + " WHERE " + KEY_ID + "=?",
                new String[] { String.valueOf(id_aplikacije) });

        // fill the element from the matching row
        if (cursor.moveToFirst()) {
            // KEY_ID is the primary key, so at most one row matches and this body runs once or not
            // at all.
            do {

                element.idUbazi = (cursor.getInt(0));
                element.link_na_sliku=cursor.getString(1);
                element.autorSlike=cursor.getString(2);
                element.putanjaExternaMemorija_priview=cursor.getString(3);
                element.putanjaExternaMemorija_full_size=cursor.getString(4);

                // The same non-null "0"/"1" flag rule as the full-table reader applies to all
                // three flags here.
                if(cursor.getString(5).equals(("0"))){
                    element.favorit = false;
                } else{
                    element.favorit = true;
                }

                element.indeksUNizuSvihSlika=cursor.getInt(6);

                if(cursor.getString(7).equals(("0"))){
                    element.skinuta = false;
                } else{
                    element.skinuta = true;
                }

                element.sajtAutora=cursor.getString(8);
                element.licenca = cursor.getString(9);
                element.imeSlike = cursor.getString(10);
                element.link_na_sliku_priview = cursor.getString(11);
                if(cursor.getString(12).equals(("0"))){
                    element.skinutPriview = false;
                } else{
                    element.skinutPriview = true;
                }

                element.jedinstvenIdWallpapera =cursor.getString(13);
                element.licenca_image_id=cursor.getString(14);
                element.link_na_licencu=cursor.getString(15);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not a row was found, and the database is left open.
        cursor.close();

        return  element;
    }

    public ArrayList<WallpaperObjekatClass> vratiSveFavorite() {
        ArrayList<WallpaperObjekatClass> elementList = new ArrayList<WallpaperObjekatClass>();
        // Select favorite wallpapers
        String selectQuery = "SELECT  * FROM " + TABLE_WALLPAPER_I + " where "+KEY_FAVORIT+"=1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                WallpaperObjekatClass element = new WallpaperObjekatClass();
                // The row mapping is the same as in vratiSveWallpaper_e, so a change to the schema
                // must be copied here as well.
                element.idUbazi = (cursor.getInt(0));
                element.link_na_sliku=cursor.getString(1);
                element.autorSlike=cursor.getString(2);
                element.putanjaExternaMemorija_priview=cursor.getString(3);
                element.putanjaExternaMemorija_full_size=cursor.getString(4);

                // In these results the favourite flag always reads "1", so this branch always
                // yields true.
                if(cursor.getString(5).equals(("0"))){
                    element.favorit = false;
                } else{
                    element.favorit = true;
                }

                element.indeksUNizuSvihSlika=cursor.getInt(6);

                if(cursor.getString(7).equals(("0"))){
                    element.skinuta = false;
                } else{
                    element.skinuta = true;
                }

                element.sajtAutora=cursor.getString(8);
                element.licenca = cursor.getString(9);
                element.imeSlike = cursor.getString(10);
                element.link_na_sliku_priview = cursor.getString(11);
                if(cursor.getString(12).equals(("0"))){
                    element.skinutPriview = false;
                } else{
                    element.skinutPriview = true;
                }

                element.jedinstvenIdWallpapera = cursor.getString(13);
                element.licenca_image_id=cursor.getString(14);
                element.link_na_licencu=cursor.getString(15);

                elementList.add(element);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return element list
        return elementList;
    }

    public ArrayList<WallpaperObjekatClass> vratiSveDownloadovane() {
        ArrayList<WallpaperObjekatClass> elementList = new ArrayList<WallpaperObjekatClass>();
        // Select downloaded wallpapers
        String selectQuery = "SELECT  * FROM " + TABLE_WALLPAPER_I + " where "+KEY_DOWNLOAD_OVAN+"=1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                WallpaperObjekatClass element = new WallpaperObjekatClass();
                // The same positional mapping as the other readers, so it depends on the column
                // order fixed in onCreate.
                element.idUbazi = (cursor.getInt(0));
                element.link_na_sliku=cursor.getString(1);
                element.autorSlike=cursor.getString(2);
                element.putanjaExternaMemorija_priview=cursor.getString(3);
                element.putanjaExternaMemorija_full_size=cursor.getString(4);

                if(cursor.getString(5).equals(("0"))){
                    element.favorit = false;
                } else{
                    element.favorit = true;
                }

                element.indeksUNizuSvihSlika=cursor.getInt(6);

                if(cursor.getString(7).equals(("0"))){
                    element.skinuta = false;
                } else{
                    element.skinuta = true;
                }

                element.sajtAutora=cursor.getString(8);
                element.licenca = cursor.getString(9);
                element.imeSlike = cursor.getString(10);
                element.link_na_sliku_priview = cursor.getString(11);
                if(cursor.getString(12).equals(("0"))){
                    element.skinutPriview = false;
                } else{
                    element.skinutPriview = true;
                }

                element.jedinstvenIdWallpapera = cursor.getString(13);
                element.licenca_image_id=cursor.getString(14);
                element.link_na_licencu=cursor.getString(15);

                elementList.add(element);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return element list
        return elementList;
    }

    public boolean setFavorite(long rowId, boolean value) {
        ContentValues args = new ContentValues();
        // The flag is stored as text to match the readers, which treat anything other than "0" as
        // true.
        if(value){
            args.put(KEY_FAVORIT, "1");
        }else{
            args.put(KEY_FAVORIT, "0");
        }

        // The id is joined into the where clause, so rowId 7 builds "id=7". update returns the
        // count of changed rows, so the result is false when no row has this id.
        return vratiPokazivacNaBazu().update(TABLE_WALLPAPER_I, args, KEY_ID + "=" + rowId, null) > 0;
    }

    public boolean setLinkNaSliku(long rowId, String value) {
        ContentValues args = new ContentValues();
        // A null value is stored as SQL NULL, and the reader then hands it back as a null
        // link_na_sliku.
        args.put(KEY_LINK_NA_SLIKU, value);

        // Returns true only if a row with this id existed and was updated.
        return vratiPokazivacNaBazu().update(TABLE_WALLPAPER_I, args, KEY_ID + "=" + rowId, null) > 0;
    }

    public boolean setLinkNaPriviewSliku(long rowId, String value) {
        ContentValues args = new ContentValues();
        // Writes the preview link column, index 11, which readers load into link_na_sliku_priview.
        args.put(KEY_LINK_NA_SLIKU_PRIVIEW, value);

        return vratiPokazivacNaBazu().update(TABLE_WALLPAPER_I, args, KEY_ID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the full-size flag that readers load into skinuta and that vratiSveDownloadovane
     * filters on.
     */
    public boolean setDownloadovan(long rowId, boolean value) {
        ContentValues args = new ContentValues();
        if(value){
            args.put(KEY_DOWNLOAD_OVAN, "1");
        }else{
            args.put(KEY_DOWNLOAD_OVAN, "0");
        }

        return vratiPokazivacNaBazu().update(TABLE_WALLPAPER_I, args, KEY_ID + "=" + rowId, null) > 0;
    }

    /**
     * Sets the preview flag that readers load into skinutPriview. No query in this class filters
     * on it.
     */
    public boolean setDownloadovanPriview(long rowId, boolean value) {
        ContentValues args = new ContentValues();
        if(value){
            args.put(KEY_DOWNLOAD_OVAN_PRIVIEW_WALPAPER, "1");
        }else{
            args.put(KEY_DOWNLOAD_OVAN_PRIVIEW_WALPAPER, "0");
        }

        // As with the other setters, the result is false when rowId matches no row.
        return vratiPokazivacNaBazu().update(TABLE_WALLPAPER_I, args, KEY_ID + "=" + rowId, null) > 0;
    }
}
