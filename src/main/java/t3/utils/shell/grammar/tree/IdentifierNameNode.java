package t3.utils.shell.grammar.tree;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.TerminalNode;

import t3.utils.shell.grammar.ShellParser;

/**
 * The name after a dot in a member access.
 */
public class IdentifierNameNode extends ParserRuleContext {

  public TerminalNode nameIdentifier() {
    return getToken(ShellParser.IDENTIFIER, 0);
  }
}
