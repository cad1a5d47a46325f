/*
 * greenDAO entity holding one piece of text, keyed by an auto-incremented Long.
 */
package hz.wk.hntbk.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity of a local note; NoteDao maps it to table NOTE.
 */
@Entity
public class Note {
    /**
     * The key is a Long rather than a long so that a new note can have no id until the insert
     * assigns one.
     */
    @Id(autoincrement = true)
    private Long id;
    private String text;

    public Note(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Note() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
