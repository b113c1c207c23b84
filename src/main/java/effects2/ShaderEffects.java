/*
 * Holds one shared instance that compiles a set of GLSL fragment effects, each paired with the
 * same pass-through vertex shader, and keeps the sprites and textures they are drawn with. Every
 * fragment shader first computes its own colour from u_texture and the uniforms aaa and wh, then
 * runs one common tail that applies contrast ccc, brightness bbb and saturation ddd. initialize
 * must run first, on the thread that owns the GL context, because it creates the preview and
 * sample sprites and then compiles every shader; the other methods use those sprites.
 * loadDefaultImage feeds an image file through applyCircleMask, which writes into the
 * scratchPixmap field and returns a new texture that becomes the sample sprite's region.
 */
package effects2;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.files.FileHandle;

import settings.ButtonIds;
import settings.EffectSettings;
import settings.Exporter;

import photo.smile.red.eyes.changer.color.RedEyes;

/**
 * The single instance is built when the class loads, so every field here stays null until
 * initialize runs.
 */
public class ShaderEffects {

// ==========================================================================
// INSTANCE
// ==========================================================================
private static final ShaderEffects instance = new ShaderEffects();

    public EffectSettings settings;
    // preview sprite showing the source texture
    public Sprite previewSprite;
    // sprite showing the circle-masked sample image
    public Sprite sampleSprite;
    
   
    /**
     * Runs only the tail that every fragment shader here shares: colour is divided by alpha,
     * contrast scales it about 0.5 by ccc clamped at zero (1 keeps it, 0 flattens to 0.5), bbb is
     * added, alpha is multiplied back, and ddd then moves each channel toward or away from the
     * channel average. For ddd = -0.5 a channel moves half way to the average; for ddd = 0.5 the
     * factor is 1 - 1 / 0.501 ≈ -0.996, pushing it about as far again away; ddd = 0 leaves it.
     */
    public ShaderProgram adjustShader;
    /**
     * Sets all three channels to aaa * (r + g + b) before the tail, so aaa near 1/3 gives the
     * plain average: (0.6, 0.3, 0.0) with aaa 0.333 becomes about 0.3 grey.
     */
    public ShaderProgram grayscaleShader;
    /**
     * Takes the same grey value as grayscaleShader and scales it by (1.2, 1.0, 0.8), so a grey of
     * 0.5 becomes (0.6, 0.5, 0.4) before the tail.
     */
    public ShaderProgram sepiaShader;
    /**
     * Darkens by distance from the texture centre (0.5, 0.5) using smoothstep with edges aaa + 0.3
     * and aaa; with aaa = 0.2 a pixel 0.35 away gives t = (0.35 - 0.5) / (0.2 - 0.5) = 0.5 and a
     * multiplier of 0.5. Unlike most shaders here it samples the texture without multiplying by
     * the sprite colour vColor.
     */
    public ShaderProgram vignetteShader;
    /**
     * Measures (r + g + b) / 4, so the value never exceeds 0.75; below aaa the pixel turns black,
     * otherwise white, keeping its alpha. Grey 0.8 gives 0.6, which is white for aaa = 0.5, and
     * any aaa above 0.75 makes every pixel black.
     */
    public ShaderProgram thresholdShader;
    /**
     * Mixes the channels with weights built from the angle aaa * pi. aaa = 0 gives weights (1, 0,
     * 0) and leaves colour unchanged; aaa = 1 gives (-1/3, 2/3, 2/3), turning pure red (1, 0, 0)
     * into (-1/3, 2/3, 2/3) before the tail; aaa = 2 comes back round to the unchanged colour.
     */
    public ShaderProgram hueShader;

