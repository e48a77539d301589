/*
 * A list item for one wallpaper: plain fields with getters and setters, no checks, and every field
 * null until it is set. List rows load the low resolution link and the opened wallpaper view loads
 * the high resolution one. Both show the name, author and licence name as text; the author and
 * licence links are kept here for the author and licence taps.
 */
package models;

public class WallpaperRecyclerModel extends RecyclerItemModel {

    private String imageName;
    private String imageAuthor;
    private String imageAuthorLink;
    private String licenceName;
    private String imageLicenceLink;
    private String imageLowResolutionLink;
    private String imageHighResolutionLink;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageAuthor() {
        return imageAuthor;
    }

    public void setImageAuthor(String imageAuthor) {
        this.imageAuthor = imageAuthor;
    }

    public String getImageAuthorLink() {
        return imageAuthorLink;
    }

    public void setImageAuthorLink(String imageAuthorLink) {
        this.imageAuthorLink = imageAuthorLink;
    }

    public String getLicenceName() {
        return licenceName;
    }

    public void setLicenceName(String licenceName) {
        this.licenceName = licenceName;
    }

    public String getImageLicenceLink() {
        return imageLicenceLink;
    }

    public void setImageLicenceLink(String imageLicenceLink) {
        this.imageLicenceLink = imageLicenceLink;
    }

    public String getImageLowResolutionLink() {
        return imageLowResolutionLink;
    }

    public void setImageLowResolutionLink(String imageLowResolutionLink) {
        this.imageLowResolutionLink = imageLowResolutionLink;
    }

    public String getImageHighResolutionLink() {
        return imageHighResolutionLink;
    }

    public void setImageHighResolutionLink(String imageHighResolutionLink) {
        this.imageHighResolutionLink = imageHighResolutionLink;
    }
}
