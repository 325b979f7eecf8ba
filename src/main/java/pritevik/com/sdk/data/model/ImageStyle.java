package pritevik.com.sdk.data.model;

/**
 * Big-picture notification content: the image URL, its title and summary.
 */
public class ImageStyle {

    public String img;
    public String title;
    public String summary;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
