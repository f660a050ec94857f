package t3.utils.query.model;

import java.util.ArrayList;

/**
 * The method calls of a shell query in source order, such as find, sort, limit.
 */
public class CallChain extends ArrayList<MethodCall> {

  public void insert(int index, MethodCall call) {
    add(index, call);
  }
}
