/*
 * Bottom toolbar of the finder screen: binds its buttons, sends clicks to the parent
 * FinderFragment, or to the side menu for favourites, shows placed hint toasts on long press, and
 * swaps icons to mark whether the map or the list is active. ScreenOrientation.isTablet decides
 * which buttons exist. Tablets bind the list-expand and favourites buttons, phones bind the
 * map-view and list-view buttons, and the fields left unbound stay null. The mapSearchEnabled
 * flag, set by showMapActive and showListActive, gates the map search click.
 */
package com.zaldalin.fac.finder.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.cablevision.optimum.hsf.R;

@SuppressLint("RtlHardcoded")
public class BottomButtonsFragment extends BaseFragment implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * mapSearchButton is bound on every device, listExpandButton only on tablets, mapViewButton
	 * and listViewButton only on phones.
	 */
	ImageButton mapViewButton, listViewButton, mapSearchButton,
			listExpandButton;
	/**
	 * Last hint shown, kept so the next long press or onPause can cancel it instead of letting
	 * toasts queue.
	 */
	private Toast toast;
	/**
	 * Set only through setSideMenu and used only by the favourites click, so that click needs
	 * setSideMenu to have been called first.
	 */
	private SideMenuContainerActivity sideMenu;
	private final String tag = "BaseBottomButtonsFragment";
	/**
	 * Starts true, so map search works until showListActive clears it.
	 */
	private boolean mapSearchEnabled = true;

	/**
	 * Relies on getView(), so it can only run after onCreateView has returned the view; onResume
	 * is where it is called.
	 */
	private void bindButtons() {

		mapSearchButton = (ImageButton) getView().findViewById(
				R.id.item_map_search_clicked);
		mapSearchButton.setOnClickListener(this);
		mapSearchButton.setOnLongClickListener(this);
		getView().findViewById(R.id.item_reveal_map_options).setOnClickListener(
				this);
		getView().findViewById(R.id.item_reveal_map_options)
				.setOnLongClickListener(this);

		// set up tablet
		if (ScreenOrientation.isTablet(((BaseActivity) getActivity()))) {
			// Tablet layout: the list-expand and favourites buttons are bound, and the phone-only
			// fields stay null.
			listExpandButton = (ImageButton) getView().findViewById(
					R.id.item_list_expand_button);
			listExpandButton.setOnClickListener(this);
			listExpandButton.setOnLongClickListener(this);
			getView().findViewById(R.id.item_favourite_clicked)
					.setOnClickListener(this);
			getView().findViewById(R.id.item_favourite_clicked)
					.setOnLongClickListener(this);
		} else {
			// Phone layout: the map and list toggle buttons are bound instead.
			listViewButton = (ImageButton) getView().findViewById(
					R.id.item_reveal_list_view_clicked);
			listViewButton.setOnClickListener(this);
			listViewButton.setOnLongClickListener(this);
			mapViewButton = (ImageButton) getView().findViewById(
					R.id.item_reveal_map_view_clicked);
			mapViewButton.setOnClickListener(this);
			mapViewButton.setOnLongClickListener(this);
		}
	}

	public void setSideMenu(SideMenuContainerActivity sideMenu) {
		this.sideMenu = sideMenu;
	}

	/**
	 * Only usable on tablets, where bindButtons assigned listExpandButton.
	 */
	public void showChevronRight() {

		// replace with chevron right when hidden
		listExpandButton.setImageResource(R.drawable.chevron_right);
	}

	public void showChevronLeft() {

		// replace with chevron left when shown
		listExpandButton.setImageResource(R.drawable.chevron_left);

	}

	@SuppressLint("NewApi")
	public void showMapActive() {

		// mapViewButton is null on tablets and before bindButtons, so the method then does
		// nothing, leaving mapSearchEnabled unchanged.
		if (mapViewButton != null) {
			// highlight
			mapViewButton.setImageResource(R.drawable.action_bar_map_icon_active);
			listViewButton.setImageResource(R.drawable.action_bar_list_icon);

			// map search button alpha only changes on phones
			if (!ScreenOrientation.isTablet(((BaseActivity) getActivity()))) {
				// setImageAlpha exists from API 16; older versions fall back to
				// ImageView.setAlpha(int), and both take a 0 to 255 value from the integer
				// resource.
				if (Build.VERSION.SDK_INT >= 16) {
					mapSearchButton.setImageAlpha(getResources().getInteger(
							R.integer.button_alpha_solid_value));
				} else {
					mapSearchButton.setAlpha(getResources().getInteger(
							R.integer.button_alpha_solid_value));
				}
			}
			// Re-enables the map search click handled in onClick.
			mapSearchEnabled = true;
		}
	}

	@SuppressLint("NewApi")
	public void showListActive() {

		if (mapViewButton != null) {
			// highlight
			mapViewButton.setImageResource(R.drawable.action_bar_map_icon);
			listViewButton
					.setImageResource(R.drawable.action_bar_list_icon_active);

			// degrade on phones
			if (!ScreenOrientation.isTablet(((BaseActivity) getActivity()))) {
				if (Build.VERSION.SDK_INT >= 16) {
					mapSearchButton.setImageAlpha(getResources().getInteger(
							R.integer.button_alpha_faded_value));
				} else {
					mapSearchButton.setAlpha(getResources().getInteger(
							R.integer.button_alpha_faded_value));
				}
			}
			// While the list is active, map search clicks are only logged and ignored.
			mapSearchEnabled = false;
		}
	}

	public void updateFavouriteIcon() {
		// Phones are left unchanged; on tablets the favourites button image is reset to the
		// favourites icon.
		if (ScreenOrientation.isTablet(((BaseActivity) getActivity()))) {
			((ImageView) getView().findViewById(R.id.item_favourite_clicked))
					.setImageResource(R.drawable.action_icon_favourites);
		}
	}

	protected FinderFragment getFinderFragment() {
		return (FinderFragment) getParentFragment();
	}

	@Override
	public void onClick(View v) {

		Log.d(tag, "OnClick");

		// Each button id maps to one FinderFragment action, except favourites, which goes to the
		// side menu.
		switch (v.getId()) {
		case R.id.item_reveal_map_options:
			getFinderFragment().showMapOptions();
			break;
		case R.id.item_reveal_map_view_clicked:
			getFinderFragment().showMap();
			// Switching to the map also asks the parent to refresh it.
			getFinderFragment().refreshMap();
			break;
		case R.id.item_reveal_list_view_clicked:
			getFinderFragment().showList();
			break;
		case R.id.item_map_search_clicked:
			if (mapSearchEnabled) {
				// Passes false to performMapSearch, and runs only while mapSearchEnabled is true.
				getFinderFragment().performMapSearch(false);
			} else {
				Log.d(getTag(), "Map Search Disabled");
			}
			break;
		case R.id.item_list_expand_button:
			getFinderFragment().toggleSideMenu();
			break;
		case R.id.item_favourite_clicked:
			sideMenu.showFavourites();
			break;
		default:
		    break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflating with a null root means layout parameters on the XML root are not applied from
		// a container.
		return inflater.inflate(R.layout.base_bottom_buttons_layout, null);
	}

	@Override
	public boolean onLongClick(View v) {

		// Every hint sits 1.5 button heights above the bottom edge; for example, a 96-pixel-high
		// button puts the toast 144 pixels up.
		int height = v.getHeight();

		// Cancelling the previous hint first keeps rapid long presses from stacking toasts.
		if (toast != null) {
			toast.cancel();
		}

		switch (v.getId()) {
		case R.id.item_reveal_map_options:
			toast = Toast.makeText(getActivity(), getResources().getString(
					R.string.map_options_dialog_title), Toast.LENGTH_SHORT);
			if (ScreenOrientation.isTablet(((BaseActivity) getActivity()))) {
				// On tablets the x offset adds the side_menu_width dimension to the button's left
				// edge; a button at left 40 with a 320-pixel width gives x = 360.
				toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, v.getLeft()
						+ (int) getResources().getDimension(
								R.dimen.side_menu_width),
						(int) (height * 1.5f));
			} else {
				toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0,
						(int) (height * 1.5f));
			}
			toast.show();
			v.cancelLongPress();
			break;
		case R.id.item_reveal_map_view_clicked:
			toast = Toast.makeText(getActivity(), R.string.map_view_hint,
					Toast.LENGTH_SHORT);
			// Map and list view hints use fixed pixel offsets of -92 and 92 from the horizontal
			// centre rather than the button position.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					-92,
					(int) (height * 1.5f));
			toast.show();
			v.cancelLongPress();

			break;
		case R.id.item_reveal_list_view_clicked:
			toast = Toast.makeText(getActivity(), R.string.list_view_hint,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					92,
					(int) (height * 1.5f));
			toast.show();
			v.cancelLongPress();
			break;
		case R.id.item_map_search_clicked:
			toast = Toast.makeText(getActivity(),
					R.string.manual_map_search_hint, Toast.LENGTH_SHORT);
			if (ScreenOrientation.isTablet(((BaseActivity) getActivity()))) {
				toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, v.getLeft()
						+ (int) getResources().getDimension(
								R.dimen.side_menu_width),
						(int) (height * 1.5f));
			} else {
				// On phones the map search hint is anchored at the bottom right with no horizontal
				// offset.
				toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0,
						(int) (height * 1.5f));
			}
			toast.show();
			v.cancelLongPress();
			break;
		case R.id.item_list_expand_button:
			toast = Toast.makeText(getActivity(),
					R.string.show_of_hide_list_content_desc, Toast.LENGTH_SHORT);
			if (ScreenOrientation.isTablet(((BaseActivity) getActivity()))) {
				toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, v.getLeft()
						+ (int) getResources().getDimension(
								R.dimen.side_menu_width),
						(int) (height * 1.5f));
			} else {
				toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0,
						(int) (height * 1.5f));
			}
			toast.show();
			v.cancelLongPress();
			break;
		case R.id.item_favourite_clicked:
			toast = Toast.makeText(getActivity(), R.string.load_favourites_hint,
					Toast.LENGTH_SHORT);
			toast.setGravity(
					Gravity.BOTTOM | Gravity.LEFT,
					v.getLeft()
							+ (int) getResources().getDimension(
									R.dimen.side_menu_width),
					(int) (height * 1.5f));
			toast.show();
			v.cancelLongPress();
			break;
		default:
			break;
		}
		// Returning true consumes every long press, including unknown ids, so no click is
		// delivered afterwards.
		return true;
	}

	@Override
	public void onPause() {
		// Hides any hint still on screen so it does not linger after the fragment leaves the
		// foreground.
		if (toast != null) {
			toast.cancel();
		}
		super.onPause();
	}

	/**
	 * bindButtons must run first so that showListActive and updateFavouriteIcon have bound buttons
	 * to change; only the list mode triggers an icon change here.
	 */
	@Override
	public void onResume() {
		// need to reuse buttons after resume
		bindButtons();
		// set default visibility
		if (getFinderFragment().getViewMode() == FinderViewMode.SHOWING_LIST) {
			showListActive();
		}
		updateFavouriteIcon();

		super.onResume();
	}
}
