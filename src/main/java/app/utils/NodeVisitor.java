package app.utils;

import app.utils.document.DocumentNode;

/**
 * Visits a node of a document tree and gives a result for it.
 */
public interface NodeVisitor {

  Object visit(DocumentNode node);
}
