package unnamed;

/** Holds the one handler that Initializer stores. */
public final class Registry {

  public static ClientHandler handler;

  private Registry() {
  }

}
