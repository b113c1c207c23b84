package phone;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: the libGDX backend asks EGL for OpenGL ES 2.0 before it makes its view,
 * so this answers yes. Nothing is drawn (the GL thread never gets a surface), so there are no GL
 * extensions either.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected boolean supportsExtension(String extension) {
        return false;
    }
}
