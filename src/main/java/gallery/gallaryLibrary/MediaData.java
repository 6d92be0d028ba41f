package gallery.gallaryLibrary;

import java.io.Serializable;

/**
 * One media file of a gallery list: its path and name, its date as epoch milliseconds in a
 * string, its formatted size, and whether it is checked in selection mode.
 */
public class MediaData implements Serializable {
    private int key_id;
    private String name;
    private String path;
    private String fileSize;
    private String date;
    private String tag;
    private boolean checked;

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
