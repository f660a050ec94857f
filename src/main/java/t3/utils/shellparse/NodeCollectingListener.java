/*
 * Records parse-tree rule nodes into a list the caller supplies as a tree walk enters them,
 * parents before their children. Exits, terminals and error nodes add nothing.
 */
package t3.utils.shellparse;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Adds every rule node it enters to the list, in depth-first order.
 */
public class NodeCollectingListener implements ParseTreeListener {

  /**
   * The caller's own list, not a copy, so entries show up there as the walk goes on.
   */
  private final List nodes;

  public NodeCollectingListener(List nodes) {
    this.nodes = nodes;
  }

  @Override
  public void enterEveryRule(ParserRuleContext ctx) {
    nodes.add(ctx);
  }

  @Override
  public void exitEveryRule(ParserRuleContext ctx) {
  }

  @Override
  public void visitTerminal(TerminalNode node) {
  }

  @Override
  public void visitErrorNode(ErrorNode node) {
  }
}
