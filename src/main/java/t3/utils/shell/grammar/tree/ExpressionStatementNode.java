package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Root of a parsed shell statement.
 */
public class ExpressionStatementNode extends ParserRuleContext {

  public ExpressionSequenceNode expressionSequence() {
    return getRuleContext(ExpressionSequenceNode.class, 0);
  }
}
