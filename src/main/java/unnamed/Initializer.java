/*
 * On init, stores a new ClientHandler built with this object in Registry.handler.
 */
package unnamed;

public class Initializer extends BaseHandler {

  @Override
  public void init() {
  	Registry.handler = new ClientHandler(this);
  }

}
