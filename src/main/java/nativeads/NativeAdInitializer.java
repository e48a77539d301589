/*
 * Pairs a list position with an ad unit ID string; the model looks up the ID for its position from
 * these pairs.
 */
package nativeads;

public class NativeAdInitializer {

   int positionInList;
   String nativeAD_ID;

    public NativeAdInitializer(int positionInList, String nativeAD_ID) {
        this.positionInList = positionInList;
        this.nativeAD_ID = nativeAD_ID;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public String getNativeAD_ID() {
        return nativeAD_ID;
    }
}
