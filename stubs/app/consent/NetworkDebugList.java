// Stand-in for the caller-ID SDK's network log list (app.consent of the Calldorado SDK).
package app.consent;

import java.util.ArrayList;

public class NetworkDebugList extends ArrayList<NetworkModel> {

    /** The rows as plain text, one block per row, for the log e-mail. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (NetworkModel model : this) {
            text.append("Callback: ").append(model.getCallback()).append('\n');
            if (model.getNetworkInfo() != null) {
                text.append("Network info: ").append(model.getNetworkInfo()).append('\n');
            }
            if (model.getAdditionalInfo() != null) {
                text.append("Additional info: ").append(model.getAdditionalInfo()).append('\n');
            }
            text.append("Time: ").append(model.getTimestamp()).append("\n\n");
        }
        return text.toString();
    }
}
