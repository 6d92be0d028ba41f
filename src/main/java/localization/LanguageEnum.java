/*
 * Defines a fixed table of six selectable languages, each with a name, numeric id, display label
 * and language code. The table is built once in the static block, and ENUM_VALUES keeps the
 * entries in id order, so each entry's id equals its array index (0 to 5).
 */
package localization;

public final class LanguageEnum {
    public static final LanguageEnum[] ENUM_VALUES;
    public final String LANGUAGE;
    public final String LANGUAGE_CODE;
    public final int LANGUAGE_ID;
    public final String LANGUAGE_NAME;

    /**
     * The arguments go in the order name, id, label, code, which differs from the field
     * declarations. The static block relies on this order.
     */
    private LanguageEnum(String name, int id, String label, String code) {
        this.LANGUAGE_ID = id;
        this.LANGUAGE_NAME = name;
        this.LANGUAGE = label;
        this.LANGUAGE_CODE = code;
    }

    static {
        LanguageEnum languageEnum = new LanguageEnum("SYSTEM_LANG", 0, "System Language", "");
        LanguageEnum languageEnum2 = new LanguageEnum("English", 1, "English", "en");
        LanguageEnum languageEnum3 = new LanguageEnum("Arabic", 2, "Arabic", "ar");
        LanguageEnum languageEnum4 = new LanguageEnum("Portuguese", 3, "Portuguese", "pt");
        LanguageEnum languageEnum5 = new LanguageEnum("Hindi", 4, "Hindi", "hi");
        LanguageEnum languageEnum6 = new LanguageEnum("Indonasian", 5, "Indonasian", "in");
        ENUM_VALUES = new LanguageEnum[]{languageEnum, languageEnum2, languageEnum3, languageEnum4, languageEnum5, languageEnum6};
    }
}
