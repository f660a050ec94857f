/*
 * Turns shell text into ANTLR ParserRuleContext trees with a hand-written lexer and a recursive
 * descent parser. The constructor cuts the text into identifier, string, number, regex and
 * one-character punctuation tokens that record their character offsets, followed by one EOF token.
 * parse then walks these tokens with the index cursor, descending from expression through unary to
 * primary. Each node gets its start from child or wrap and its stop from finish, so finish has to
 * run only after the node's last token has been consumed.
 */
package t3.utils.shell.grammar;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonToken;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenSource;
import org.antlr.v4.runtime.misc.Pair;
import org.antlr.v4.runtime.tree.TerminalNodeImpl;

import t3.utils.error.EvaluationException;
import t3.utils.shell.grammar.tree.AdditiveExpressionNode;
import t3.utils.shell.grammar.tree.ArgumentsExpressionNode;
import t3.utils.shell.grammar.tree.ArgumentsNode;
import t3.utils.shell.grammar.tree.ArrayLiteralNode;
import t3.utils.shell.grammar.tree.ExpressionAtomNode;
import t3.utils.shell.grammar.tree.ExpressionListNode;
import t3.utils.shell.grammar.tree.ExpressionSequenceNode;
import t3.utils.shell.grammar.tree.ExpressionStatementNode;
import t3.utils.shell.grammar.tree.IdentifierExpressionNode;
import t3.utils.shell.grammar.tree.IdentifierNameNode;
import t3.utils.shell.grammar.tree.LiteralExpressionNode;
import t3.utils.shell.grammar.tree.MemberDotExpressionNode;
import t3.utils.shell.grammar.tree.MemberIndexExpressionNode;
import t3.utils.shell.grammar.tree.NewExpressionNode;
import t3.utils.shell.grammar.tree.ObjectLiteralNode;
import t3.utils.shell.grammar.tree.PropertyNode;
import t3.utils.shell.grammar.tree.SingleExpressionNode;
import t3.utils.shell.grammar.tree.TermNode;
import t3.utils.shell.grammar.tree.UnaryMinusExpressionNode;

/**
 * Parses one shell statement into the t3.utils.shell.grammar.tree nodes. The tokens keep their
 * place in the text, so a node's raw text can be read back from the input stream.
 */
public class ShellParser {

  /**
   * Token types set by the lexer; the end of the text uses ANTLR's Token.EOF instead.
   */
  public static final int IDENTIFIER = 1;
  public static final int STRING = 2;
  public static final int NUMBER = 3;
  public static final int REGEX = 4;
  public static final int PUNCTUATION = 5;

  /**
   * The list always ends with the EOF token, and no branch consumes that token, so peek stays
   * inside the list; index points at the next unconsumed token.
   */
  private final List<Token> tokens = new ArrayList<>();
  private int index;

