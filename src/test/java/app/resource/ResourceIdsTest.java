package app.resource;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void idsNameTheAppDrawables() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("drawable/launcher_icon", resources.getResourceName(ResourceIds.iconResourceId).split(":")[1]);
        assertEquals("drawable/applogo2", resources.getResourceName(ResourceIds.bannerResourceId).split(":")[1]);
        assertEquals("drawable/splash", resources.getResourceName(ResourceIds.splashResourceId).split(":")[1]);
    }
}
