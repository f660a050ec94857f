/*
 * Reads the target expression and the name after the dot from this node's children.
 */
package t3.utils.shell.grammar.tree;

/**
 * Member access target.memberName.
 */
public class MemberDotExpressionNode extends SingleExpressionNode {

  public SingleExpressionNode target() {
    return getRuleContext(SingleExpressionNode.class, 0);
  }

  public IdentifierNameNode memberName() {
    return getRuleContext(IdentifierNameNode.class, 0);
  }
}
