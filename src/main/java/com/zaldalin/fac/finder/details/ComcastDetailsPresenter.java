package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.views.DetailsFragment;

/**
 * The brand's details presenter; it shows the rows of the base presenter.
 */
public class ComcastDetailsPresenter extends DetailsPresenter {

	/**
	 * No overrides, so buildItems and the row order are DetailsPresenter's.
	 */
	public ComcastDetailsPresenter(BaseActivity activity, DetailsFragment fragment) {
		super(activity, fragment);
	}
}
