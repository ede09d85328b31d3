package unnamed;

/** The handler stored in Registry, built from the BaseHandler that created it. */
public class ClientHandler {

  public final BaseHandler owner;

  public ClientHandler(BaseHandler owner) {
    this.owner = owner;
  }

}
