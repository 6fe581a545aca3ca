package com.zaldalin.fac.finder.augmentedreality;

/**
 * The camera view on tablets.
 */
public class AugmentedRealityTabActivity extends AugmentedRealityActivity {
}
