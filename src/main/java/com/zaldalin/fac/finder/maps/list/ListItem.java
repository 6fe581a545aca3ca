/*
 * Holds the data for one entry of a map list: title, subtitle, link, resource id, count, position,
 * icon and tag, all read through getters. Only the icon can be replaced after construction. The
 * public fields hold selection, visibility, a map tile overlay and a visibility task, and callers
 * set them directly.
 */
package com.zaldalin.fac.finder.maps.list;

import android.graphics.Bitmap;

import com.zaldalin.fac.finder.maps.views.HomeHotspotVisibilityTask;
import com.google.android.gms.maps.model.TileOverlay;

public class ListItem
{
	/**
	 * The single constructor assigns every private field, so these starting values are always
	 * replaced, and null arguments are stored as null.
	 */
	private String title = "";
	private String subtitle = "";
	private String url = "";
	private int resourceId = -1;
	private int count = -1;
	private int position = -1;
	private String iconUrl = "";
	private Bitmap icon = null;
	private String tag = "";

	public boolean selected = false;
	public boolean visible = true;
	public TileOverlay overlay = null;
	public HomeHotspotVisibilityTask callback = null;

	public ListItem(String title, String subtitle, String url, int resourceId, int count, int position, String iconUrl, Bitmap icon, String tag)
	{
		this.title = title;
		this.subtitle = subtitle;
		this.url = url;
		this.resourceId = resourceId;
		this.count = count;
		this.position = position;		
		this.iconUrl = iconUrl;
		this.icon = icon;
		this.tag = tag;
	}

	public String getTitle()
	{
		return this.title;
	}
	
	public void setIcon(Bitmap icon)
	{
		this.icon = icon;
	}

	public String getSubtitle()
	{
		return this.subtitle;
	}

	public int getCount()
	{
		return this.count;
	}

	public String getUrl()
	{
		return this.url;
	}

	public int getResourceId()
	{
		return this.resourceId;
	}

	public int getPosition()
	{
		return this.position;
	}

	public String getTag()
	{
		return this.tag;
	}

	public String getIconUrl()
	{
		return this.iconUrl;
	}

	public Bitmap getIcon()
	{
		return this.icon;
	}

}
