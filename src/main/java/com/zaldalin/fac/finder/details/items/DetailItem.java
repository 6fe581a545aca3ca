/*
 * Holds one row of the details list: an icon resource id, the text shown and copied on long press,
 * an optional action run on tap, and a type. The three-argument constructor marks the row as
 * DEFAULT.
 */
package com.zaldalin.fac.finder.details.items;

public class DetailItem {
	private String text;
	private int icon;
	private DetailItemType type;
	private Runnable action;
	
	
	public DetailItem(int i, String s, Runnable r) {
		setText(s);
		setIcon(i);
		setAction(r);
		setType(DetailItemType.DEFAULT);
	}
	public DetailItem(int i, String s, Runnable r, DetailItemType t) {
		setText(s);
		setIcon(i);
		setAction(r);
		setType(t);
	}
	
	public String getText() {
		return text;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setType(DetailItemType type) {
		this.type = type;
	}
	public void setAction(Runnable action) {
		this.action = action;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getIcon() {
		return icon;
	}
	public Runnable getAction() {
		return action;
	}
	

}
