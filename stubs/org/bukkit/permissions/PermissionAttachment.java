// Stand-in for the Minecraft server's Bukkit API: permission nodes a plug-in sets on one player.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionAttachment {
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

	public void setPermission(String name, boolean value) {
		permissions.put(name, value);
	}

	public void unsetPermission(String name) {
		permissions.remove(name);
	}

	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
