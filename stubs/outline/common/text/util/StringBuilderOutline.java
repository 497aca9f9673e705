package outline.common.text.util;

/** Stand-in for a text helper: starts a StringBuilder with the given text. */
public class StringBuilderOutline {
    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }
}
