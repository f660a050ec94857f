package app.utils;

import app.utils.document.DocumentNode;
import t3.utils.export.ExportFormat;

/**
 * Visits a node of a document tree and gives a result for it; as the program's document
 * converter it also gives the converter that writes documents in an export format.
 */
public interface NodeVisitor {

  Object visit(DocumentNode node);

  Converter getConverter(ExportFormat format);

  /** Writes a document as text in one format. */
  interface Converter {

    ConversionResult convert(DocumentNode document, ConversionOption option);
  }
}
