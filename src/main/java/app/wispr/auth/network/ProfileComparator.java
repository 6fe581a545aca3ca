package app.wispr.auth.network;

import app.db.model.PolicyRecord;

import java.util.Comparator;

public class ProfileComparator implements Comparator
{
	final NetworkLister lister;
	
	public ProfileComparator(NetworkLister lister)
	{
		this.lister = lister;
	}
	
	/**
	 * <p>Compare two PolicyRecord objects. Sort them ascending by priority.</p>
	 * 
	 * @param o1 Profile 1.
	 * @param o2 Profile 2.
	 * 
	 * @return Greater than 0 (Positive integer) if o1 > o2. 0 if o1 == o2. Less than 0 (Negative integer) if o1 < o2.  
	 */
	public int compareEntries(PolicyRecord o1, PolicyRecord o2)
	{
		// Subtraction can overflow for priorities that are far apart, which would give the wrong
		// sign.
		return (o1.getPriority() - o2.getPriority());
	}

	/**
	 * Wrapper for the method.
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		return compareEntries((PolicyRecord) o1, (PolicyRecord) o2);
	}
}
