/*
 * Carries one mutable long id, set at construction and changeable later.
 */
package whatsappstatus.helper;

public class SimpleEvent {
    private long id;

    public SimpleEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
