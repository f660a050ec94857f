/*
 * Recognises shell read statements (a find or aggregate call on a collection of `db`, optionally
 * followed by cursor modifier calls) in a parsed expression tree and turns them into a ParsedQuery
 * holding database name, collection name and the recorded method calls with evaluated arguments.
 * The static checks walk the call chain from the outermost call inward, stepping past names in
 * cursorModifiers until the wanted method is met, and then test that its target bottoms out at the
 * identifier `db`. createQuery defers parseQuery behind a supplier; parseQuery walks the same
 * chain and evaluates each argument's source text through evaluate. Every evaluate call adds to
 * the instance's referencedCollections set, which is never cleared and is handed whole to each
 * ParsedQuery built by that instance.
 */
package t3.utils.shellparse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.antlr.v4.runtime.tree.TerminalNodeImpl;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import app.utils.document.ArrayField;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import app.utils.document.CompositeField;
import app.utils.StyleUtil;
import t3.utils.error.EvaluationException;
import app.utils.StringHelper;
import t3.utils.query.model.CallChain;
import t3.utils.query.model.MethodCall;
import t3.utils.query.model.ParsedQuery;
import t3.utils.shell.ValueConverter;
import t3.utils.shell.eval.impl.ExpressionEvaluator;
import t3.utils.shell.grammar.format.ExpressionFormatter;
import t3.utils.shell.grammar.tree.TermNode;
import t3.utils.shell.grammar.tree.MemberIndexExpressionNode;
import t3.utils.shell.grammar.tree.ExpressionAtomNode;
import t3.utils.shell.grammar.tree.AdditiveExpressionNode;
import t3.utils.shell.grammar.tree.ArgumentsNode;
import t3.utils.shell.grammar.tree.SingleExpressionNode;
import t3.utils.shell.grammar.tree.ArgumentsExpressionNode;
import t3.utils.shell.grammar.tree.ExpressionSequenceNode;
import t3.utils.shell.grammar.tree.LiteralExpressionNode;
import t3.utils.shell.grammar.tree.ExpressionStatementNode;
import t3.utils.shell.grammar.tree.MemberDotExpressionNode;
import t3.utils.shell.grammar.tree.IdentifierNameNode;
import t3.utils.shell.grammar.tree.ExpressionListNode;
import t3.utils.shell.grammar.tree.IdentifierExpressionNode;

public class QueryParser {

  /**
   * Method names isCallOnDb may step past on its way inward. For example, in
   * `db.c.find().sort({a:1}).limit(5)` the outer calls limit and sort are in this set, so the walk
   * reaches find.
   */
  private static final Set cursorModifiers = Set.of
      ("_addSpecial", "addOption", "batchSize", "hint", "limit", "max", "maxTimeMS", "min", "pretty", "readPref", "showDiskLoc", "skip",
          "snapshot", "sort", "allowDiskUse", "collation");
  private final ExpressionEvaluator evaluator = new ExpressionEvaluator();
  /**
   * Filled from the first element of every evaluator result, so it grows with each evaluate call
   * on this instance.
   */
  private Set referencedCollections = new HashSet();

  /**
   * The raw text is used only when the formatter throws; any exception is swallowed and the raw
   * text is converted for display instead.
   */
  public static String evaluateOrRaw(final String expressionOrValue,
                                     final TermNode termNode) {
    try {
      return ExpressionFormatter.formatTerm(termNode);
    } catch (Exception e) {
      // fall back to the raw text
    }
    return StringHelper.toDisplayText(expressionOrValue);
  }

  /**
   * Same fallback as evaluateOrRaw, but formats a whole statement and passes jsonMode through to
   * the formatter.
   */
  public static String evaluateExpressionOrRaw(final String expressionOrValue,
                                               final ExpressionStatementNode expressionNode, boolean jsonMode) {
    try {
      return ExpressionFormatter.formatExpression(expressionNode, jsonMode);
    } catch (Exception e) {
      // fall back to the raw text
    }
    return StringHelper.toDisplayText(expressionOrValue);
  }

