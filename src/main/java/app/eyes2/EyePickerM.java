/*
 * Shows a vertically scrolling grid of 45 cells: cell 0 is a back button, and cells 1 to 44 pass
 * an image path to a subclass when tapped. Every cell starts on the shared placeholder texture.
 * reset() hides the pane and restores the placeholders, and startLoading() starts the M loader.
 * act() then polls that loader each frame, swaps in the loaded textures and fades the pane in. The
 * global busy and ready flags and the wait indicator follow this cycle.
 */
package app.eyes2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public abstract class EyePickerM extends ScrollPane
{
	/**
	 * One back button plus 44 images, so pathsM needs at least 44 entries, read as pathsM[i-1].
	 */
	private static int imageCount = 45;
	private static int columns = 4;
	/**
	 * Set by startLoading(); cleared on completion, on a reported error or on an exception. act()
	 * polls only while it is true.
	 */
	private boolean loading = false;
	
	private Table table;
    private Image[] cells;
    private Sprite[] images;
    
	public abstract void onImageClicked(String path);
	public abstract void onBackClicked();
	
	public EyePickerM(Table table)
	{
		super(table, effects2.ShaderEffects.getInstance().assets.manager.get(effects2.ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		this.table = table;
		
		setOverscroll(false, false);
		setScrollingDisabled(true, false);
		
		table.align(Align.top);
		
		cells = new Image[imageCount];
		images = new Sprite[imageCount];
		
		// This field is static and every constructor recomputes it, so all pickers share the
		// latest value. For example, width 480 gives 4. width must be at least 100, or
		// the modulo below divides by zero.
		columns = (int) (settings.Settings.width / 100);
        
		for (int i = 0; i < imageCount; i++)
		{
			if (i == 0)
			{
				// the first cell is the back button
				images[0] = new Sprite(effects2.ShaderEffects.getInstance().assets.manager.get(effects2.ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
				cells[0] = new Image(images[0]);
				images[0].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				
				cells[0].addListener(new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						super.clicked(event, x, y);
						onBackClicked();
					}
				});
				
				// pad takes top, left, bottom, right, so each 90x90 cell gets 5 px above, below
				// and to its right.
				table.add(cells[0]).size(90, 90).pad(5, 0, 5, 5);
			}
			else
			{
				images[i] = new Sprite(effects2.ShaderEffects.getInstance().assets.manager.get(effects2.ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
				
				cells[i] = new Image(images[i]);
				images[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				
				// A per-iteration copy, so each listener reports its own index; for example, cell
				// 7 reports "m/eye_m(7).png".
				final int slot = i;
				
	            cells[i].addListener(new ClickListener()
	            {
	                @Override
	                public void clicked(InputEvent event, float x, float y)
	                {
	                    super.clicked(event, x, y);
	                    
	                    onImageClicked("m/eye_m("+slot+").png");
	                }
	            });
	            
	            // Cell 0 counts toward the first row, so with 4 columns, cells 3, 7, 11 and so on
	            // end rows, and the first row holds the back button plus three images.
	            if (i % columns == columns-1) table.add(cells[i]).size(90, 90).pad(5, 0, 5, 5).row();
	            else table.add(cells[i]).size(90, 90).pad(5, 0, 5, 5);
			}
		}
		
		// With a listener set, the asset manager reports a failed file here instead of throwing
		// from update(), so polling stops and busy and the wait indicator are cleared.
		effects2.ShaderEffects.getInstance().assets.loaderM.setErrorListener(new com.badlogic.gdx.assets.AssetErrorListener()
		{
			@Override
			public void error(AssetDescriptor asset, Throwable throwable)
			{
				loading = false;
				settings.Settings.busy = false;
				effects2.ShaderEffects.getInstance().settings.setWaitVisible(false);
			}
		});
		
		setColor(1, 1, 1, 0);
	}
	
	/**
	 * Cell 0 is skipped below because it never leaves the placeholder.
	 */
	public void reset()
	{
		settings.Settings.busy = true;
		setColor(1, 1, 1, 0);
		
		effects2.ShaderEffects.getInstance().assets.resetM();
		
		for (int i = 0; i < imageCount; i++)
		{
			if (i > 0)
			{
				images[i].setRegion(effects2.ShaderEffects.getInstance().assets.manager.get(effects2.ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
			}
		}
	}
	
	public void startLoading()
	{
		effects2.ShaderEffects.getInstance().assets.startM();
		loading = true;
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		if (loading)
		{ 
			try
			{
				// Loads for about 10 ms per call and returns true once every queued file is done,
				// so the UI keeps drawing between steps.
				if (effects2.ShaderEffects.getInstance().assets.loaderM.update(10))
				{
					// Cleared before the swap so the swap runs only once.
					loading = false;
					
					// swap in the loaded textures, then fade the pane in
					for (int i = 0; i < imageCount; i++)
					{
						if (i > 0)
						{
							images[i].setRegion(effects2.ShaderEffects.getInstance().assets.loaderM.get(effects2.ShaderEffects.getInstance().assets.pathsM[i-1], Texture.class));
							images[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
							
							if (i == imageCount-1)
							{
								// Added once, after the last cell is set: alpha snaps to 0 and
								// fades in over 0.4 s, then the flags are updated.
								addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.4f), new Action()
								{
									@Override
									public boolean act(float delta)
									{
										settings.Settings.busy = false;
										settings.Settings.ready = true;
										effects2.ShaderEffects.getInstance().settings.setWaitVisible(false);
										
										// Returning true finishes the action, so it runs a single
										// time.
										return true;
									}
								}));
							}
						}
					}
				}
			}
			catch (Throwable t)
			{
				// Any exception, such as a missing path in get(), stops polling so it is not
				// retried every frame.
				loading = false;
			}
		}
	}
}
