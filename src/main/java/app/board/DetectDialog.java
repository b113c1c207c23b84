/*
 * Builds a non-modal scene2d dialog that shows two hint text rows and two image buttons, drawn
 * from the atlas regions "detect" and "detecth". It also keeps an enabled flag that callers set
 * and read; nothing inside the dialog reads that flag.
 */
package app.board;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.widget.StyledTextWidget;
import effects2.ShaderEffects;
import settings.ButtonIds;
import sprite.SpriteDrawable;

public class DetectDialog extends Dialog {
	/** Detect button **/
	private StyledTextWidget detectButton;
	
	/** Highlighted detect button **/
	private StyledTextWidget detectHoverButton;
	
	private boolean enabled = false;
	
	/** Construct a new informaton dialog, builds itself
	 * @param title the title**/
	public DetectDialog (String title, Skin skin) {
		super(title, skin);
		
		// Settings
		getContentTable().defaults().size(310f, 25f);
		// Each content cell defaults to 310 by 25, so each hint text gets a 310-wide, 25-high cell
		// anchored to the left.
		getContentTable().align(Align.left);
		
		// Both image buttons get square 90 by 90 cells.
		getButtonTable().defaults().size(90f, 90f);
		
		// Non-modal, so touches outside the dialog still reach the actors behind it.
		setModal(false);
		
		// buttons
		detectButton = new StyledTextWidget(ButtonIds.DETECT_BUTTON, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("detect"))));
		detectHoverButton = new StyledTextWidget(ButtonIds.DETECT_HOVER_BUTTON, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("detecth"))));
				
		// padding for buttons
		detectButton.pad(0f, 0f, 0f, 0f);
		detectHoverButton.pad(0f, 0f, 0f, 0f);
		
		// add to table
		text(ButtonIds.TWO_EYES_HINT).getContentTable().row();
		text(ButtonIds.ONE_EYE_HINT);
		
		// Dialog passes these objects to result() when a button is clicked: "b" for the
		// highlighted button and "a" for the plain one. The highlighted button is added first, so
		// it sits on the left.
		button(detectHoverButton, "b");
		button(detectButton, "a");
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
