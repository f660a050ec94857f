/*
 * Reads the indexed expression and the bracketed index list from this node's children.
 */
package t3.utils.shell.grammar.tree;

/**
 * Index access indexedObject[indexExpressions].
 */
public class MemberIndexExpressionNode extends SingleExpressionNode {

  /**
   * Index expressions sit inside the ExpressionListNode, so only the indexed object is found here.
   */
  public SingleExpressionNode indexedObject() {
    return getRuleContext(SingleExpressionNode.class, 0);
  }

  public ExpressionListNode indexExpressions() {
    return getRuleContext(ExpressionListNode.class, 0);
  }
}
