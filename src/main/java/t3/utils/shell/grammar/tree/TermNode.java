package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * One argument of a call.
 */
public class TermNode extends ParserRuleContext {

  public SingleExpressionNode value() {
    return getRuleContext(SingleExpressionNode.class, 0);
  }
}
