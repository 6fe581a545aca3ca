/*
 * Describes one list row as a type and label plus either an index or a ListItem, chosen by
 * constructor; the unused one stays -1 or null.
 */
package com.zaldalin.fac.finder.maps.list;

public class RowEntry
{
	private RowType type;
	private String label;
	private int index = -1;
	private ListItem item;

	public RowEntry(String label, RowType type, int index)
	{
		this.type = type;
		this.label = label;
		this.index = index;
	}

	public RowEntry(String label, RowType type, ListItem item)
	{
		this.type = type;
		this.label = label;
		this.item = item;
	}

	public RowType getType()
	{
		return this.type;
	}

	public int getIndex()
	{
		return this.index;
	}

	public String getLabel()
	{
		return this.label;
	}

	public ListItem getItem()
	{
		return this.item;
	}
}
