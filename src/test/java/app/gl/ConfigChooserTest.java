/*
 * Checks which EGL config ConfigChooser picks from a fake set. Each test registers configs with
 * config, giving their values in ATTRIBUTES order. TableEgl's eglChooseConfig hands back all of
 * them whatever spec is asked, and eglGetConfigAttrib answers from the table, so the result
 * depends only on how ConfigChooser ranks the values. JUnit creates a new instance per test, so
 * table, configs and count start empty each time.
 */
package app.gl;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.junit.Test;

public class ConfigChooserTest {
    /**
     * Column order of every table row: red, green, blue, alpha, depth, stencil, sample buffers,
     * samples.
     */
    private static final int[] ATTRIBUTES = {EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE,
            EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE, EGL10.EGL_SAMPLE_BUFFERS, EGL10.EGL_SAMPLES};
    private final Map<EGLConfig, int[]> table = new HashMap<>();
    /**
     * Configs in registration order, returned as they are; the array allows at most four per test.
     */
    private final EGLConfig[] configs = new EGLConfig[4];
    private int count;

    /**
     * Answers from the table (values in ATTRIBUTES order). A class, not a Proxy: a Proxy initialises EGL10,
     * whose constants start android's native EGLImpl.
     */
    private class TableEgl implements EGL10 {
        /**
         * With out null it only reports the count; otherwise it copies the first count configs, so
         * both a count-only call and a fill call work.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] spec, EGLConfig[] out, int size, int[] num) {
            if (out != null) System.arraycopy(configs, 0, out, 0, count);
            num[0] = count;
            return true;
        }
        /**
         * Attributes not in ATTRIBUTES return false and leave value untouched.
         */
        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
            for (int i = 0; i < ATTRIBUTES.length; i++) {
                if (ATTRIBUTES[i] == attribute) {
                    value[0] = table.get(config)[i];
                    return true;
                }
            }
            return false;
        }
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int r) { return null; }
        public EGLDisplay eglGetDisplay(Object d) { return null; }
        public int eglGetError() { return 0; }
        public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
        public String eglQueryString(EGLDisplay d, int n) { return null; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
        public boolean eglReleaseThread() { return false; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglTerminate(EGLDisplay d) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglWaitNative(int e, Object b) { return false; }
    }

    /**
     * A distinct anonymous EGLConfig per call, so assertSame can tell configs apart, with its row
     * stored in table.
     */
    private EGLConfig config(int... values) {
        configs[count] = new EGLConfig() { };
        table.put(configs[count], values);
        return configs[count++];
    }

    /**
     * Requests 8 for red, green, blue and alpha, 16 and 0 as the next two values, and the given
     * sample count; the display is null because TableEgl ignores it.
     */
    private EGLConfig choose(int samples) {
        return new ConfigChooser(8, 8, 8, 8, 16, 0, samples).chooseConfig(new TableEgl(), null);
    }

    /**
     * The first config lacks the 8-bit colours and the second has depth 0; the third is picked
     * although its 24 and 8 exceed the 16 and 0 passed in choose.
     */
    @Test
    public void picksTheConfigWithTheAskedColoursAndDepth() {
        config(5, 6, 5, 0, 16, 0, 0, 0);
        config(8, 8, 8, 8, 0, 0, 0, 0);
        EGLConfig match = config(8, 8, 8, 8, 24, 8, 0, 0);
        assertSame(match, choose(0));
    }

    /**
     * With 4 samples asked, the config with one sample buffer and 4 samples wins over an otherwise
     * identical one without them.
     */
    @Test
    public void prefersAMultisampledMatchWhenSamplesAreAsked() {
        config(8, 8, 8, 8, 16, 0, 0, 0);
        EGLConfig multisampled = config(8, 8, 8, 8, 16, 0, 1, 4);
        assertSame(multisampled, choose(4));
    }

    /**
     * With no configs the choice throws IllegalArgumentException. With only a 5-6-5 config and an
     * 8-8-8 config without alpha, neither matches, and the 5-6-5 one is the fallback.
     */
    @Test
    public void fallsBackToRgb565AndFailsWithoutConfigs() {
        assertThrows(IllegalArgumentException.class, () -> choose(0));
        EGLConfig rgb565 = config(5, 6, 5, 0, 16, 0, 0, 0);
        config(8, 8, 8, 0, 16, 0, 0, 0);
        assertSame(rgb565, choose(0));
    }
}
