// Stand-in for the Minecraft server's Bukkit API: an online player. What the player is sent is
// printed as "[NAME] text"; the same name always has the same UUID.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {
	private final String name;
	private final UUID uniqueId;
	private final PrintStream out;
	private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();
	private final Set<Player> hidden = new HashSet<Player>();
	private String displayName;
	private String customName;
	private String playerListName;
	private String playerListHeader;
	private boolean op;
	private boolean allowFlight;
	private boolean invulnerable;
	private double health = 20;
	private int foodLevel = 20;
	private Inventory openInventory;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		this.out = out;
		this.displayName = name;
		this.playerListName = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * True for a server operator, or when one of the player's attachments sets the node true.
	 */
	public boolean hasPermission(String name) {
		for (PermissionAttachment attachment : attachments) {
			if (Boolean.TRUE.equals(attachment.getPermissions().get(name))) {
				return true;
			}
		}
		// In this stub an operator passes even where an attachment sets the node false; in Bukkit
		// a node set false denies it, operator or not.
		return op;
	}

	public PermissionAttachment addAttachment(JavaPlugin plugin) {
		PermissionAttachment attachment = new PermissionAttachment();
		attachments.add(attachment);
		return attachment;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		// null is stored as is here; Bukkit resets the display name to the player's name.
		this.displayName = displayName;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public String getPlayerListHeader() {
		return playerListHeader;
	}

	public void setPlayerListHeader(String header) {
		this.playerListHeader = header;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		this.allowFlight = flight;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean flag) {
		this.invulnerable = flag;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	/**
	 * Players here keep the default maximum health.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		this.foodLevel = value;
	}

	public void hidePlayer(JavaPlugin plugin, Player player) {
		hidden.add(player);
	}

	public void showPlayer(JavaPlugin plugin, Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public void openInventory(Inventory inventory) {
		this.openInventory = inventory;
	}

	public Inventory getOpenInventory() {
		// null until openInventory is called in this stub; Bukkit always returns a view, the
		// player's own inventory when nothing else is open.
		return openInventory;
	}

	/**
	 * A player who joins again is the same player: the plug-in's lists find them by UUID.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Player && ((Player) other).uniqueId.equals(uniqueId);
	}

	@Override
	public int hashCode() {
		return uniqueId.hashCode();
	}
}
