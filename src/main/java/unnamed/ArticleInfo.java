/*
 * Mutable holder for one article's title, author, link, date and summary, all kept as plain
 * strings with matching getters and setters; nothing is validated or parsed, so a date is returned
 * exactly as it was set.
 */
package unnamed;

public class ArticleInfo {

    private String title;
    private String author;
    private String link;
    private String date;
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
