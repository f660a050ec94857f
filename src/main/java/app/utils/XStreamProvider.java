/*
 * Builds one shared XStream lazily on the first call and returns the same instance afterwards. The
 * build allows types under the app, t3 and org.bson packages, then lets each listed class register
 * its converters. The instance is published only after all of them, and the synchronized get keeps
 * two threads from building it twice.
 */
package app.utils;

import com.thoughtworks.xstream.XStream;

import app.compare.ComparisonConfigData;
import app.compare.FieldMatch;
import app.utils.document.CompositeField;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import t3.eldanex.gui.intellishell.model.ScriptJob;
import t3.utils.docsview.ViewLevelPath;

/**
 * Gives the one XStream of the program, with the aliases and converters of every class it writes.
 */
public class XStreamProvider {

  private static XStream xstream;

  public static synchronized XStream get() {
    if (xstream == null) {
      XStream xs = new XStream();
      xs.allowTypesByWildcard(new String[] {"app.**", "t3.**", "org.bson.**"});
      DocumentNode.registerConverters(xs);
      CompositeField.registerConverters(xs);
      DocumentField.registerConverters(xs);
      ViewLevelPath.registerConverters(xs);
      ComparisonConfigData.registerConverters(xs);
      FieldMatch.registerConverters(xs);
      ScriptJob.registerConverters(xs);
      xstream = xs;
    }
    return xstream;
  }
}
