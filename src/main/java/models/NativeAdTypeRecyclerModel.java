package models;

/**
 * A native ad slot in the main list. The ad itself is found by the slot's position.
 */
public class NativeAdTypeRecyclerModel extends RecyclerItemModel {
}
