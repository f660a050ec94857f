package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * One key: value pair of an object literal; the key is the first child, an identifier, string
 * or number token.
 */
public class PropertyNode extends ParserRuleContext {

  public String key() {
    return getChild(0).getText();
  }

  public SingleExpressionNode value() {
    return getRuleContext(SingleExpressionNode.class, 0);
  }
}
