/*
 * Checks that the Java helpers match Kotlin's: pairOf equals a kotlin.Pair, addSuppressed shows up
 * in getSuppressed, and Unit prints like kotlin.Unit.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SupportTest {

    @Test
    public void pairSuppressedAndUnitActLikeKotlins() throws Exception {
        assertEquals(new kotlin.Pair<>("eye", 2), PairUtil.pairOf("eye", 2));
        Throwable main = new Exception("main");
        Throwable other = new Exception("other");
        ThrowableUtil.addSuppressed(main, other);
        assertArrayEquals(new Throwable[] {other}, main.getSuppressed());
        assertEquals(kotlin.Unit.INSTANCE.toString(), Unit.INSTANCE.toString());
    }
}
