package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import settings.ButtonIds;

/**
 * The save dialog: a choice of two options (upright or upside down) and the buttons save mirrored
 * left to right ("a"), save ("b") and close ("c").
 */
public class ViewDialog extends Dialog {
	/** The options; the caller reads the selected index **/
	private List<String> options;

	/** Whether a result may still be acted on **/
	private boolean enabled = false;

	/** Construct a new save dialog, builds itself
	 * @param title the title**/
	public ViewDialog (String title, Skin skin) {
		super(title, skin);

		getContentTable().defaults().size(300f, 36f);
		getButtonTable().defaults().size(90f, 24f);

		setModal(false);

		List.ListStyle style = new List.ListStyle(skin.getFont("default-font"), Color.YELLOW, Color.WHITE, skin.getDrawable("den"));
		options = new List<String>(style);
		options.setItems(ButtonIds.FIRST_OPTION, ButtonIds.SECOND_OPTION);
		getContentTable().add(options);

		button(ButtonIds.MIRROR_BUTTON, "a");
		button(ButtonIds.SAVE_BUTTON, "b");
		button(ButtonIds.CLOSE_BUTTON, "c");
	}

	/** @return the options **/
	public List<String> getOptions () {
		return options;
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
