package a.a.a.a.text;

/** Stand-in for a text helper: each method starts a StringBuilder with the given text. */
public class JsonUtils {
    public static StringBuilder padString(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder prefixedText(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder withSpace(String s) {
        return new StringBuilder(s);
    }
}
