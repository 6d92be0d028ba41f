/*
 * Empty class with no fields, so an instance carries meaning by its type alone.
 */
package whatsappstatus.pojo;

public class MessageEvent {
}
