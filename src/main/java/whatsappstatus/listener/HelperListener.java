/*
 * Receives the list a helper built. Both file helpers call it on the main thread.
 */
package whatsappstatus.listener;

import java.io.File;
import java.util.ArrayList;

public interface HelperListener {
    void onHelperFinished(ArrayList<File> files);
}
