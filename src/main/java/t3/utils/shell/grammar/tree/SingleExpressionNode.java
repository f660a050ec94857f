package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Base of the parse-tree nodes that stand for one expression.
 */
public abstract class SingleExpressionNode extends ParserRuleContext {
}
