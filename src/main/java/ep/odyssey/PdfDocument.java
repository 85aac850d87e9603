package ep.odyssey;

import android.os.Build;

/** The PDF renderer of the reading screens. */
public final class PdfDocument {
    private PdfDocument() {
    }

    /** True where the platform has a PDF renderer (android.graphics.pdf, API 21 and up). */
    public static boolean isPDFSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
