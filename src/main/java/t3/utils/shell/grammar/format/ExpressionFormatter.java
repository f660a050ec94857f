package t3.utils.shell.grammar.format;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bson.Document;
import org.bson.json.JsonMode;
import org.bson.json.JsonWriterSettings;

import t3.utils.error.EvaluationException;
import t3.utils.shell.eval.impl.ExpressionEvaluator;
import t3.utils.shell.grammar.tree.ExpressionStatementNode;
import t3.utils.shell.grammar.tree.SingleExpressionNode;
import t3.utils.shell.grammar.tree.TermNode;

/**
 * Formats shell expressions as the text of their evaluated values.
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
    final String json = new Document("v", value)
        .toJson(JsonWriterSettings.builder().outputMode(jsonMode ? JsonMode.RELAXED : JsonMode.SHELL).build());
    return json.substring(json.indexOf(':') + 1, json.length() - 1).trim();
  }
}
