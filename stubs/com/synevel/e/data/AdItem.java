// Stand-in for the ad SDK's list item (com.synevel.e): one ad as the ad wall shows it.
package com.synevel.e.data;

public class AdItem
{
	public String dir;
	public String imageUrl;
	public String title;
}
