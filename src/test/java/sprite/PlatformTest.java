/*
 * Checks Platform's modifier-key queries by swapping in an Input proxy that reports a chosen set
 * of key codes as pressed. It also checks the platform flags on the machine that runs the tests.
 */
package sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Set;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import org.junit.Test;

import testutil.GL;

public class PlatformTest {

    /** On the GL thread: the shared window resets Gdx.input every frame. */
    private static boolean[] modifiers(Set<Integer> pressed) throws Exception {
        return GL.call(() -> {
            Input input = Gdx.input;
            Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
                    (p, m, a) -> pressed.contains(a[0]));
            try {
                return new boolean[] {Platform.isModifierDown(), Platform.isShiftDown()};
            } finally {
                // Restored in finally, so a query that throws cannot leave the proxy installed.
                Gdx.input = input;
            }
        });
    }

    @Test
    public void reportsTheModifierKeysOfThePlatform() throws Exception {
        // Which code must count as the modifier depends on Platform.isMac.
        int control = Platform.isMac ? 63 : 130;
        assertEquals("[true, true]", java.util.Arrays.toString(modifiers(Set.of(control, 59))));
        assertEquals("[false, false]", java.util.Arrays.toString(modifiers(Set.of(61))));
    }

    @Test
    public void flagsThisLinuxMachineAsADesktop() {
        assertTrue(Platform.isLinux && Platform.isDesktop);
    }
}
