package t3.utils.shell.grammar.tree;

import java.util.List;

/**
 * An object literal {key: value, ...}.
 */
public class ObjectLiteralNode extends SingleExpressionNode {

  public List<PropertyNode> properties() {
    return getRuleContexts(PropertyNode.class);
  }
}
