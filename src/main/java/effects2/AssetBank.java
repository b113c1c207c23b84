/*
 * Holds the AssetManager for the shared UI assets and one AssetManager per eye set, each with its
 * texture paths. A load method only queues a set's textures in that set's own manager. Loading
 * happens as the caller polls update or waits for it. The matching unload method clears just that
 * manager. Because each set has a separate manager, a set can be dropped without touching the
 * shared assets or the other sets.
 */
package effects2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

/**
 * The asset registry: the main AssetManager with the paths of the shared assets, and for each eye
 * set its own AssetManager, its texture paths "<l>/eye_<l>(<n>).png" (n from 1) and a method that
 * queues the set (the panes poll update) and one that unloads it.
 */
public class AssetBank {
    /**
     * Loads the shared assets whose paths follow; the others reach them with manager.get and these
     * path strings.
     */
    public AssetManager manager = new AssetManager();

    public String skinPath = "skin/skin.json";
    public String atlasPath = "atlas/ui.atlas";
    public String texturePath = "model.jpg";
    public String backgroundTexture = "menu_bg.png";
    public String placeholderPath = "placeholder.png";
    public String armPath = "arm.png";

    /**
     * One manager per set, so clearing a set frees only its own textures.
     */
    public AssetManager eyesA = new AssetManager();
    public AssetManager bEyes = new AssetManager();
    public AssetManager cEyes = new AssetManager();
    public AssetManager dEyes = new AssetManager();
    public AssetManager eyesE = new AssetManager();
    public AssetManager eyesF = new AssetManager();
    public AssetManager eyesG = new AssetManager();
    public AssetManager eyesH = new AssetManager();
    public AssetManager eyesI = new AssetManager();
    public AssetManager eyesJ = new AssetManager();
    public AssetManager eyesK = new AssetManager();
    public AssetManager eyesL = new AssetManager();
    public AssetManager loaderM = new AssetManager();
    public AssetManager loaderN = new AssetManager();
    public AssetManager loaderR = new AssetManager();
    public AssetManager loaderS = new AssetManager();
    public AssetManager tEyes = new AssetManager();

    /**
     * Each array lists a set's textures in order. For example, eyePathsA holds "a/eye_a(1).png"
     * through "a/eye_a(39).png", so a picture's index is its number minus one.
     */
    public String[] eyePathsA = paths("a", 39);
    public String[] bPaths = paths("b", 31);
    public String[] cPaths = paths("c", 40);
    public String[] dPaths = paths("d", 35);
    public String[] pathsE = paths("e", 27);
    public String[] pathsF = paths("f", 30);
    public String[] pathsG = paths("g", 34);
    public String[] pathsH = paths("h", 30);
    public String[] eyePathsI = paths("i", 30);
    public String[] eyePathsJ = paths("j", 40);
    public String[] eyePathsK = paths("k", 23);
    public String[] eyePathsL = paths("l", 39);
    public String[] pathsM = paths("m", 44);
    public String[] pathsN = paths("n", 39);
    public String[] pathsR = paths("r", 54);
    public String[] pathsS = paths("s", 41);
    public String[] tPaths = paths("t", 48);

    /**
     * Builds count paths in the form letter/eye_letter(n).png for n from 1 to count. A count of 0
     * gives an empty array.
     */
    private static String[] paths(String letter, int count) {
        String[] paths = new String[count];
        for (int n = 1; n <= count; n++) {
            paths[n - 1] = letter + "/eye_" + letter + "(" + n + ").png";
        }
        return paths;
    }

    /**
     * Only adds the paths to the manager's queue; no texture is ready until that manager's update
     * or finishLoading has run.
     */
    private static void queue(AssetManager set, String[] paths) {
        for (String path : paths) {
            set.load(path, Texture.class);
        }
    }

    public void loadEyesA() { queue(eyesA, eyePathsA); }
    /**
     * clear() unloads and disposes every texture in this set and drops anything still queued, so
     * textures taken from it earlier must no longer be drawn.
     */
    public void unloadEyesA() { eyesA.clear(); }

    public void loadBEyes() { queue(bEyes, bPaths); }
    public void unloadBEyes() { bEyes.clear(); }

    public void loadCEyes() { queue(cEyes, cPaths); }
    public void unloadCEyes() { cEyes.clear(); }

    public void loadDEyes() { queue(dEyes, dPaths); }
    public void unloadDEyes() { dEyes.clear(); }

    /**
     * Same load and clear pair as the sets above; only the method names differ.
     */
    public void startLoadingE() { queue(eyesE, pathsE); }
    public void resetE() { eyesE.clear(); }

    public void startLoadingF() { queue(eyesF, pathsF); }
    public void resetF() { eyesF.clear(); }

    public void startLoadingG() { queue(eyesG, pathsG); }
    public void resetG() { eyesG.clear(); }

    public void startLoadingH() { queue(eyesH, pathsH); }
    public void resetH() { eyesH.clear(); }

    public void loadEyesI() { queue(eyesI, eyePathsI); }
    public void unloadEyesI() { eyesI.clear(); }

    public void loadEyesJ() { queue(eyesJ, eyePathsJ); }
    public void unloadEyesJ() { eyesJ.clear(); }

    public void loadEyesK() { queue(eyesK, eyePathsK); }
    public void unloadEyesK() { eyesK.clear(); }

    public void loadEyesL() { queue(eyesL, eyePathsL); }
    public void unloadEyesL() { eyesL.clear(); }

    public void startM() { queue(loaderM, pathsM); }
    public void resetM() { loaderM.clear(); }

    public void startN() { queue(loaderN, pathsN); }
    public void resetN() { loaderN.clear(); }

    public void startR() { queue(loaderR, pathsR); }
    public void resetR() { loaderR.clear(); }

    public void startS() { queue(loaderS, pathsS); }
    public void resetS() { loaderS.clear(); }

    /**
     * Calling a load method again before its unload queues the same paths again. AssetManager
     * counts a reference for a path already loaded instead of loading a second copy.
     */
    public void loadTEyes() { queue(tEyes, tPaths); }
    public void unloadTEyes() { tEyes.clear(); }
}
