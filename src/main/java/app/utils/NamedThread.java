package app.utils;

/**
 * A thread with the name it is given.
 */
public class NamedThread extends Thread {

  public NamedThread(Runnable runnable, String name) {
    super(runnable, name);
  }
}
