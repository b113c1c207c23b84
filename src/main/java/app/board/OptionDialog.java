package app.board;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Dialog that only carries a selection flag.
 */
public class OptionDialog extends Dialog {
	/** Selection flag **/
	private boolean selected = false;
	
	/** Construct a new informaton dialog, builds itself
	 * @param title the title**/
	public OptionDialog (String title, Skin skin) {
		super(title, skin);
	}
	
	/** @return the choice **/
	public boolean getSelected () { 
		// Starts false, changes only through setSelected, and is never read inside the dialog.
		return selected; 
	}
	
	/** Set the chosen option
	 * @param selected the choice**/
	public void setSelected (boolean selected) { 
		this.selected = selected;
	}
}
