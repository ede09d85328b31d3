/*
 * Checks that init() leaves Registry.handler with this same Initializer instance as its owner.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class InitializerTest {
    @Test
    public void initStoresAClientHandlerBuiltFromTheInitializer() {
        Initializer initializer = new Initializer();
        initializer.init();
        assertSame(initializer, Registry.handler.owner);
    }
}
