/*
 * Gives typed access to the arguments of a call, each a TermNode child, in source order.
 */
package t3.utils.shell.grammar.tree;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * The parenthesised arguments of a call.
 */
public class ArgumentsNode extends ParserRuleContext {

  public List<TermNode> arguments() {
    return getRuleContexts(TermNode.class);
  }

  /**
   * Null when i is past the last argument.
   */
  public TermNode argument(int i) {
    return getRuleContext(TermNode.class, i);
  }
}
