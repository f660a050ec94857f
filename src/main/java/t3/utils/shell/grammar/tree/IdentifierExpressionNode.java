package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * A bare identifier such as db.
 */
public class IdentifierExpressionNode extends SingleExpressionNode {

  public TerminalNode identifier() {
    return (TerminalNode) getChild(0);
  }
}
