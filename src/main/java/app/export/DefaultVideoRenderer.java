/*
 * Declares a final exporter type that adds nothing to GLVideoExporter.
 */
package app.export;

public final class DefaultVideoRenderer extends GLVideoExporter {
}
