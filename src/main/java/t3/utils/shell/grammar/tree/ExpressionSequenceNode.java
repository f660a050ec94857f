package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * The expression sequence of a statement.
 */
public class ExpressionSequenceNode extends ParserRuleContext {

  public ExpressionAtomNode expressionAtom() {
    return getRuleContext(ExpressionAtomNode.class, 0);
  }
}
