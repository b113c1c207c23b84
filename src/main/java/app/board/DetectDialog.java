package app.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.widget.StyledTextWidget;
import effects2.ShaderEffects;
import settings.ButtonIds;
import sprite.SpriteDrawable;

/**
 * Dialog with a detect button and a hover variant of it, both taken from regions of the shared
 * atlas.
 */
public class DetectDialog extends Dialog {
	/** Detect button **/
	private StyledTextWidget detectButton;
	
	/** Highlighted detect button **/
	private StyledTextWidget detectHoverButton;
	
	/**
	 * This is a plain flag. It starts false, only setEnabled changes it, and nothing in this
	 * dialog reads it.
	 */
	private boolean enabled = false;
	
	/** Construct a new informaton dialog, builds itself
	 * @param title the title**/
	public DetectDialog (String title, Skin skin) {
		super(title, skin);
		
		// Settings
		S1().q1().p(310f, 25f);
		S1().k1(8);
		
		R1().q1().p(90f, 90f);
		
		L1(false);
		
		// buttons
		detectButton = new StyledTextWidget(ButtonIds.DETECT_BUTTON, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("detect"))));
		// Same atlas path as the line above. The hover variant uses region "detecth" instead of
		// "detect".
		detectHoverButton = new StyledTextWidget(ButtonIds.DETECT_HOVER_BUTTON, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("detecth"))));
				
		// padding for buttons
		detectButton.B1(0f, 0f, 0f, 0f);
		// Both buttons get 0 for all four padding values.
		detectHoverButton.B1(0f, 0f, 0f, 0f);
		
		// add to table
		a2(ButtonIds.FIRST_BUTTON).S1().C1();
		a2(ButtonIds.SECOND_BUTTON);
		
		// The hover button is added under "b" before the plain one under "a".
		N1(detectHoverButton, "b");
		N1(detectButton, "a");
	}
	
	/** @return whether enabled **/
	public boolean getEnabled () { 
		return enabled; 
	}
	
	/** Sets whether enabled
	 * @param enabled the enabled**/
	public void setEnabled (boolean enabled) { 
		this.enabled = enabled;
	}
}
