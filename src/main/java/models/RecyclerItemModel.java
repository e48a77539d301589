package models;

/**
 * An item of the main list: a wallpaper or a native ad slot.
 */
public abstract class RecyclerItemModel {
}
