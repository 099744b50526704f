/*
 * Plugin entry point. The constructor builds the command handlers; onEnable registers the event
 * listener and writes the default config; onCommand sends each player command to the handlers by
 * label and permission. It also holds state shared by the listener and the commands: the vanished
 * list, the map from UUID to permission attachment, and the MOTD. It adds helpers for the chat
 * prefix and '&' colour codes.
 */
package norvera.basics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

import norvera.basics.commands.BasicCommand;
import norvera.basics.commands.CustomizeCommand;
import norvera.basics.commands.FeedCommand;
import norvera.basics.commands.FlyCommand;
import norvera.basics.commands.GodCommand;
import norvera.basics.commands.GroupCommand;
import norvera.basics.commands.HeaderCommand;
import norvera.basics.commands.HealCommand;
import norvera.basics.commands.MOTDCommand;
import norvera.basics.commands.NickCommand;
import norvera.basics.commands.PManageCommand;
import norvera.basics.commands.PermCommand;
import norvera.basics.commands.SetSlotsCommand;
import norvera.basics.commands.ToggleCommand;
import norvera.basics.commands.VanishCommand;

public class Main extends JavaPlugin{
	/**
	 * onCommand checks these handlers in the order they are added below.
	 */
	ArrayList<BasicCommand> cmds;
	/**
	 * Value kept in memory: getMotd returns it until setMotd runs, while list pings read "motd"
	 * from config instead.
	 */
	String motd = "&CMOTD not set in server basics config :/";
	/**
	 * An ArrayList accepts duplicates, so callers check contains before adding, as onJoin does.
	 */
	ArrayList<Player> vanished;
	HashMap<UUID, PermissionAttachment> perms = new HashMap<UUID, PermissionAttachment>();
	
	
	/**
	 * Handlers are built here, before onEnable, and each gets this plugin for config and shared
	 * state.
	 */
	public Main() {
		cmds = new ArrayList<BasicCommand>();
		vanished = new ArrayList<Player>();
		
		cmds.add(new FlyCommand(this));
		cmds.add(new GodCommand(this));
		cmds.add(new MOTDCommand(this));
		cmds.add(new CustomizeCommand(this));
		cmds.add(new HeaderCommand(this));
		cmds.add(new PermCommand(this));
		cmds.add(new VanishCommand(this));
		cmds.add(new NickCommand(this));
		cmds.add(new HealCommand(this));
		cmds.add(new FeedCommand(this));
		cmds.add(new SetSlotsCommand(this));
		cmds.add(new GroupCommand(this));
		cmds.add(new ToggleCommand(this));
		cmds.add(new PManageCommand(this));
	}
	
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new BasicListener(this), this);
		// Writes the bundled config.yml only when no config file exists yet, so existing settings
		// are kept.
		this.saveDefaultConfig();
	}
	
	@Override
	public void onDisable() {
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("You must be a player to perform this command!");
			// Returning false makes Bukkit also show the command's usage text to the console
			// sender.
			return false;
		}
		Player p = (Player) sender;
		
		for (BasicCommand cmd : cmds) {
			// The label is the name or alias typed, compared without case. Every handler whose
			// label matches runs, and a player without its permission gets no reply.
			if (label.equalsIgnoreCase(cmd.getLabel()) && p.hasPermission(cmd.getPermission())) {
				cmd.run(p, args);
			}
		}
		
		// True whether or not a command ran, so the server prints no usage text after it.
		return true;
	}
	
	public String getMotd() {
		return this.motd;
	}
	
	/**
	 * Both the field and the "motd" config entry are updated and saved, so the next list ping
	 * shows the new text.
	 */
	public void setMotd(String motd) {
		this.motd = motd;
		this.getConfig().set("motd", motd);
		this.saveConfig();
	}
	
	public void addVanished(Player vanishedPlayer) {
		vanished.add(vanishedPlayer);
	}
	public void removeVanished(Player vanishedPlayer) {
		// ArrayList.remove(Object) removes only the first matching entry.
		vanished.remove(vanishedPlayer);
	}
	/**
	 * Returns the live list, so changes made by callers change the shared state.
	 */
	public ArrayList<Player> getVanished() {
		return vanished;
	}
	/**
	 * Each player's attachment, added on join, so later commands set and unset nodes on that one.
	 */
	public HashMap<UUID, PermissionAttachment> getPerms() {
		return perms;
	}
	
	
	public String getPrefix() {
		return cc("&6[&4VMJ&CBasics&6]&r ");
	}
	
	/**
	 * Turns '&' plus a valid colour or format code into Minecraft's section-sign code, so "&cHi"
	 * shows "Hi" in red.
	 */
	public String cc(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}
}
