/*
 * Holds one stored wallpaper as public fields with no behaviour; the database code fills and reads
 * it.
 */
package database;

/**
 * One row of DatabaseWallPaperObjekata's wallpaper table.
 */
public class WallpaperObjekatClass {
    /**
     * The row's own id in the table, unlike jedinstvenIdWallpapera, which is held as a string.
     */
    public int idUbazi;
    public String link_na_sliku;
    public String autorSlike;
    public String putanjaExternaMemorija_priview;
    public String putanjaExternaMemorija_full_size;
    public boolean favorit;
    public int indeksUNizuSvihSlika;
    public boolean skinuta;
    public String sajtAutora;
    public String licenca;
    public String imeSlike;
    public String link_na_sliku_priview;
    public boolean skinutPriview;
    public String jedinstvenIdWallpapera;
    public String licenca_image_id;
    public String link_na_licencu;
}
