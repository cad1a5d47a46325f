/*
 * Holds one banner page's url, name and movie flag, all set once by the constructor; only the url
 * can be read back.
 */
package hz.wk.hntbk.data;

/**
 * One banner page: the image url.
 */
public class CustomData {
    private String url;
    private String name;
    private boolean movie;

    public CustomData(String url, String name, boolean movie) {
        this.url = url;
        this.name = name;
        this.movie = movie;
    }

    public String getUrl() {
        return url;
    }
}