  /**
   * Walks the whole subtree with the default walker and lets NodeCollectingListener append to a
   * list created fresh for each call.
   */
  public static List collectNodes(final ParserRuleContext aRule) {
    final List nodes = new ArrayList();
    final ParseTreeWalker walker = ParseTreeWalker.DEFAULT;
    final NodeCollectingListener listener = new NodeCollectingListener(nodes);
    walker.walk(listener, aRule);
    return nodes;
  }

  /**
   * True only if the statement is a single call chain whose outer calls are all in alternatives
   * and whose innermost step is `method` on a collection of `db`. Trace for
   * `db.getCollection("c").find({}).limit(1)`: limit is an alternative, so the walk steps into the
   * find call. Find matches, and its target is a getCollection call, so the caller is `db`, which
   * is an identifier with text "db", giving true.
   */
  public static boolean isCallOnDb(final String method, final Set alternatives, final ExpressionStatementNode expressionNode) {
    final ExpressionSequenceNode expressionSequence = expressionNode.expressionSequence();
    if (expressionSequence == null) {
      return false;
    }
    final ExpressionAtomNode expressionAtom = expressionSequence.expressionAtom();
    if (expressionAtom == null) {
      return false;
    }
    final ExpressionListNode expressionList = expressionAtom.expressionList();
    if (expressionList == null) {
      return false;
    }
    final List expressions = expressionList.expressions();
    // A comma sequence such as `a, b` has several expressions and is rejected.
    if (expressions.size() != 1) {
      return false;
    }
    if (!(expressions.get(0) instanceof ArgumentsExpressionNode)) {
      return false;
    }
    ArgumentsExpressionNode aec = (ArgumentsExpressionNode) expressions.get(0);
    // step through the cursor modifier calls until the requested method is reached
    while (aec.callee() instanceof MemberDotExpressionNode) {
      Logger.debug("aec: " + aec.getText());
      final MemberDotExpressionNode mde = (MemberDotExpressionNode) aec.callee();
      Logger.debug("mde: " + mde.getText());
      ParseTree qualifiedName = mde.memberName();
      if (qualifiedName == null) {
        return false;
      }
      // Descends through single-child nodes down to a token; a node with more than one child means
      // the member name is not one plain token.
      while (qualifiedName.getChildCount() > 0) {
        if (qualifiedName.getChildCount() != 1) {
          return false;
        } else {
          qualifiedName = qualifiedName.getChild(0);
        }
      }
      if (!(qualifiedName instanceof TerminalNodeImpl)) {
        return false;
      }
      final String methodText = qualifiedName.getText();
      if (method.equals(methodText)) {
        SingleExpressionNode caller = null;
        final SingleExpressionNode firstChildOfMcde = mde.target();
        if (firstChildOfMcde instanceof MemberDotExpressionNode) { // db.abc.find
          caller = ((MemberDotExpressionNode) firstChildOfMcde).target();
        } else if (firstChildOfMcde instanceof MemberIndexExpressionNode) { // db["abc"].find
          caller = ((MemberIndexExpressionNode) firstChildOfMcde).indexedObject();
        } else if (firstChildOfMcde instanceof ArgumentsExpressionNode) { // db.getCollection("abc").find
          final ArgumentsExpressionNode firstChildAec = (ArgumentsExpressionNode) firstChildOfMcde;
          if (firstChildAec.callee() instanceof MemberDotExpressionNode
              && ((MemberDotExpressionNode) firstChildAec.callee()).getText().endsWith(".getCollection")) {
            final MemberDotExpressionNode collectionMde = (MemberDotExpressionNode) firstChildAec.callee();
            caller = collectionMde.target();
          }
        }
        // Null when the target is of another kind, or when a call target is not `.getCollection`.
        if (caller == null) {
          return false;
        }
        // db, db.getSiblingDB, db.getSisterDB, db81.getSiblingDB, db["81"].getSiblingDB, db.getSiblingDB(db.getName()).getSiblingDB
        while (caller instanceof ArgumentsExpressionNode) {
          final ArgumentsExpressionNode callerAec = (ArgumentsExpressionNode) caller;
          if (callerAec.callee() instanceof MemberDotExpressionNode) {
            final MemberDotExpressionNode callerMde = (MemberDotExpressionNode) callerAec.callee();
            final String callerText = callerMde.getText();
            if ((callerText.endsWith(".getSiblingDB") || callerText.endsWith(".getSisterDB"))) {
              caller = callerMde.target();
            } else {
              return false;
            }
          } else {
            break;
          }
        }

        // The chain must end at an identifier spelled exactly `db`; an identifier such as `db81`,
        // or an indexed expression, gives false.
        if (caller instanceof IdentifierExpressionNode) {
          return "db".equals(((IdentifierExpressionNode) caller).identifier().getText());
        }

        return false;
      } else if (alternatives.contains(methodText)) {
        final SingleExpressionNode next = mde.target();
        if (!(next instanceof ArgumentsExpressionNode)) {
          return false;
        }
        aec = (ArgumentsExpressionNode) next;
      } else {
        return false;
      }
    }
    // Reached when the callee is not a member access, for example a bare `foo()` call.
    return false;
  }

