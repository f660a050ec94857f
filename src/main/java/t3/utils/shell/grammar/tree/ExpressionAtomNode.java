package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Holds the comma separated expressions of a sequence.
 */
public class ExpressionAtomNode extends ParserRuleContext {

  public ExpressionListNode expressionList() {
    return getRuleContext(ExpressionListNode.class, 0);
  }
}
