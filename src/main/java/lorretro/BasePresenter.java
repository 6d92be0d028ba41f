/*
 * Contract for presenters, whose start method begins work with a Context.
 */
package lorretro;

import android.content.Context;

public interface BasePresenter {
    void start(Context context);
}
