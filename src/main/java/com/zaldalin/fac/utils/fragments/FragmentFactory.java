/*
 * Hands out the app's fragments from one shared factory. Some kinds are cached in fields and
 * reused until reset clears them. Map, list, details, multi-hotspot and bottom-button fragments
 * are built fresh on every call. The finder fragment can be replaced through newFinderFragment,
 * after which getFinderFragment returns that same instance.
 */
package com.zaldalin.fac.utils.fragments;

import android.os.Bundle;

import com.zaldalin.fac.about.views.AboutFragment;
import com.zaldalin.fac.connect.views.ConnectContainerFragment;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.fac.finder.maps.views.BaseMapFragment;
import com.zaldalin.fac.finder.maps.views.GoogleMapFragment;
import com.zaldalin.fac.finder.views.BaseListFragment;
import com.zaldalin.fac.finder.views.BottomButtonsFragment;
import com.zaldalin.fac.finder.views.FavouriteFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.finder.views.MultiHotspotFragment;
import com.zaldalin.fac.finder.views.SlidingExpandableListFragment;
import com.zaldalin.fac.help.contextual.views.HelpContextualFragment;
import com.zaldalin.fac.help.views.AnonymousUsageDialogFragment;
import com.zaldalin.fac.settings.views.SettingsFragment;

public class FragmentFactory extends BaseFragmentFactory
{
	private static FragmentFactory	sharedInstance;

	/**
	 * Cached instances, each null until its getter first runs and again after reset.
	 */
	protected FinderFragment			finderFragment;
	protected FavouriteFragment			favouriteFragment;
	protected AboutFragment				aboutFragment;
	protected HelpContextualFragment	contextualHelpFragment;
	protected SettingsFragment			settingsFragment;
	protected ConnectContainerFragment	connectFragment;
	protected AnonymousUsageDialogFragment	anonymousUsageFragment;

	/**
	 * Protected, so only this package or subclasses can create factories besides getInstance.
	 */
	protected FragmentFactory()
	{
		/* No implementation */
	}

	/**
	 * Creates the factory on the first call and returns that same one afterwards.
	 */
	public static FragmentFactory getInstance()
	{
		if (sharedInstance == null)
		{
			sharedInstance = new FragmentFactory();
		}

		return sharedInstance;
	}

	/**
	 * The parent argument is not used.
	 */
	public BottomButtonsFragment getBottomButtonsFragment(FinderFragment parent)
	{
		// Not cached: a new instance each call.
		return new BottomButtonsFragment();
	}

	/**
	 * Always makes a new fragment carrying the backgroundLoading flag and stores it as the cached
	 * finder, replacing any earlier one. For example, newFinderFragment(true) followed by
	 * getFinderFragment() returns the fragment whose flag is true.
	 */
	public FinderFragment newFinderFragment(boolean backgroundLoading)
	{
		Bundle args = new Bundle();
		args.putBoolean("backgroundLoading", backgroundLoading);

		finderFragment = new FinderFragment();
		finderFragment.setArguments(args);
		return finderFragment;
	}

	/**
	 * If newFinderFragment was never called, or reset has run since, this creates a finder with no
	 * arguments set.
	 */
	public FinderFragment getFinderFragment()
	{
		if (finderFragment == null)
		{
			finderFragment = new FinderFragment();
		}

		return finderFragment;
	}

	/**
	 * Clears all seven cached fields, so the next getter call builds a new fragment. Fragments
	 * already handed out stay with their holders, and the shared factory itself is kept.
	 */
	public void reset()
	{
		favouriteFragment		= null;
		finderFragment			= null;
		aboutFragment 			= null;
		contextualHelpFragment 	= null;
		settingsFragment 		= null;
		connectFragment 		= null;
		anonymousUsageFragment  = null;
	}

	public FavouriteFragment getFavouriteFragment()
	{
		if (favouriteFragment == null)
		{
			favouriteFragment = new FavouriteFragment();
		}
		return favouriteFragment;
	}

	public AboutFragment getAboutFragment()
	{
		if (aboutFragment == null)
		{
			aboutFragment = new AboutFragment();
		}
		return aboutFragment;
	}

	public HelpContextualFragment getContextualHelpFragment()
	{
		if (contextualHelpFragment == null)
		{
			contextualHelpFragment = new HelpContextualFragment();
		}
		return contextualHelpFragment;
	}

	public SettingsFragment getSettingsFragment()
	{
		if (settingsFragment == null)
		{
			settingsFragment = new SettingsFragment();
		}

		return settingsFragment;
	}

	public BaseMapFragment getMapFragment()
	{
		// Not cached: a new instance each call.
		return new GoogleMapFragment();
	}

	public BaseListFragment getListFragment()
	{
		// Not cached: a new instance each call.
		return new SlidingExpandableListFragment();
	}

	public MultiHotspotFragment getMultiHotspotFragment()
	{
		// Not cached: a new instance each call.
		return new MultiHotspotFragment();
	}

	public DetailsFragment getDetailsFragment()
	{
		// Not cached: a new instance each call.
		return new DetailsFragment();
	}

	public ConnectContainerFragment getConnectFragment()
	{
		if (connectFragment == null)
		{
			connectFragment = new ConnectContainerFragment();
		}
		return connectFragment;
	}

	public AnonymousUsageDialogFragment getAnonymousUsageFragment()
	{
		if (anonymousUsageFragment == null)
		{
			anonymousUsageFragment = new AnonymousUsageDialogFragment();
		}
		return anonymousUsageFragment;
	}
}
