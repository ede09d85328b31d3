/*
 * Abstract base whose subclasses supply a single setup step through init().
 */
package unnamed;

public abstract class BaseHandler {

  public abstract void init();

}
