/*
 * One-method callback that reports an int position to its implementer.
 */
package whatsappstatus.listener;

public interface IFragmentCallback {
    void onCallLogSizeListener(int position);
}
