/*
 * MediaController whose rewind and fast-forward slots become 10-second replay and forward buttons.
 * Each time it is anchored, it lets the base class build its control views. It then walks them to
 * find the button row and swaps two buttons' icons, touch listeners and click listeners, using
 * PlaybackSeekListener for the clicks. The search depends on the child order the base class
 * produces.
 */
package com.albelix.videoPlayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;

import app.feed.TouchListener;

import com.albelix.bettergll.R;

public final class PlayerControls extends MediaController {

	public VideoPlayerActivity activity;

    @Override
    public void setAnchorView(View uncastView) {
    	// The base class builds its views here, so the walk below must come after this call or it
    	// has nothing to patch.
    	super.setAnchorView(uncastView);
    	
    	for(int topIndex = 0; topIndex < this.getChildCount();topIndex++) {
    		
    		final View topView = this.getChildAt(topIndex);
    		if(topView instanceof LinearLayout) {
    			final LinearLayout topLayout = (LinearLayout) topView;
    			
        		for(int transIndex = 0; transIndex < topLayout.getChildCount(); transIndex++) {
     			
        			// Only the first child of each top-level LinearLayout is treated as the button
        			// row.
        			if(transIndex == 0 && topLayout.getChildAt(transIndex) instanceof LinearLayout) {
	    				final LinearLayout transView = (LinearLayout) topLayout.getChildAt(transIndex);
	    				
	    				int controlIndex = transView.getChildCount();
	    				final int startIndex = 1;
	    				// The buttons patched are the second child and the second from last. For
	    				// example, a row of five gives indices 1 and 3; a row of four gives 1 and
	    				// 2.
	    				final int seekIndex = controlIndex - 2;

	    				// First trigger out from left to right.
	    				if(controlIndex > 1) {

	    					final View leftButtonView = transView.getChildAt(startIndex);
	    					// The instanceof checks leave any other kind of view in these slots
	    					// untouched.
	    					if(leftButtonView instanceof ImageButton) {
		    					final Context context = getContext();
		    					
		    					final ImageButton leftButtonIcons = (ImageButton)leftButtonView;
		    					leftButtonIcons.setImageDrawable(context.getDrawable(R.drawable.baseline_replay_10_white_24dp));

		    				    leftButtonIcons.setOnTouchListener(new TouchListener(1));
		    				    
		    				    // Action 0 seeks back.
		    				    leftButtonIcons.setOnClickListener(new PlaybackSeekListener(this, 0));
	    					}
	    					
	    					// Second trigger out from left to right.	    					
	    					final View rightButtonView = transView.getChildAt(seekIndex);
	    					if(rightButtonView  instanceof ImageButton) {
		    					final Context context = getContext();
		    					
		    					final ImageButton rightButtonIcons = (ImageButton)rightButtonView;
		    					rightButtonIcons.setImageDrawable(context.getDrawable(R.drawable.baseline_forward_10_white_24dp));
		    					
		    				    rightButtonIcons.setOnTouchListener(new TouchListener(2));
		    				    
		    				    // Action 1 seeks forward, as would any non-zero value.
		    				    rightButtonIcons.setOnClickListener(new PlaybackSeekListener(this, 1));
	    					}
	    				}
        			}
        		}    			
    		}
    	}
    }

	public PlayerControls(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}
}