    /**
     * Near the left and right borders the side samples fall outside 0..1, so what they read
     * depends on the texture's wrap mode.
     */
    public ShaderProgram blurShader;
    /**
     * Starts from 0.5 grey, adds five times the sample at vTexCoord - wh * aaa and subtracts five
     * times the sample at vTexCoord + wh * aaa, then sets every channel to the sum of the three
     * divided by 1.3. Where both samples match they cancel, giving 1.5 / 1.3 ≈ 1.15 per channel,
     * against 0.5 in the grey variant.
     */
    public ShaderProgram embossShader;
    public ShaderProgram embossGrayShader;
    public ShaderProgram embossSepiaShader;
    /**
     * Raises each channel to the power aaa and keeps alpha: with aaa = 2 a channel of 0.5 becomes
     * 0.25, while aaa below 1 brightens mid tones.
     */
    public ShaderProgram gammaShader;
    /**
     * Blends each channel toward 1 - channel by aaa: aaa = 1 gives the full negative, aaa = 0.5
     * turns every channel into 0.5, and aaa = 0 leaves the image as it is.
     */
    public ShaderProgram invertShader;
    /**
     * Rounds every channel to the nearest multiple of 1 / aaa, so aaa is the number of steps and
     * must be above zero for the division; with aaa = 4 a channel of 0.3 gives floor(1.7) = 1 and
     * becomes 0.25. Alpha is saved first and put back after the rounding.
     */
    public ShaderProgram posterizeShader;

