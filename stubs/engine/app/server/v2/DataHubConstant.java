/*
 * Stand-in for the ad engine's launch counter (engine.app.server.v2), which no registry serves:
 * EngineAppApplication sets it at each start.
 */
package engine.app.server.v2;

public class DataHubConstant {
    public static int APP_LAUNCH_COUNT = 0;
}
