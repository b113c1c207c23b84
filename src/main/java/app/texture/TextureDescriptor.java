package app.texture;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

/** Descriptor for an OpenGL texture. Used for texture management.
 * 
 * @param <T> the texture type to manage */
public class TextureDescriptor<T extends GLTexture> implements Comparable<TextureDescriptor<T>> {
	/** The texture **/
	public T texture = null;
	/** Texture min filter **/
	public TextureFilter minFilter;
	/** Texture mag filter **/
	public TextureFilter magFilter;
	/** Texture u wrap **/
	public TextureWrap uWrap;
	/** Texture v wrap **/
	public TextureWrap vWrap;
	
	/** Construct a new TextureDescriptor **/
	public TextureDescriptor () {	
	}
	
	/** Construct a new TextureDescriptor with the given texture and no filters or wraps.
	 * @param texture the texture**/
	public TextureDescriptor (T texture) {
		// The filters and wraps stay null. compareTo and hashCode count a null field as 0.
		this(texture, null, null, null, null);
	}
	
	/** Construct a new TextureDescriptor with the given texture, filters and wraps
	 * @param texture the texture
	 * @param minFilter the min filter
	 * @param magFilter the mag filter
	 * @param uWrap the u wrap
	 * @param vWrap the v wrap**/
	public TextureDescriptor (T texture, TextureFilter minFilter, TextureFilter magFilter, TextureWrap uWrap, TextureWrap vWrap) {
		set(texture, minFilter, magFilter, uWrap, vWrap);
	}

	/** Compare this descriptor to the other: texture, then min filter, mag filter, u wrap and v wrap.
	 * @param other the descriptor to compare to.
	 * @return a negative value if this descriptor sorts before the other, 0 if both are equal, a positive value otherwise. */
	@Override
	public int compareTo(TextureDescriptor<T> other) {	
		// Comparing a descriptor to itself gives 0 before any field is read.
		if(other == this) return 0;
		
		// compare texture
		int b1 = texture == null ? 0 : texture.glTarget;
		// A null texture counts as 0 for both glTarget and handle, so two null textures tie here and the
		// filters and wraps decide.
		int b2 = other.texture == null ? 0 : other.texture.glTarget;
		// Fields are compared in a fixed order: glTarget, handle, then min filter, mag filter, u wrap and v
		// wrap. The first difference decides.
		if( b1 != b2 ) return b1 - b2;
		
		int z1 = texture == null ? 0 : texture.getTextureObjectHandle();
		int z2 = other.texture == null ? 0 : other.texture.getTextureObjectHandle();
		if( z1 != z2 ) return z1 - z2;
		
		// compare min filer
		if( this.minFilter != other.minFilter ) return (this.minFilter == null ? 0 : this.minFilter.getGLEnum()) - 
			(other.minFilter == null ? 0 : other.minFilter.getGLEnum());
		
		// compare mag filter
		if( this.magFilter != other.magFilter ) return (this.magFilter == null ? 0 : this.magFilter.getGLEnum()) - 
			(other.magFilter == null ? 0 : other.magFilter.getGLEnum());
		
		// compare u wrap
		if( this.uWrap != other.uWrap ) return (this.uWrap == null ? 0 : this.uWrap.getGLEnum()) - 
			(other.uWrap == null ? 0 : other.uWrap.getGLEnum());
		
		// compare v wrap
		if( this.vWrap != other.vWrap ) return (this.vWrap == null ? 0 : this.vWrap.getGLEnum()) - 
			(other.vWrap == null ? 0 : other.vWrap.getGLEnum());
		
		// All keys match. This can also happen for two distinct texture objects whose glTarget and handle are
		// equal.
		return 0;
	}
	
	/** Sets the properties in this descriptor
	 * @param texture the texture
	 * @param minFilter the min filter
	 * @param magFilter the mag filter
	 * @param uWrap the u wrap
	 * @param vWrap the v wrap */
	public void set(T texture, TextureFilter minFilter, TextureFilter magFilter, TextureWrap uWrap, TextureWrap vWrap) {
		this.texture = texture;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.uWrap = uWrap;
		this.vWrap = vWrap;
	}
	
	/** Copies the properties of the other texture descriptor into this descriptor
	 * @param other the other descriptor */
	public <V extends T> void copy (TextureDescriptor<V> other) {
		// Only the texture reference is taken, so both descriptors point at the same texture
		// object.
		this.texture = other.texture;
		this.minFilter = other.minFilter;
		this.magFilter = other.magFilter;
		this.uWrap = other.uWrap;
		this.vWrap = other.vWrap;
	}
	
	/** @return whether the other object equals this TextureDescriptor**/
	@Override
	public boolean equals (Object obj) {
		if(obj == null) return false;
		if(obj == this) return true;
		if(!(obj instanceof TextureDescriptor)) return false;
		
		TextureDescriptor<?> other = (TextureDescriptor<?>)obj;
		// The texture is compared by reference and the enums by identity, so descriptors with
		// different type arguments can still be equal.
		return other.texture == this.texture && other.minFilter == this.minFilter && other.magFilter == this.magFilter &&
			other.uWrap == this.uWrap && other.vWrap == this.vWrap;
	}
	
	/** @return the hash code of this TextureDescriptor**/
	@Override
	public int hashCode () {
		// This uses only values that equal descriptors share, so equal descriptors hash alike.
		// With only minFilter.getGLEnum() = 1 set, result is 1·811³ = 533411731.
		final long prime = 811;
		long result = 0;
		result = (texture == null ? 0 : texture.glTarget) * prime + (texture == null ? 0 : texture.getTextureObjectHandle());
		result = result * prime + (minFilter == null ? 0 : minFilter.getGLEnum());
		result = result * prime + (magFilter == null ? 0 : magFilter.getGLEnum());
		result = result * prime + (uWrap == null ? 0 : uWrap.getGLEnum());
		result = result * prime + (vWrap == null ? 0 : vWrap.getGLEnum());
		// Folds the high 32 bits into the low ones. An all-null descriptor hashes to 0.
		return (int)(result ^ (result >> 32));
	}
}