    /**
     * Grey aaa * (r + g + b) scaled by (1.0, 0.8, 0.6); a grey of 0.5 becomes (0.5, 0.4, 0.3), the
     * warmest of the three grey tints.
     */
    public ShaderProgram sepiaWarmShader;
    public ShaderProgram sepiaPinkShader;
    public ShaderProgram sepiaGoldShader;
    /**
     * Each colour tint multiplies the colour by its own constant vector and blends toward that
     * product by aaa, so aaa = 0 leaves the image untouched. Here the vector is (1.0, 1.0, 0.4):
     * white at aaa = 0.5 becomes (1.0, 1.0, 0.7).
     */
    public ShaderProgram yellowTintShader;
    public ShaderProgram greenTintShader;
    public ShaderProgram cyanTintShader;
    public ShaderProgram blueTintShader;
    public ShaderProgram magentaTintShader;
    public ShaderProgram redTintShader;

//==========================================================
// ASSET/FILE/EXPORT REFERENCES
// ==========================================================
public AssetBank assets;  
/**
 * Written by applyCircleMask and disposed by loadDefaultImage once a texture has been built from
 * it; it is null until the first applyCircleMask call.
 */
private Pixmap scratchPixmap;
/**
 * The texture last passed to setPreviewTexture, or the asset manager's texture right after
 * initialize; disposeSourceTexture releases whatever it holds.
 */
public Texture sourceTexture;
/**
 * Texture behind sampleSprite: the ButtonIds.sampleImage texture after initialize, replaced by the
 * masked image in loadDefaultImage.
 */
public Texture resultTexture;
/**
 * Supplies the folder loadDefaultImage reads e.jpg from.
 */
public Exporter exporter;
public RedEyes redEyes;
// ==========================================================
//
//							Vertex	                     //
//

final String vertexSource="attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\nuniform mat4 u_projTrans;\nvarying vec4 vColor;\nvarying vec2 vTexCoord;\nvoid main() {\n\tvColor = a_color;\n\tvTexCoord = a_texCoord0;\n\tgl_Position =  u_projTrans * a_position;\n}";	   
// ==========================================================

//					Brightness / contrast / saturation		   //
final String adjustSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\ncolor.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\n color.rgb *= color.a;\n float av = (color.r + color.g + color.b) / 3.0;\n if (ddd > 0.0) {\n  color.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n } else {\n   color.rgb += (av - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";
	
// ==========================================================

//					Grayscale						   		   //
final String grayscaleSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\n vec4 color = vColor * texture2D(u_texture, vTexCoord);\n   float gray = dot(color.rgb, vec3(aaa, aaa, aaa));\n color = vec4(vec3(gray),color.a);\n color.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n    color.rgb += bbb;\n   color.rgb *= color.a;\n  float av = (color.r + color.g + color.b) / 3.0;\n if (ddd > 0.0) {\n    color.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}"; 
	
// ==========================================================

//					 	Sepia						  		   	   //
final String sepiaSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.2, 1.0, 0.8);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nfloat gray = dot(color.rgb, vec3(aaa, aaa, aaa));\ncolor = vec4(vec3(gray) * SEPIA, color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";
	
// ==========================================================

//					Vignette              //
final String vignetteSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nuniform sampler2D u_texture;\nuniform vec2 resolution;\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 color = texture2D(u_texture, vTexCoord);\nfloat dist = distance(vTexCoord.xy, vec2(0.5,0.5));\ncolor.rgb *= smoothstep(aaa+0.3, aaa, dist);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\ncolor.rgb += (av - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";     
		   
// ==========================================================

//					  Threshold              //
final String thresholdSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\n vec4 color = texture2D(u_texture, vTexCoord);\nfloat a = (color.r + color.g + color.b)/4.0;\n if (a < aaa) { color = vec4(0, 0, 0, color.a);}\nelse { color = vec4(1, 1, 1, color.a); }\n  color.rgb /= color.a;\n  color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n  color.rgb += bbb;\n  color.rgb *= color.a;\n  float average = (color.r + color.g + color.b) / 3.0;\n  if (ddd > 0.0 ) {\n    color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n  } else { color.rgb += (average - color.rgb) * (-ddd);}\n gl_FragColor = color;\n}";     

// ==========================================================

//					  Hue              //
final String hueSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst float Pi=3.14159265;\nvoid main() {\nvec4 color =vColor* texture2D(u_texture, vTexCoord);\n float angle = aaa * Pi;\n float s = sin(angle), c = cos(angle);\n vec3 weights = (vec3(2.0 * c, -sqrt(3.0) * s - c, sqrt(3.0) * s - c) + 1.0) / 3.0;\n float len = length(color.rgb);\n color.rgb = vec3(dot(color.rgb, weights.xyz), dot(color.rgb, weights.zxy), dot(color.rgb, weights.yzx));\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";     

//				 Checkerboard (no shader is built from it) 		   //
final String checkerboardSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 HH = vec3(0.5, 0.5, 0.5);\nvoid main() {\nvec4 ca =vColor* texture2D(u_texture, vTexCoord);\nfloat lll= dot(texture2D(u_texture, vTexCoord).rgb, HH);\nvec4 color = vec4(1.0, 1.0, 1.0, 1.0); \nif (lll< 1.00){if (mod(vTexCoord.x + vTexCoord.y, aaa) <= wh.x){color = vec4(0.0, 0.0, 0.0, 1.0);}}\nif (lll< 0.8){if (mod(vTexCoord.x - vTexCoord.y, aaa) <= wh.x){color = vec4(0.0, 0.0, 0.0, 1.0);}}\nif (lll< 0.6){if (mod(vTexCoord.x + vTexCoord.y - (aaa / wh.x), aaa) <= wh.x){color = vec4(0.0, 0.0, 0.0, 1.0);}}\nif (lll< 0.4){if (mod(vTexCoord.x - vTexCoord.y - (aaa / wh.x), aaa) <= wh.x){color = vec4(0.0, 0.0, 0.0, 1.0);}}\ncolor = vec4(color.rgb,ca.a); \n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";

//					Blur					   //
final String blurSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 color =vColor* texture2D(u_texture, vTexCoord);\nfloat i=0.5*aaa;\ncolor.rgb += texture2D(u_texture, vec2(vTexCoord.x-i,vTexCoord.y)).rgb*0.5;\ncolor.rgb += texture2D(u_texture, vec2(vTexCoord.x+i,vTexCoord.y)).rgb*0.5;\ncolor.rgb *= 0.5;\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";

//					Emboss 		       //
final String embossSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 ca =vColor* texture2D(u_texture, vTexCoord);\nvec4 color = vec4(0.5,0.5,0.5,1.0);\ncolor.rgb += texture2D(u_texture, vTexCoord-wh*aaa).rgb*5.0;\ncolor.rgb -= texture2D(u_texture, vTexCoord+wh*aaa).rgb*5.0;\ncolor =vec4( vec3((color.r+color.g+color.b)/1.3),ca.a);\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";

/**
 * Differs from embossSource only by averaging the three channels with / 3.0, so a flat area, where
 * the two samples cancel, stays at mid grey 0.5 before the tail.
 */
final String embossGraySource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 ca =vColor* texture2D(u_texture, vTexCoord);\nvec4 color = vec4(0.5,0.5,0.5,1.0);\ncolor.rgb += texture2D(u_texture, vTexCoord-wh*aaa).rgb*5.0;\ncolor.rgb -= texture2D(u_texture, vTexCoord+wh*aaa).rgb*5.0;\ncolor.rgb = vec3((color.r+color.g+color.b)/3.0);\ncolor = vec4(color.rgb,ca.a);\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";     // Emboss Gray

/**
 * Builds the same grey relief as embossGraySource and then scales it by (1.2, 1.0, 0.8), so a flat
 * area of 0.5 becomes (0.6, 0.5, 0.4).
 */
final String embossSepiaSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.2, 1.0, 0.8);\nvoid main() {\nvec4 ca = vColor* texture2D(u_texture, vTexCoord);\nvec4 color = vec4(0.5,0.5,0.5,1.0);\ncolor.rgb += texture2D(u_texture, vTexCoord-wh*aaa).rgb*5.0;\ncolor.rgb -= texture2D(u_texture, vTexCoord+wh*aaa).rgb*5.0;\ncolor.rgb = vec3((color.r+color.g+color.b)/3.0);\ncolor = vec4(color.rgb*SEPIA,ca.a);\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";     

//					Gamma  //
final String gammaSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 color = texture2D(u_texture, vTexCoord);\nfloat ca=color.a;\ncolor = vec4(pow(color.rgb, vec3(aaa)), color.w);\ncolor =vec4(color.rgb,ca);\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";

// Color negative //
final String invertSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 textureColor =texture2D(u_texture, vTexCoord );\nvec4 intro = vec4((1.0 - textureColor.rgb), textureColor.a);\nvec4 color =vec4(mix(textureColor.rgb,intro.rgb,aaa),textureColor.a);\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";     // Invert/Negative

// Posterize //
final String posterizeSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nvoid main() {\nvec4 color = texture2D(u_texture, vTexCoord.xy);\nfloat ca=color.a;\ncolor= floor((color * aaa) + vec4(0.5)) / aaa;\ncolor =vec4(color.rgb,ca);\n color.rgb /= color.a;\n color.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\n color.rgb += bbb;\n color.rgb *= color.a;\nfloat average = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\n  color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else {\n  color.rgb += (average - color.rgb) * (-ddd);\n}\n gl_FragColor = color;\n}";

// Tinted grayscale //

final String sepiaWarmSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.0, 0.8, 0.6);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nfloat gray = dot(color.rgb, vec3(aaa, aaa, aaa));\ncolor = vec4(vec3(gray) * SEPIA, color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";   

/**
 * The tint (1.0, 0.8, 1.0) lowers green only: a grey of 0.5 becomes (0.5, 0.4, 0.5).
 */
final String sepiaPinkSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.0, 0.8, 1.0);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nfloat gray = dot(color.rgb, vec3(aaa, aaa, aaa));\ncolor = vec4(vec3(gray) * SEPIA, color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";   

/**
 * The tint (1.0, 0.9, 0.5) cuts blue hardest: a grey of 0.5 becomes (0.5, 0.45, 0.25).
 */
final String sepiaGoldSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.0, 0.9, 0.5);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nfloat gray = dot(color.rgb, vec3(aaa, aaa, aaa));\ncolor = vec4(vec3(gray) * SEPIA, color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";   

// Color tints //

final String yellowTintSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.0, 1.0, 0.4);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nvec4 inst = vec4(color.rgb * SEPIA, 1.0);\ncolor = vec4(mix(color.rgb,inst.rgb,aaa), color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}"; 

/**
 * The vector (0.4, 1.0, 0.4) keeps green and cuts red and blue; white at aaa = 0.5 becomes (0.7,
 * 1.0, 0.7).
 */
final String greenTintSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(0.4, 1.0, 0.4);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nvec4 inst = vec4(color.rgb * SEPIA, 1.0);\ncolor = vec4(mix(color.rgb,inst.rgb,aaa), color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";

/**
 * The vector (0.0, 1.0, 1.0) zeroes red in the product, so aaa = 1 removes red entirely and aaa =
 * 0.5 halves it.
 */
final String cyanTintSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(0.0, 1.0, 1.0);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nvec4 inst = vec4(color.rgb * SEPIA, 1.0);\ncolor = vec4(mix(color.rgb,inst.rgb,aaa), color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";

/**
 * The vector (0.4, 0.6, 1.0) keeps blue; white at aaa = 0.5 becomes (0.7, 0.8, 1.0).
 */
final String blueTintSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(0.4, 0.6, 1.0);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nvec4 inst = vec4(color.rgb * SEPIA, 1.0);\ncolor = vec4(mix(color.rgb,inst.rgb,aaa), color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";

/**
 * The vector (1.0, 0.4, 1.0) cuts green only; white at aaa = 1 becomes (1.0, 0.4, 1.0).
 */
final String magentaTintSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.0, 0.4, 1.0);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nvec4 inst = vec4(color.rgb * SEPIA, 1.0);\ncolor = vec4(mix(color.rgb,inst.rgb,aaa), color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";

/**
 * The vector (1.0, 0.5, 0.5) keeps red; white at aaa = 0.5 becomes (1.0, 0.75, 0.75).
 */
final String redTintSource="#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 vColor;\nvarying vec2 vTexCoord;\nuniform sampler2D u_texture;\nuniform float aaa;\nuniform float bbb;\nuniform float ccc;\nuniform float ddd;\nuniform vec2 wh;\nconst vec3 SEPIA = vec3(1.0, 0.5, 0.5);\nvoid main() {\nvec4 color = vColor * texture2D(u_texture, vTexCoord);\nvec4 inst = vec4(color.rgb * SEPIA, 1.0);\ncolor = vec4(mix(color.rgb,inst.rgb,aaa),color.a);\ncolor.rgb /= color.a;\ncolor.rgb = ((color.rgb - 0.5) * max(ccc, 0.0)) + 0.5;\ncolor.rgb += bbb;\ncolor.rgb *= color.a;\nfloat av = (color.r + color.g + color.b) / 3.0;\nif (ddd > 0.0) {\ncolor.rgb += (av - color.rgb) * (1.0 - 1.0 / (1.001 - ddd));\n} else { color.rgb += (av - color.rgb) * (-ddd); }\n gl_FragColor = color;\n}";



    // ======================================================================
    
    //# ==========================================================
    //# ======================== create ==========================
    //# ==========================================================


    // --------------------------------------------------------------------------
    // set up shader collection
    // --------------------------------------------------------------------------
    private void createShaders() {
        // With pedantic off, libGDX does not throw when a uniform is set that the compiled shader
        // lacks; several sources declare uniforms they never read, such as aaa and wh in
        // adjustSource, which GLSL compilers drop.
        ShaderProgram.pedantic = false;
        // Every program pairs the same vertex shader, which passes the sprite colour and texture
        // coordinate through and transforms the position by u_projTrans, the names libGDX's
        // SpriteBatch supplies. A compile error does not throw here; it shows up through
        // isCompiled() and getLog() on the program.
        adjustShader = new ShaderProgram(vertexSource, adjustSource);

        grayscaleShader = new ShaderProgram(vertexSource, grayscaleSource);
        sepiaShader = new ShaderProgram(vertexSource, sepiaSource);

        vignetteShader= new ShaderProgram(vertexSource,vignetteSource);
        thresholdShader= new ShaderProgram(vertexSource,thresholdSource);
        hueShader= new ShaderProgram(vertexSource,hueSource);

        // Adds the two horizontal neighbours at plus and minus 0.5 * aaa in texture units, each
        // weighted 0.5, to the centre weighted 1, then halves the sum, so the weights are 0.25,
        // 0.5 and 0.25 and a flat 0.4 area stays 0.4 before the tail.
        blurShader= new ShaderProgram(vertexSource,blurSource);

        embossShader= new ShaderProgram(vertexSource,embossSource);
        embossGrayShader= new ShaderProgram(vertexSource,embossGraySource);

        embossSepiaShader= new ShaderProgram(vertexSource,embossSepiaSource);
        gammaShader= new ShaderProgram(vertexSource,gammaSource);
       
        invertShader= new ShaderProgram(vertexSource,invertSource);

        posterizeShader= new ShaderProgram(vertexSource,posterizeSource);

        sepiaWarmShader = new ShaderProgram(vertexSource,sepiaWarmSource);
        sepiaGoldShader= new ShaderProgram(vertexSource,sepiaGoldSource);
        sepiaPinkShader= new ShaderProgram(vertexSource,sepiaPinkSource);
        //===================================================
        yellowTintShader= new ShaderProgram(vertexSource,yellowTintSource);
        greenTintShader= new ShaderProgram(vertexSource,greenTintSource);
        cyanTintShader= new ShaderProgram(vertexSource,cyanTintSource);
        blueTintShader= new ShaderProgram(vertexSource,blueTintSource);
        magentaTintShader= new ShaderProgram(vertexSource,magentaTintSource);
        redTintShader= new ShaderProgram(vertexSource,redTintSource);
    }

    // ==========================================================
    // ===================== getInstance =======================
    // ==========================================================
    public static ShaderEffects getInstance() {
        // Returns the same object before and after initialize, so callers must not touch its
        // sprites or shaders until initialize has run.
        return instance;
    }
//===============================================circle===========================================
    // Copies the texture into a new one with every pixel outside a centred circle cleared;
    // the source texture is disposed.
    private Texture applyCircleMask(Texture source) {

        // Load the image into a Pixmap and get its dimensions.
       source.getTextureData().prepare();
        // prepare must come before consumePixmap; for a texture loaded from a file it decodes the
        // image again into a Pixmap that this method disposes below.
        Pixmap src = source.getTextureData().consumePixmap();
        int width = src.getWidth();
        int height = src.getHeight();
       
      // Sized like the source; it is kept in the field rather than a local so the caller can
      // dispose it after the texture is made from it.
      scratchPixmap=new Pixmap(src.getWidth(),src.getHeight(),Pixmap.Format.RGBA8888);
        // Determine the radius
        double radius = width / 2;

        //do a pixel by pixel run through
        for (int y = 0; y < height; y++) {
            // Every pixel is visited once, row by row; getPixel and drawPixel both work on
            // RGBA8888 ints. When the image is wider than tall the circle runs past the top and
            // bottom edges and is clipped there.
            for (int x = 0; x < width; x++) {

                // offset from the circle centre
                double dx = radius - x;
                // The radius is width / 2 in integer division (101 becomes 50). The centre is
                // (radius, height / 2), so the circle sits in the middle of a tall image.
                double dy = height / 2 - y;

                // For a 200 x 300 image the radius is 100 and the centre (100, 150); pixel (2,
                // 150) is 98 away and is copied, while pixel (1, 150) is 99 away and is cleared
                // because the test compares against radius - 1.
                double dist = Math.sqrt(dx * dx + dy * dy);

                // outside of the circle? Then a = 0.
                if (dist >= radius-1) {
                	// Passes the RGBA8888 value 0, zero in every channel including alpha.
                	scratchPixmap.drawPixel(x, y, 0);
                }

                // Otherwise copy the pixel
                else {
                	// Pixels strictly inside radius - 1 keep their colour unchanged, so the circle
                	// has a hard edge with no partial alpha.
                	scratchPixmap.drawPixel(x, y, src.getPixel(x, y));
                }
            }
        }

   
        // The decoded pixmap is released once its pixels have been copied into scratchPixmap.
        src.dispose();
        // The caller's texture is disposed as well, so it must not be drawn or reused after this
        // call; loadDefaultImage passes one it creates just for this.
        source.dispose();

        // Uploads the masked pixels into a new texture; scratchPixmap is left alive for the caller
        // to dispose afterwards.
        return new Texture(scratchPixmap);
    }
//===============================================================================================

    // ==========================================================
    // =================== setPreviewTexture ===================
    // ==========================================================
    public void setPreviewTexture(Texture texture) {
        // Stored so disposeSourceTexture can release it later; setTexture only swaps the texture,
        // so the sprite keeps the size and texture coordinates it had before.
        sourceTexture = texture;
        previewSprite.setTexture(sourceTexture);
        // The filter is set on the texture object itself, so it holds wherever that texture is
        // drawn, not only in this sprite.
        previewSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    // loads "e.jpg" from the exporter's folder as the circle-masked sample image
public void loadDefaultImage(){
        // Disposes the texture the sample sprite shows now, the ButtonIds.sampleImage texture
        // after initialize or the previous masked result, before a new one replaces it.
        sampleSprite.getTexture().dispose();
    // The texture built from e.jpg in the exporter's pictures folder is only an input:
    // applyCircleMask disposes it and returns the masked copy. A missing or unreadable file makes
    // the Texture constructor throw, after the old sample texture has already been disposed.
    resultTexture=	applyCircleMask(new Texture(new FileHandle(exporter.getPicturesPath()+"/e.jpg")));
        // setRegion switches the sprite to the new texture and spans its whole area, so the full
        // masked image is shown.
        sampleSprite.setRegion(resultTexture);
        sampleSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    // The pixels now live in resultTexture, so the pixmap that applyCircleMask left in
    // scratchPixmap is released; this must come after applyCircleMask, which is what sets the
    // field.
    scratchPixmap.dispose();
    }
	/// ---
	public void resetPreview() {
		// Puts the asset manager's texture back on the preview sprite without changing
		// sourceTexture; that texture is managed by the asset manager, so nothing is disposed
		// here.
		previewSprite.setTexture(assets.manager.get(assets.texturePath, Texture.class));
		previewSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	// ---
	public void disposeSourceTexture() {
		
		// The field still references the texture after it is disposed, so the preview sprite needs
		// another texture through setPreviewTexture or resetPreview before it is drawn again.
		sourceTexture.dispose();
	}

    // ----------------------------------------------------------
    // ---------------------- initialize ------------------------
    // ----------------------------------------------------------
    public void initialize(Exporter exporter, RedEyes redEyes, EffectSettings settings, AssetBank assets) {
        // save resources
        this.exporter = exporter;
        // Kept for resetPreview, which looks the preview texture up again through assets.manager
        // and assets.texturePath.
        this.assets = assets;
        this.redEyes = redEyes;
        // create / initialize effect related objects
        this.settings = settings;
        // The asset texture becomes both sourceTexture and the preview sprite's texture, so the
        // sprite starts at that texture's full size; assets.manager must already have loaded
        // assets.texturePath, since get throws for an asset that is not loaded.
        previewSprite = new Sprite(sourceTexture = assets.manager.get(assets.texturePath, Texture.class));
        sourceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
       // The sample sprite starts on a texture loaded from ButtonIds.sampleImage; loadDefaultImage
       // later disposes it when it swaps in the masked image.
       sampleSprite=new Sprite(resultTexture=new Texture(ButtonIds.sampleImage));
       sampleSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // create all shaders
        createShaders();
    }
}
