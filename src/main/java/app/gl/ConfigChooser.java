/*
 * Picks an EGL configuration for a GLSurfaceView. chooseConfig queries EGL twice: first for how
 * many configs meet a minimal spec of at least 4 bits per colour channel with OpenGL ES 2 support,
 * then for the configs themselves, which it passes to chooseBestConfig. That method skips configs
 * short of the wanted depth or stencil bits and ranks the rest. A multisampled exact colour match
 * comes first, then an exact colour match, then the first 5-6-5 config with no alpha. The sizes
 * given to the constructor drive only this ranking, not the spec sent to EGL.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * The attribute list ends with EGL_NONE, and eglChooseConfig treats the sizes in it as
     * minimums.
     */
    protected final int[] configSpec;
    /**
     * A one-slot output buffer shared by every findConfigAttrib call.
     */
    private int[] attribValue = new int[1];
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;
    protected int numSamples;

    public ConfigChooser(
            int redSize,
            int greenSize,
            int blueSize,
            int alphaSize,
            int depthSize,
            int stencilSize,
            int numSamples
    ) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
        this.numSamples = numSamples;

        configSpec = new int[]{
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
    }

    private int findConfigAttrib(
            EGL10 egl,
            EGLDisplay display, EGLConfig config, int attribute, int defaultValue
    ) {

        // When the query fails, defaultValue is returned; it is 0 in every call here.
        if (egl.eglGetConfigAttrib(display, config, attribute, attribValue)) {
            return attribValue[0];
        }

        return defaultValue;
    }

    public EGLConfig chooseBestConfig(
            EGL10 egl,
            EGLDisplay display, EGLConfig[] configs
    ) {
        EGLConfig config16 = null;
        EGLConfig closestMatch = null;
        EGLConfig bestMatch = null;

        // Configs are scanned in EGL's order, and each result slot keeps its first hit.
        for (EGLConfig config : configs) {
            int d = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

            // Example: with depthSize 16, a config reporting 0 depth bits is skipped before its
            // colour is read.
            if ((d < depthSize) || (s < stencilSize)) {
                continue;
            }

            int r = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
            int g = findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
            int b = findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
            int a = findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

            if ((config16 == null) && (r == 5) && (g == 6) && (b == 5) && (a == 0)) {
                config16 = config;
            }

            // With numSamples 0, the first exact colour match ends the scan, because no
            // multisampled config is wanted.
            if ((closestMatch == null) && (r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                closestMatch = config;
                if (numSamples == 0) {
                    break;
                }
            }

            int sb = findConfigAttrib(egl, display, config, EGL10.EGL_SAMPLE_BUFFERS, 0);
            int ns = findConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES, 0);

            // This is reached for an exact colour match only when numSamples is above 0; for
            // example, numSamples 4 accepts one sample buffer with 4 or 8 samples.
            if ((bestMatch == null) && (sb == 1) && (ns >= numSamples) && (r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {

                bestMatch = config;
                continue;
            }

            // NVIDIA coverage sampling buffers and samples
            int csr = findConfigAttrib(egl, display, config, 12512, 0);
            int csn = findConfigAttrib(egl, display, config, 12513, 0);

            // The same test, using the coverage counts, applies when the regular sample-buffer
            // test did not match.
            if ((bestMatch == null) && (csr == 1) && (csn >= numSamples) && (r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {

                bestMatch = config;
                continue;
            }
        }

        // If no config passed any test, the result is null.
        if (bestMatch != null) {
            return bestMatch;
        } else if (closestMatch != null) {
            return closestMatch;
        } else {
            return config16;
        }
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num = new int[1];
        egl.eglChooseConfig(
                display, configSpec,
                null, 0, num
        );

        int count = num[0];

        // A count of zero means no config meets configSpec, so the exception stops the method
        // before an empty array is built.
        if (count <= 0) {
            throw new IllegalArgumentException("No configs match " + "configSpec");
        }

        EGLConfig[] configs = new EGLConfig[count];

        // The second call fills up to count configs, and num receives the number actually written.
        egl.eglChooseConfig(
                display, configSpec,
                configs, count, num
        );

        return chooseBestConfig(egl, display, configs);
    }
}
