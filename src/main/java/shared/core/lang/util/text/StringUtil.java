package shared.core.lang.util.text;

/**
 * Text helpers.
 */
public class StringUtil {

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
