package app.texture;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.assets.AssetManager;

/** Interface to implement a loader for textures. */
public interface TextureLoader {
	/** Loads the texture with the given file name
	 * @param fileName the filename to load from
	 * @return the loaded texture object **/
	public Texture load(String fileName);
	
	/** Loads textures through the asset manager **/
	static class AssetTextureLoader implements TextureLoader {
		/** The asset manager used by the AssetLoader **/
		public final AssetManager assets;

		public AssetTextureLoader(AssetManager assets) {
			this.assets = assets;
		}
		
		/**
		 * Nothing is loaded here. This returns whatever the manager holds for fileName under the
		 * Texture type.
		 */
		@Override public Texture load(String fileName) {
			return assets.get(fileName, Texture.class);
		}
	}
}
