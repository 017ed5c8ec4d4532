/*
 * Bottom sheet that lists nearby Cast devices as buttons, followed by two fixed share rows.
 * onViewCreated binds the views and builds a route selector for one Cast control category. onStart
 * then registers castCallback with active discovery, copies the usable routes into castDevices and
 * rebuilds shareListView; onStop unregisters the callback. currentPage picks which of three panels
 * updateSharePage shows. adjustSheetWidth resizes roundView on start and on each configuration
 * change. The onStart steps rely on onViewCreated having run first, since they use castContext,
 * mediaRouteController and the views it sets.
 */
package com.albelix.videoPlayer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.api.callback.BottomSheetShowListener;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.albelix.mfClass.CartOrCastClickListener;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import fonts.FontResult;

import java.util.ArrayList;
import java.util.List;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public class CastShareBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

	/**
	 * Panel shown by updateSharePage; it starts on List, so the options panel is visible unless a
	 * caller changes this before onStart.
	 */
	public SharePage currentPage = SharePage.List;
	/**
	 * Read by logCastEvent for the stream id and video URL, so it must be set before that method
	 * runs.
	 */
	public Stream currentStream = null;

	public String selectedCastId = null;
	/**
	 * Raw list of MediaRouter.RouteInfo entries, cleared and refilled in each onStart and read by
	 * refreshCastDeviceList to make one button per entry.
	 */
	public final ArrayList castDevices = new ArrayList();

	public LinearLayout roundView;
	public LinearLayout shareOptionsView;
	public LinearLayout shareDesktopView;
	public LinearLayout shareCableView;
	public LinearLayout shareListView;
	/**
	 * Registered with the router only between onStart and onStop.
	 */
	public final RequestCompletionListener castCallback = new RequestCompletionListener();

	public MediaRouter castContext;
	public MediaRouteSelector mediaRouteController;

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
		// Rotation swaps which screen side the sheet width is based on, so the size is recomputed
		// here as well as in onStart.
		adjustSheetWidth();
	}

	@Override
	public Dialog onCreateDialog(Bundle instance) {
		final Dialog dialog = super.onCreateDialog(instance);
		dialog.setOnShowListener(new BottomSheetShowListener(3));

		return dialog;
	}

	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundles) {
		// attachToRoot is false because the fragment attaches the returned view itself.
		return layoutInflater.inflate(com.albelix.bettergll.R.layout.video_share_bottom_sheet_modal, container, false);
	}

	@Override
	public void onViewCreated(View previousView, Bundle bundles) {
		roundView = previousView.findViewById(com.albelix.bettergll.R.id.roundView);

		shareOptionsView = previousView.findViewById(com.albelix.bettergll.R.id.share_options);
		shareDesktopView = previousView.findViewById(com.albelix.bettergll.R.id.share_desktop);
		shareCableView = previousView.findViewById(com.albelix.bettergll.R.id.share_via_cable);

		shareListView = previousView.findViewById(com.albelix.bettergll.R.id.share_list_content);

		final ImageButton closeDesktopButton = previousView.findViewById(com.albelix.bettergll.R.id.closeButton1);
		final ImageButton closeOptionsButton = previousView.findViewById(com.albelix.bettergll.R.id.closeButton2);
		final ImageButton closeCableButton = previousView.findViewById(com.albelix.bettergll.R.id.closeButton3);

		final Button openCableButton = previousView.findViewById(com.albelix.bettergll.R.id.shareToViaCable);
		final Button openDesktopButton = previousView.findViewById(com.albelix.bettergll.R.id.shareToDesktop);

		// The five buttons use the same listener class, differing only in the number passed with
		// this sheet.
		closeDesktopButton.setOnClickListener(new ShareClickListener(this, 1));
		closeOptionsButton.setOnClickListener(new ShareClickListener(this, 2));
		closeCableButton.setOnClickListener(new ShareClickListener(this, 3));

		openCableButton.setOnClickListener(new ShareClickListener(this, 4));
		openDesktopButton.setOnClickListener(new ShareClickListener(this, 5));

		castContext = MediaRouter.getInstance(getActivity());

		// The list starts empty, so the selector is built from exactly one Cast control category.
		final ArrayList<String> controlCategories = new ArrayList<>();
		if (!controlCategories.contains(CastMediaControlIntent.categoryForCast("80F4E782"))  ) {
			controlCategories.add(CastMediaControlIntent.categoryForCast("80F4E782"));
		}

		// Only routes that advertise this category are discovered and reported to castCallback.
		mediaRouteController = new MediaRouteSelector.Builder().addControlCategories(controlCategories).build();
	}

	@Override
	public final void onStart() {
		super.onStart();

		((View)getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
		adjustSheetWidth();
		// This first refresh draws the list from whatever castDevices held before; it is drawn
		// again at the end of this method once the routes are re-read.
		updateSharePage();

		// CALLBACK_FLAG_REQUEST_DISCOVERY asks the router to scan actively while the sheet is
		// started; the matching removeCallback is in onStop.
		castContext.addCallback(mediaRouteController, castCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

		// Build list of available routes.
		final List availableRoutes = castContext.getRoutes();
		castDevices.clear();

		// Friendly names already accepted, so the first route with a given name wins. For example,
		// two routes both named Living Room give one button.
		final ArrayList duplicateNames = new ArrayList();
		for (final Object uncastType: availableRoutes) {
			final MediaRouter.RouteInfo uncastRoute = (MediaRouter.RouteInfo)uncastType;
			// Routes without Cast device extras yield null here and are skipped.
			final CastDevice castRoute = CastDevice.getFromBundle(uncastRoute.getExtras());
			if (castRoute == null) {
				continue;
			}

			final String castName = castRoute.getFriendlyName();
			// Also skipped: the selected route, routes still connecting, disabled routes, and
			// repeated names.
			if (castContext.getSelectedRoute() == uncastRoute ||
				uncastRoute.getConnectionState() == MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING ||
				uncastRoute.isEnabled() == false ||
				duplicateNames.contains(castName)
			) {
				castRoute.toString();
				continue;
			}

			duplicateNames.add(castName);
			castDevices.add(uncastRoute);
			castRoute.toString();
		}

		refreshCastDeviceList();
	}

	@Override
	public final void onStop() {
		// Removed before super.onStop so discovery stops no later than the sheet does.
		castContext.removeCallback(castCallback);
		super.onStop();
	}

	/**
	 * Sizes roundView to 98% of the screen width in portrait, or of the height in landscape, and
	 * centres it. Example, portrait 1080x2340: width (int)(1080*0.98)=1058, side and vertical
	 * margins (int)(1080*0.01)=10. Landscape 2340x1080: width 1058 again, side margins
	 * (2340-1058)/2=641, vertical margin 10.
	 */
	public final void adjustSheetWidth() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		final double limitingFactor = 0.98d;
		final double marginReduction = 0.01d;

		int calcDisplaySize = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? displayMetrics.heightPixels : displayMetrics.widthPixels;
		int calcWindowSize = (int)((double)calcDisplaySize * limitingFactor);

		int foo = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? (displayMetrics.widthPixels - calcWindowSize) / 2 : (int)((double)calcDisplaySize * marginReduction);
		int horizontalMargin = foo;

		int verticalMargin = (int)((double)calcDisplaySize * marginReduction);

		LinearLayout.LayoutParams calcParams = new LinearLayout.LayoutParams(calcWindowSize, ViewGroup.LayoutParams.WRAP_CONTENT);
		calcParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		roundView.setLayoutParams(calcParams);
	}

	/**
	 * Builds one full-width row button 64sp tall with dark gray, start-aligned text and a tinted
	 * icon on its left.
	 */
	public final Button createShareButton(Context uncastContext, String uncastLabel, Drawable uncastIcon) {
		Button buttonView = new Button(uncastContext);
		LinearLayout.LayoutParams buttonParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spToPx(64.0f, requireContext()), 1.0f);

		buttonView.setLayoutParams(buttonParameters);
		buttonView.setIncludeFontPadding(false);
		buttonView.setBackgroundColor(Color.TRANSPARENT);
		buttonView.setTextColor(Color.DKGRAY);
		buttonView.setTypeface(FontResult.getInstance().getTypeface());
		buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
		buttonView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
		// A null transformation method turns off the button's default all-caps text.
		buttonView.setTransformationMethod(null);
		buttonView.setGravity(Gravity.CENTER_VERTICAL);
		buttonView.setCompoundDrawablePadding(spToPx(16.0f, requireContext()));

		// Height over width of the icon's minimum size; a result of exactly 0 falls back to a
		// square.
		double aspectRatio = ((double)uncastIcon.getMinimumHeight()) / ((double)uncastIcon.getMinimumWidth());

		// Example: a 24x24 icon gives a ratio of 1, so at a font scale of 2.0 both sides become 56
		// px.
		int calcHeight = spToPx(28.0f, uncastContext);
		int calcWidth = (int)((double)calcHeight * (aspectRatio == 0.0 ? 1.0 : aspectRatio));

		// setCompoundDrawables draws the icon at its current bounds rather than its intrinsic
		// size, so bounds must be set before it is attached.
		uncastIcon.setBounds(0, 0, calcHeight, calcWidth);
		// SRC_ATOP keeps the icon's shape and alpha but paints it the same dark gray as the text.
		uncastIcon.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.SRC_ATOP);
		buttonView.setCompoundDrawables(uncastIcon, null, null, null);

		try {
			buttonView.setText(uncastLabel);
		}
		catch(NullPointerException e) {
			buttonView.setText("");
		}

		return buttonView;
	}

	public final LinearLayout createDivider(Context uncastContext, int uncastSpacer) {
		LinearLayout listRow = new LinearLayout(uncastContext);

		LinearLayout.LayoutParams divParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spToPx(1, requireContext()), 1.0f);
		divParameters.leftMargin = 1;
		divParameters.rightMargin = 1;
		divParameters.topMargin = uncastSpacer;
		divParameters.bottomMargin = 0;
		listRow.setLayoutParams(divParameters);

		listRow.setBackgroundColor(Color.parseColor("#efefef"));
		return listRow;
	}

	/**
	 * Rebuilds the list from scratch: one Cast button and divider for each entry in castDevices,
	 * then the two fixed rows. With an empty castDevices, only those two rows and the divider
	 * between them appear.
	 */
	public final void refreshCastDeviceList() {
		shareListView.removeAllViews();

		// Loaded once per rebuild, so every Cast button shares castIcon, and each
		// createShareButton call re-sets its bounds and tint.
		Drawable castIcon = requireContext().getResources().getDrawable(com.albelix.bettergll.R.drawable.baseline_cast_white_24dp);
		Drawable desktopIcon = requireContext().getResources().getDrawable(com.albelix.bettergll.R.drawable.share_desktop);
		Drawable cloudIcon = requireContext().getResources().getDrawable(com.albelix.bettergll.R.drawable.share_tv_call);

		for (Object uncastType: castDevices) {
			final MediaRouter.RouteInfo route = (MediaRouter.RouteInfo)uncastType;
			CastDevice castRoute = CastDevice.getFromBundle(route.getExtras());
			// Entries are checked again because the list is raw; one without Cast extras gets no
			// row.
			if (castRoute == null) continue;

			final String castName = castRoute.getFriendlyName();

			Button castButton = createShareButton(requireContext(), castName, castIcon);
			// Each Cast row's listener receives its own route and CastDevice along with this
			// sheet.
			castButton.setOnClickListener(new CartOrCastClickListener(this, route, castRoute, 1));
			shareListView.addView(castButton);

			LinearLayout dividerView = createDivider(requireContext(), spToPx(3.0f, requireContext()));
			shareListView.addView(dividerView);
		}

		final String changeTvString = App.instance.getString(com.albelix.bettergll.R.string.LIVE_STREAM_SHARE_SHARE_TO_LAP_LABEL);
		Button changeTvButton = createShareButton(requireContext(), changeTvString, desktopIcon);
		changeTvButton.setOnClickListener(new ShareClickListener(this, 6));
		shareListView.addView(changeTvButton);

		LinearLayout dividerView = createDivider(requireContext(), spToPx(3.0f, requireContext()));
		shareListView.addView(dividerView);

		final String tvHelpString = App.instance.getString(com.albelix.bettergll.R.string.LIVE_STREAM_SHARE_SHARE_TO_TV_LABEL);
		Button tvHelpButton = createShareButton(requireContext(), tvHelpString, cloudIcon);
		tvHelpButton.setOnClickListener(new ShareClickListener(this, 0));
		shareListView.addView(tvHelpButton);
	}

	/**
	 * Converts sp to pixels using the display's font scale and truncates. For example, 16sp at
	 * scale 2.0 is 32 px, and 1.7 px would become 1.
	 */
	public final int spToPx(float uncastSize, Context context) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, uncastSize, context.getResources().getDisplayMetrics());
	}

	/**
	 * Hides all three panels, then shows the one for currentPage, so exactly one is visible
	 * afterward; the device list is rebuilt first either way.
	 */
	public final void updateSharePage() {
		refreshCastDeviceList();

		shareOptionsView.setVisibility(View.GONE);
		shareDesktopView.setVisibility(View.GONE);
		shareCableView.setVisibility(View.GONE);

		switch(currentPage) {
			case List:
				shareOptionsView.setVisibility(View.VISIBLE);
				break;
			case ShareToLap:
				shareDesktopView.setVisibility(View.VISIBLE);
				break;
			case ShareViaCable:
				shareCableView.setVisibility(View.VISIBLE);
				break;
		}
	}

	public final void logCastEvent(String requestedId) {
		// Purpose: Record when the user wants to move to cast.
		EventRecorder events = new EventRecorder();

		events.putHeadAttribute(EventType.MF_VIDEO_CAST_EVENT.getValue(), "eventType");
		events.putDetailAttribute("castType", requestedId);
		// currentStream must be non-null here, since its id and video URL are read.
		events.putDetailAttribute("streamId", currentStream.getId());
		events.putDetailAttribute("videoUrl", currentStream.getVideoUrl());
		events.recordEvent();
		events.flushEvents();
	}
}