  private ShellParser(String text) throws EvaluationException {
    final CharStream input = CharStreams.fromString(text);
    // Tokens built with this pair read their text back from the input stream by offset, which is
    // how getText and raw node text work without storing strings.
    final Pair<TokenSource, CharStream> source = new Pair<>(null, input);
    int i = 0;
    while (i < text.length()) {
      final char c = text.charAt(i);
      int end = i + 1;
      int type = PUNCTUATION;
      if (Character.isWhitespace(c)) {
        i++;
        continue;
      } else if (Character.isJavaIdentifierStart(c)) {
        while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) {
          end++;
        }
        type = IDENTIFIER;
      } else if (Character.isDigit(c) || c == '.' && end < text.length() && Character.isDigit(text.charAt(end))) {
        // Letters, digits and dots are absorbed, plus a sign right after e or E, so "1.5e-3" is
        // one token while "2-1" gives 2, -, 1.
        while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '.'
            || (text.charAt(end) == '+' || text.charAt(end) == '-') && "eE".indexOf(text.charAt(end - 1)) >= 0)) {
          end++;
        }
        type = NUMBER;
      } else if (c == '"' || c == '\'' || c == '/') {
        // a string, or a regex with its flags; a slash inside a character class does not end a regex
        boolean inClass = false;
        while (end < text.length() && (text.charAt(end) != c || inClass)) {
          final char d = text.charAt(end);
          // Inside a regex, '[' opens a class that lasts until ']', so in /a[/]b/i the inner slash
          // does not end the literal.
          inClass = c == '/' && (d == '[' || inClass && d != ']');
          // A backslash skips the following character, so an escaped quote or slash never closes
          // the literal.
          end += d == '\\' ? 2 : 1;
        }
        // Reaching or passing the end means no closing character was found, as in 'abc or a text
        // that ends in a backslash.
        if (end >= text.length()) {
          throw new EvaluationException("Unterminated literal at " + i + ": " + text.substring(i));
        }
        end++;
        // After a regex's closing slash, trailing letters are taken as flags.
        while (c == '/' && end < text.length() && Character.isLetter(text.charAt(end))) {
          end++;
        }
        type = c == '/' ? REGEX : STRING;
      } else if (".[](){},:;+-".indexOf(c) < 0) {
        throw new EvaluationException("Unexpected character '" + c + "' at " + i);
      }
      // Start and stop are inclusive offsets into the text.
      tokens.add(new CommonToken(source, type, Token.DEFAULT_CHANNEL, i, end - 1));
      i = end;
    }
    // The EOF token starts at the text length and stops before it, so it covers no characters.
    tokens.add(new CommonToken(source, Token.EOF, Token.DEFAULT_CHANNEL, text.length(), text.length() - 1));
  }

  /**
   * Parses the text as one statement: comma separated expressions, optionally ended by a semicolon.
   */
  public static ExpressionStatementNode parse(String text) throws EvaluationException {
    final ShellParser parser = new ShellParser(text);
    final ExpressionStatementNode statement = new ExpressionStatementNode();
    // The statement has no parent to pass to child, so its start is set here.
    statement.start = parser.peek();
    final ExpressionSequenceNode sequence = parser.child(statement, new ExpressionSequenceNode());
    final ExpressionAtomNode atom = parser.child(sequence, new ExpressionAtomNode());
    // The top-level list has no closing text, so it runs until a semicolon or the end; inner nodes
    // are finished before their parents.
    parser.finish(parser.list(parser.child(atom, new ExpressionListNode()), null));
    parser.finish(atom);
    parser.finish(sequence);
    if (parser.is(";")) {
      parser.terminal(statement);
    }
    // Leftover tokens are an error: for "a b", the list stops after a because no comma follows,
    // and b fails here as "Unexpected 'b' at 2".
    if (parser.peek().getType() != Token.EOF) {
      throw parser.error();
    }
    return parser.finish(statement);
  }

  private Token peek() {
    return tokens.get(index);
  }

  private boolean is(String text) {
    return peek().getType() == PUNCTUATION && peek().getText().equals(text);
  }

  private EvaluationException error() {
    final Token token = peek();
    // The message gives the token's start offset, or says "end of text" for EOF.
    return new EvaluationException("Unexpected " + (token.getType() == Token.EOF ? "end of text" : "'" + token.getText() + "' at " + token.getStartIndex()));
  }

  private void terminal(ParserRuleContext parent) {
    parent.addChild(new TerminalNodeImpl(tokens.get(index++)));
  }

  private void expect(ParserRuleContext parent, String text) throws EvaluationException {
    if (!is(text)) {
      throw error();
    }
    terminal(parent);
  }

  private <T extends ParserRuleContext> T child(ParserRuleContext parent, T node) {
    // The start is the next token, taken before any of the node's content is consumed; the stop is
    // left for finish.
    node.start = peek();
    node.parent = parent;
    parent.addChild(node);
    return node;
  }

  /**
   * Makes first the first child of node, as a left operand or a callee.
   */
  private <T extends ParserRuleContext> T wrap(T node, ParserRuleContext first) {
    final ParserRuleContext parent = first.getParent();
    // The new node takes first's slot among its parent's children, so the sibling order is kept,
    // as when "a" in "a.b" becomes the left operand of the dot node.
    parent.children.set(parent.children.indexOf(first), node);
    node.parent = parent;
    node.start = first.start;
    node.addChild(first);
    first.parent = node;
    return node;
  }

  private <T extends ParserRuleContext> T finish(T node) {
    // The stop is the last consumed token; the Math.max keeps an empty text from indexing -1, so
    // its stop is the EOF token.
    node.stop = tokens.get(Math.max(index - 1, 0));
    return node;
  }

  /**
   * Comma separated expressions under parent until the closing text (null: until the statement ends).
   */
  private <T extends ParserRuleContext> T list(T parent, String close) throws EvaluationException {
    // An empty list is allowed, and so is a trailing comma: in "[1,]" the loop sees "]" after the
    // comma and stops.
    while (close == null ? !is(";") && peek().getType() != Token.EOF : !is(close)) {
      expression(parent);
      // Without a comma the list ends; the caller's expect reports a missing closing text.
      if (!is(",")) {
        break;
      }
      terminal(parent);
    }
    return parent;
  }

  private void expression(ParserRuleContext parent) throws EvaluationException {
    final SingleExpressionNode first = unary(parent);
    if (is("+") || is("-")) {
      // All operands and operators of a chain become flat children of one node, so "1 - 2 + 3"
      // yields 1, -, 2, +, 3, which ExpressionEvaluator's add folds from left to right.
      final AdditiveExpressionNode additive = wrap(new AdditiveExpressionNode(), first);
      while (is("+") || is("-")) {
        terminal(additive);
        unary(additive);
      }
      finish(additive);
    }
  }

  private SingleExpressionNode unary(ParserRuleContext parent) throws EvaluationException {
    if (is("-")) {
      final UnaryMinusExpressionNode minus = child(parent, new UnaryMinusExpressionNode());
      terminal(minus);
      // Minus applies to a full postfix chain and may nest, so "-a.b" negates a.b and "--1" nests
      // two minus nodes.
      unary(minus);
      return finish(minus);
    }
    // Each postfix step wraps everything parsed so far, so "db.c.find(x)" becomes a call whose
    // callee is the member dot of (db.c) and find.
    SingleExpressionNode node = primary(parent);
    while (true) {
      if (is(".")) {
        node = wrap(new MemberDotExpressionNode(), node);
        terminal(node);
        if (peek().getType() != IDENTIFIER) {
          throw error();
        }
        terminal(child(node, new IdentifierNameNode()));
        // Child 2 is the IdentifierNameNode, after the wrapped operand and the dot.
        finish((ParserRuleContext) node.getChild(2));
      } else if (is("[")) {
        node = wrap(new MemberIndexExpressionNode(), node);
        terminal(node);
        finish(list(child(node, new ExpressionListNode()), "]"));
        expect(node, "]");
      } else if (is("(")) {
        node = wrap(new ArgumentsExpressionNode(), node);
        // The ArgumentsNode holds "(", one TermNode per argument, the commas and ")"; a trailing
        // comma is accepted, as in lists.
        final ArgumentsNode arguments = child(node, new ArgumentsNode());
        terminal(arguments);
        while (!is(")")) {
          final TermNode term = child(arguments, new TermNode());
          expression(term);
          finish(term);
          if (!is(",")) {
            break;
          }
          terminal(arguments);
        }
        expect(arguments, ")");
        finish(arguments);
      } else {
        return node;
      }
      // The stop moves forward after each step, so the raw text of every wrapper ends at its own
      // last token.
      finish(node);
    }
  }

  private SingleExpressionNode primary(ParserRuleContext parent) throws EvaluationException {
    final Token token = peek();
    final String text = token.getText();
    final SingleExpressionNode node;
    if (token.getType() == IDENTIFIER && text.equals("new")) {
      node = child(parent, new NewExpressionNode());
      terminal(node);
      // new takes the whole following postfix chain, so "new DBRef('c', 1)" has the call as its
      // only operand node.
      unary(node);
    } else if (token.getType() == IDENTIFIER && !List.of("true", "false", "null").contains(text)) {
      node = child(parent, new IdentifierExpressionNode());
      terminal(node);
    } else if (token.getType() != PUNCTUATION && token.getType() != Token.EOF) {
      node = child(parent, new LiteralExpressionNode());
      terminal(node);
    } else if (is("[")) {
      node = child(parent, new ArrayLiteralNode());
      terminal(node);
      list(node, "]");
      expect(node, "]");
    } else if (is("{")) {
      node = child(parent, new ObjectLiteralNode());
      terminal(node);
      while (!is("}")) {
        final PropertyNode property = child(node, new PropertyNode());
        // A key must be one non-punctuation token: an identifier, a string or a number.
        if (peek().getType() == PUNCTUATION || peek().getType() == Token.EOF) {
          throw error();
        }
        terminal(property);
        expect(property, ":");
        expression(property);
        finish(property);
        if (!is(",")) {
          break;
        }
        terminal(node);
      }
      expect(node, "}");
    } else {
      // Any other token where a value is expected, such as ")", "," or the end of the text, is an
      // error.
      throw error();
    }
    return finish(node);
  }
}
