package engine;

/**
 * Holder of the push deep-link mapping (the click_type / click_value pair that the launch screen
 * forwards to the dashboard).
 */
public class AppMapperConstant {
    private static AppMapperConstant instance;

    public static AppMapperConstant getInstance() {
        if (instance == null) {
            instance = new AppMapperConstant();
        }
        return instance;
    }
}
