/*
 * Stores all arguments as the tab-list header under the "header" config key and saves; each word
 * gets a trailing space, so /header Hello world stores "Hello world ". With no arguments nothing
 * is stored.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class HeaderCommand extends BasicCommand {

	public HeaderCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		if(args.length >= 1) {
			StringBuilder header = new StringBuilder();
			for(String word : args) {
				header.append(word + " ");
			}
			
			player.sendMessage(main.getPrefix() + main.cc("Set TabList header to " + header.toString()));
			main.getConfig().set("header",header.toString());
			main.saveConfig();
			
		} else {
			player.sendMessage(main.getPrefix() + "You have to input a message.");
		}
	}

	@Override
	public String getPermission() {
		return "basics.listheader";
	}

	@Override
	public String getLabel() {
		return "header";
	}
	
}
