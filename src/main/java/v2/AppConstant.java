/*
 * Gathers shared constants: a launch-source key with its possible values, an archived flag, a
 * notification settings action string and a key for an attached-text flag.
 */
package v2;

public class AppConstant {

    /**
     * Launch source keys and values
     */
    public static final String PARAM_FROM = "PARAM_FROM";
    /**
     * Values stored under the PARAM_FROM key to tell the launch sources apart.
     */
    public static final String PARAM_FROM_CALLREDO_COOLEAR = "PARAM_FROM_CALLREDO_COOLEAR";
    public static final String PARAM_FROM_CALLREDO_CLEANER = "PARAM_FROM_CALLREDO_CLEANER";
    public static final String PARAM_FROM_CALLREDO_SU = "PARAM_FROM_CALLREDO_SU";
    public static final String PARAM_FROM_CALL_DORADO = "PARAM_FROM_CALL_DORADO";

    /**
     * Archived flag
     */
    public static final int FRAG_ARCHIVED = 1;



    /**
     * Notification constants
     */
    public static final String SETTINGS_ACTION = "com.appnextg.settings.notification.action";

    /**
     *  Key marking that text is attached
     */
    public static final String KEY_TEXT_ATTACHED = "isTextAttached";



}