  /**
   * Nothing is parsed or evaluated until the supplier is invoked, so evaluation errors surface at
   * that point rather than here.
   */
  public QuerySupplier createQuery(final ExpressionStatementNode expressionNode) {
    return () -> parseQuery(expressionNode);
  }

  /**
   * Assumes the statement has the shape isReadQuery accepts; the unchecked casts fail on other
   * shapes. Calls are visited outermost first and each is inserted at position 0, so
   * `db.c.find({a:1}).limit(2)` yields the chain [find, limit] in source order.
   */
  private ParsedQuery parseQuery(final ExpressionStatementNode expressionNode) throws EvaluationException {
    String databaseName = null;
    String collectionName = null;
    final CallChain callChain = new CallChain();
    final ArgumentsExpressionNode firstCall =
        (ArgumentsExpressionNode) expressionNode.expressionSequence().expressionAtom().expressionList().expression(0);
    ArgumentsExpressionNode call = firstCall;
    while (call.callee() instanceof MemberDotExpressionNode) {
      final MemberDotExpressionNode mde = (MemberDotExpressionNode) call.callee();
      final String methodText = mde.memberName().getText();
      final boolean isFind = "find".equals(methodText) || "aggregate".equals(methodText);
      final ArgumentsNode callArguments = call.callArguments();
      // A call with no argument node is stepped over without being recorded.
      if (callArguments == null) {
        call = (ArgumentsExpressionNode) mde.target();
      } else {
        // Takes each argument's text from the input stream between its first and last token, which
        // keeps whitespace that getText on the tree would drop.
        final List<String> argumentTexts = callArguments.arguments().stream().map(e -> {
          final Interval interval = new Interval(e.value().start.getStartIndex(), e.value().stop.getStopIndex());
          return e.value().start.getInputStream().getText(interval);
        }).collect(Collectors.toList());
        Logger.debug("'" + methodText + "' method argument texts: '" + argumentTexts + "'");
        final List arguments = new ArrayList();
        for (String argument : argumentTexts) {
          // Each argument is evaluated on its own, and every one adds its referenced collections
          // to the shared set.
          arguments.add(evaluate(argument));
        }
        final Object[] finalArguments = arguments.toArray();
        Logger.debug("'" + methodText + "' method argument values: '" + Arrays.toString(finalArguments) + "'");
        callChain.insert(0, new MethodCall(methodText, finalArguments));

        // Find or aggregate ends the walk: its target gives the collection and database names, and
        // every branch below either breaks or throws.
        if (isFind) {
          SingleExpressionNode queryEntry = null;
          // If the member name has no name identifier, collectionName stays null.
          if (mde.target() instanceof MemberDotExpressionNode) { // db.abc.find()
            final MemberDotExpressionNode firstChildMde = (MemberDotExpressionNode) mde.target();
            final IdentifierNameNode collectionMember = firstChildMde.memberName();
            if (collectionMember != null && collectionMember.nameIdentifier() != null) {
              collectionName = collectionMember.nameIdentifier().getText();
            }
            queryEntry = firstChildMde.target();
          } else if (mde.target() instanceof MemberIndexExpressionNode) {
            // db["abc"].find()
            final MemberIndexExpressionNode firstChildMde = (MemberIndexExpressionNode) mde.target();
            ExpressionListNode indexExpressionList = firstChildMde.indexExpressions();
            if (indexExpressionList != null && !indexExpressionList.isEmpty()) {
              SingleExpressionNode firstExpression = indexExpressionList.expression(0);
              String indexText = firstExpression.getText();
              Logger.debug("index argument text: '" + indexText + "', class: " + firstExpression.getClass());

              // A literal is unquoted and unescaped directly without running the evaluator.
              if (firstExpression instanceof LiteralExpressionNode) {
                collectionName = StringHelper.unescape(StyleUtil.unquote(indexText));
                Logger.debug("Literal expression, collection name: '" + collectionName + "'.");
              } else {
                if (firstExpression instanceof AdditiveExpressionNode &&
                    ((AdditiveExpressionNode) firstExpression).operands().stream().anyMatch(e -> e instanceof LiteralExpressionNode)) {
                  indexText = "'" + indexText.replace("'", "\\'") + "'";
                  Logger.debug("Additive expression containing literal expression, argument text now: '" + indexText + "'.");
                }

                // Any other index expression, such as a variable, is evaluated and the result is
                // converted to a string.
                final Object indexValue = evaluate(indexText);
                Logger.debug("Collection name: " + indexValue);
                collectionName = StyleUtil.asString(indexValue);
              }
            }
            // For `db["abc"]` the indexed object `db` is what the database checks below examine.
            queryEntry = firstChildMde.indexedObject();
          } else if (mde.target() instanceof ArgumentsExpressionNode) { // db.getCollection("abc").find()
            final ArgumentsExpressionNode firstChildAec = (ArgumentsExpressionNode) mde.target();
            // Unlike isCallOnDb, which returns false here, any method other than getCollection in
            // this position throws.
            if (firstChildAec.callee() instanceof MemberDotExpressionNode
                && firstChildAec.callee().getText().endsWith(".getCollection")) {
              final ArgumentsNode getCollectionArguments = firstChildAec.callArguments();
              if (getCollectionArguments != null) {
                // Only the first getCollection argument is read, with the same literal-or-evaluate
                // rule as the index form.
                final SingleExpressionNode firstExpression = getCollectionArguments.argument(0).value();
                String indexText = firstExpression.getText();
                Logger.debug("getCollection argument text: '" + indexText + "', class: " + firstExpression.getClass());

                if (firstExpression instanceof LiteralExpressionNode) {
                  // the value comes as a literal, we can simply skip parsing overhead and unquote
                  collectionName = StringHelper.unescape(StyleUtil.unquote(indexText));
                  Logger.debug("Literal expression, collection name: '" + collectionName + "'.");
                } else {
                  if (firstExpression instanceof AdditiveExpressionNode &&
                      ((AdditiveExpressionNode) firstExpression).operands().stream().anyMatch(e -> e instanceof LiteralExpressionNode)) {
                    indexText = "'" + indexText.replace("'", "\\'") + "'";
                    Logger.debug("Additive expression containing literal expression, argument text now: '" + indexText + "'.");
                  }

                  final Object indexValue = evaluate(indexText);
                  Logger.debug("Collection name: " + indexValue);
                  collectionName = StyleUtil.asString(indexValue);
                }
              }
              // Moves from the getCollection call to the object it is called on, for example `db`.
              queryEntry = firstChildAec.callee();
              if (queryEntry instanceof MemberDotExpressionNode) {
                queryEntry = ((MemberDotExpressionNode) queryEntry).target();
              }
            } else {
              throw new RuntimeException("expected a call to getCollection");
            }
          }
          if (queryEntry instanceof IdentifierExpressionNode) {
            final IdentifierExpressionNode databaseIdentifier = (IdentifierExpressionNode) queryEntry;
            // Any identifier with non-blank text sets the name to "db", whatever the identifier is
            // spelled.
            if (databaseIdentifier.identifier() != null && !StringUtils.isBlank(databaseIdentifier.identifier().getText())) {
              databaseName = "db";
            }
            // find or aggregate is the innermost call this loop records, so calls further in are never visited.
            break;
          } else if (queryEntry instanceof ArgumentsExpressionNode
              && ((ArgumentsExpressionNode) queryEntry).callee() instanceof MemberDotExpressionNode) {
            final MemberDotExpressionNode dbMde = (MemberDotExpressionNode) ((ArgumentsExpressionNode) queryEntry).callee();
            final String dbMdeText = dbMde.getText();
            // Only the outermost getSiblingDB/getSisterDB argument is read; calls nested further
            // in are not examined.
            if (dbMdeText.endsWith(".getSiblingDB") || dbMdeText.endsWith(".getSisterDB")) { //db.getSiblingDB, db81.getSiblingDB, db.getSiblingDB("db81")
              final ArgumentsNode getSiblingDbArguments = ((ArgumentsExpressionNode) queryEntry).callArguments();
              if (getSiblingDbArguments != null) {
                final SingleExpressionNode firstExpression = getSiblingDbArguments.argument(0).value();
                String indexText = firstExpression.getText();
                Logger.debug("getSiblingDB argument text: '" + indexText + "', class: " + firstExpression.getClass());

                if (firstExpression instanceof LiteralExpressionNode) {
                  // the value comes as a literal, we can simply skip parsing overhead and unquote
                  databaseName = StringHelper.unescape(StyleUtil.unquote(indexText));
                  Logger.debug("Literal expression, database name: '" + databaseName + "'.");
                } else {
                  if (firstExpression instanceof AdditiveExpressionNode &&
                      ((AdditiveExpressionNode) firstExpression).operands().stream().anyMatch(e -> e instanceof LiteralExpressionNode)) {
                    indexText = "'" + indexText.replace("'", "\\'") + "'";
                    Logger.debug("Additive expression containing literal expression, argument text now: '" + indexText + "'.");
                  }

                  final Object indexValue = evaluate(indexText);
                  Logger.debug("index value: " + indexValue);
                  databaseName = StyleUtil.asString(indexValue);
                }
              }
              // If the call has no argument node, databaseName stays null.
              break;
            } else {
              throw new RuntimeException("expected a call to getSiblingDB/getSisterDB");
            }
          } else {
            // Other entry shapes end the walk with databaseName left null.
            break;
          }
        } else {
          // Calls other than find/aggregate that have arguments are recorded above and the walk
          // moves one call inward.
          call = (ArgumentsExpressionNode) mde.target();
        }
      }
    }

    // Passes the whole accumulated set, which includes collections from earlier evaluations on
    // this instance.
    return ParsedQuery.of(databaseName, collectionName, callChain, this.referencedCollections);
  }

