package t3.utils.shell.grammar.format;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.utils.WriteMode;
import t3.utils.error.EvaluationException;
import t3.utils.json.writer.WriterFactory;
import t3.utils.shell.eval.impl.ExpressionEvaluator;
import t3.utils.shell.grammar.tree.ExpressionStatementNode;
import t3.utils.shell.grammar.tree.SingleExpressionNode;
import t3.utils.shell.grammar.tree.TermNode;

/**
 * Formats shell expressions as the text of their evaluated values, written by the default
 * (shell) writer or, in JSON mode, as one line of relaxed extended JSON.
 */
public class ExpressionFormatter {

  public static String formatTerm(TermNode termNode) throws EvaluationException {
    return format(termNode.value(), false);
  }

  /**
   * The statement's comma separated values, in shell form or, with jsonMode, as JSON.
   */
  public static String formatExpression(ExpressionStatementNode expressionNode, boolean jsonMode)
      throws EvaluationException {
    final List<String> texts = new ArrayList<>();
    for (SingleExpressionNode expression : expressionNode.expressionSequence().expressionAtom().expressionList().expressions()) {
      texts.add(format(expression, jsonMode));
    }
    return String.join(", ", texts);
  }

  private static String format(SingleExpressionNode expression, boolean jsonMode) throws EvaluationException {
    final Object value = new ExpressionEvaluator().evaluate(expression, new HashSet<>());
    final StringBuilder builder = new StringBuilder();
    (jsonMode ? WriterFactory.createCompactWriter(false) : WriterFactory.createDefaultWriter()).write(value, builder, WriteMode.NONE);
    return builder.toString();
  }
}
