package app.odyssey;

/** A handle to an issue's PDF document open in the reading engine, when the feed has one. */
public class PdfDocumentHandle {
}