  /**
   * Wraps the text as the value of a field, for example `{a:1}` becomes `{result:{a:1}}`, so any
   * expression can be evaluated as a document. The evaluator returns the referenced collections
   * first and the document second. Composite and array values are converted through
   * ValueConverter, and scalars are returned as stored.
   */
  public Object evaluate(final String expressionText) throws EvaluationException {
    final String text = "{result:" + expressionText + "}";
    final Pair p = evaluator.evaluate(text, false, false);

    referencedCollections.addAll((Collection) p.getFirst());
    final DocumentField document = (DocumentField) p.getSecond();
    final DocumentNode valueNode = document.findField("result");
    final Object result;
    if (valueNode instanceof CompositeField) {
      result = ValueConverter.convertComposite((CompositeField) valueNode);
    } else if (valueNode instanceof ArrayField) {
      result = ValueConverter.convertArray((ArrayField) valueNode);
    } else {
      result = valueNode.getValue();
    }

    return result;
  }

  public static boolean isFindQuery(final ExpressionStatementNode expressionNode) {
    return isCallOnDb("find", cursorModifiers, expressionNode);
  }

  /**
   * Same walk as isFindQuery, stepping past the same modifier names, but looks for aggregate.
   */
  public static boolean isAggregateQuery(final ExpressionStatementNode expressionNode) {
    return isCallOnDb("aggregate", cursorModifiers, expressionNode);
  }

  public static boolean isReadQuery(final ExpressionStatementNode expressionNode) {
    // The aggregate check runs only when the find check returns false.
    return isFindQuery(expressionNode) || isAggregateQuery(expressionNode);
  }


}
