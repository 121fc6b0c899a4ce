/*
 * Callbacks for an item being used and for a menu click, each given the acting user.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.User;

public interface ItemListener {
	
	public void onInteract(User user, Item item);
	public void onMenuClick(User user);

}
