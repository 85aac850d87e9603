package androidx.appcompat.widget;

/** The project's own helper that R8 placed in this package: an issue id as the text the issue clicks take. */
public final class m_2 {
    public static String j(Object id) {
        return String.valueOf(id);
    }
}
