package t3.utils.shell.eval.impl;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.apache.commons.math3.util.Pair;
import org.bson.BsonDocument;
import org.bson.Document;

import com.mongodb.DBRef;

import app.utils.StringHelper;
import app.utils.StyleUtil;
import app.utils.document.DocumentField;
import t3.utils.error.EvaluationException;
import t3.utils.mongo.DocumentUtils;
import t3.utils.shell.grammar.ShellParser;
import t3.utils.shell.grammar.tree.AdditiveExpressionNode;
import t3.utils.shell.grammar.tree.ArgumentsExpressionNode;
import t3.utils.shell.grammar.tree.ArrayLiteralNode;
import t3.utils.shell.grammar.tree.ExpressionListNode;
import t3.utils.shell.grammar.tree.IdentifierExpressionNode;
import t3.utils.shell.grammar.tree.LiteralExpressionNode;
import t3.utils.shell.grammar.tree.NewExpressionNode;
import t3.utils.shell.grammar.tree.ObjectLiteralNode;
import t3.utils.shell.grammar.tree.PropertyNode;
import t3.utils.shell.grammar.tree.SingleExpressionNode;
import t3.utils.shell.grammar.tree.TermNode;
import t3.utils.shell.grammar.tree.UnaryMinusExpressionNode;

/**
 * Evaluates shell values: literals, documents, arrays, + and -, and the shell's value
 * constructors. bson's JSON reader reads the literals and the constructors it knows; DBRef is
 * made here and its collection recorded as referenced.
 */
public class ExpressionEvaluator {

  /**
   * The identifiers and constructors bson's JSON reader reads.
   */
  private static final Set<String> readerForms = Set.of("ObjectId", "ISODate", "Date", "NumberInt", "NumberLong",
      "NumberDecimal", "Timestamp", "BinData", "HexData", "UUID", "RegExp", "DBPointer", "MinKey", "MaxKey",
      "undefined", "NaN", "Infinity");


  /**
   * Evaluates a document literal into a document tree. Returns the collections its DBRef values
   * name and the tree, marked read-only and expanded as asked.
   */
  public Pair<Set<String>, DocumentField> evaluate(String text, boolean readOnly, boolean expanded)
      throws EvaluationException {
    final ExpressionListNode expressions = ShellParser.parse(text).expressionSequence().expressionAtom().expressionList();
    if (expressions.expressions().size() != 1 || !(expressions.expression(0) instanceof ObjectLiteralNode)) {
      throw new EvaluationException("Not a document: " + text);
    }
    final Set<String> references = new LinkedHashSet<>();
    final Document document = (Document) evaluate(expressions.expression(0), references);
    final DocumentField root = DocumentUtils.fromDocument(document);
    root.setReadOnly(readOnly);
    root.expanded = expanded;
    return new Pair<>(references, root);
  }

  /**
   * The value of one expression; documents are org.bson.Document, arrays lists. The collections
   * of DBRef values are added to references.
   */
  public Object evaluate(SingleExpressionNode node, Set<String> references) throws EvaluationException {
    if (node instanceof ObjectLiteralNode) {
      final Document document = new Document();
      for (PropertyNode property : ((ObjectLiteralNode) node).properties()) {
        document.put(StringHelper.unescape(StyleUtil.unquote(property.key())), evaluate(property.value(), references));
      }
      return document;
    } else if (node instanceof ArrayLiteralNode) {
      final List list = new ArrayList();
      for (SingleExpressionNode element : ((ArrayLiteralNode) node).elements()) {
        list.add(evaluate(element, references));
      }
      return list;
    } else if (node instanceof AdditiveExpressionNode) {
      return add(node, references);
    } else if (node instanceof NewExpressionNode && isCallOf(((NewExpressionNode) node).construction(), "DBRef")) {
      return evaluate(((NewExpressionNode) node).construction(), references);
    } else if (isCallOf(node, "DBRef")) {
      final List<TermNode> arguments = ((ArgumentsExpressionNode) node).callArguments().arguments();
      if (arguments.size() != 2 && arguments.size() != 3) {
        throw new EvaluationException("DBRef takes a collection, an id and optionally a database: " + rawText(node));
      }
      final String collection = StyleUtil.asString(evaluate(arguments.get(0).value(), references));
      references.add(collection);
      final Object id = evaluate(arguments.get(1).value(), references);
      return arguments.size() == 2 ? new DBRef(collection, id)
          : new DBRef(StyleUtil.asString(evaluate(arguments.get(2).value(), references)), collection, id);
    } else if (node instanceof LiteralExpressionNode || node instanceof UnaryMinusExpressionNode
        || node instanceof NewExpressionNode || readerForms.contains(node.getText())
        || node instanceof ArgumentsExpressionNode && readerForms.contains(((ArgumentsExpressionNode) node).callee().getText())) {
      try {
        if (isCallOf(node, "UUID")) {
          // bson's reader keeps UUID('…') as legacy binary, which its default decoder reads in the
          // Java driver's reversed byte order; the shell means the bytes in the order written.
          final ByteBuffer bytes = ByteBuffer.wrap(BsonDocument.parse("{v:" + rawText(node) + "}").getBinary("v").getData());
          return new UUID(bytes.getLong(), bytes.getLong());
        }
        // bson's reader takes only the toString form after new Date; ISO text is read as ISODate reads it.
        return Document.parse("{v:" + rawText(node).replaceFirst("^new\\s+Date\\s*\\(\\s*(?=['\"]\\d)", "ISODate(") + "}").get("v");
      } catch (RuntimeException e) {
        throw new EvaluationException("Cannot evaluate " + rawText(node) + ": " + e.getMessage(), e);
      }
    } else if (node instanceof IdentifierExpressionNode) {
      throw new EvaluationException("Unknown identifier " + node.getText());
    }
    throw new EvaluationException("Cannot evaluate " + rawText(node));
  }

  /**
   * + concatenates when either side is a string and adds numbers otherwise; - subtracts numbers.
   */
  private Object add(SingleExpressionNode node, Set<String> references) throws EvaluationException {
    Object result = null;
    String operator = null;
    for (ParseTree child : node.children) {
      if (child instanceof TerminalNode) {
        operator = child.getText();
        continue;
      }
      final Object value = evaluate((SingleExpressionNode) child, references);
      if (operator == null) {
        result = value;
      } else if (operator.equals("+") && (result instanceof String || value instanceof String)) {
        result = String.valueOf(result) + value;
      } else if (result instanceof Number && value instanceof Number) {
        final double right = ((Number) value).doubleValue();
        result = ((Number) result).doubleValue() + (operator.equals("+") ? right : -right);
      } else {
        throw new EvaluationException("Cannot evaluate " + rawText(node));
      }
    }
    return result;
  }

  private static boolean isCallOf(SingleExpressionNode node, String name) {
    return node instanceof ArgumentsExpressionNode && name.equals(((ArgumentsExpressionNode) node).callee().getText());
  }

  private static String rawText(SingleExpressionNode node) {
    return node.start.getInputStream().getText(new Interval(node.start.getStartIndex(), node.stop.getStopIndex()));
  }

}
