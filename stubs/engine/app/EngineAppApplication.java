/* Stand-in for the ad engine's Application base class (engine.app), which no registry serves. */
package engine.app;

import android.app.Application;

public class EngineAppApplication extends Application {
}
