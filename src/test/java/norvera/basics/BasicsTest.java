/*
 * Drives the plug-in end to end by feeding text lines to Server.handle, as a console user would,
 * then checks what was printed and the state of players and config.yml. Each test gets a new empty
 * plugins folder and a server built by start(), which joins three players and makes the first an
 * operator. At that point only the operator passes permission checks. type() clears the captured
 * output before running its lines, so each result holds only what those lines printed. Tests that
 * seed config.yml write the file first and then call start() again, so a new plug-in reads it from
 * disk.
 */
package norvera.basics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, as a server runs it: Alice is a server operator, Bob
 * and Carol have no permissions.
 */
class BasicsTest {

	/**
	 * JUnit gives each test a fresh folder, so a config.yml saved by one test never reaches
	 * another; the plug-in keeps its data in Basics under it.
	 */
	@TempDir
	File plugins;
	/**
	 * Collects everything the server and its players print; type() resets it on each call.
	 */
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Autoflush and UTF-8 let section-sign colour codes survive the trip through the byte
		// buffer that type() decodes.
		server = new Server(plugins, new PrintStream(output, true, StandardCharsets.UTF_8));
		// Each join fires the plug-in's join handling, which writes that player's joinDate; op
		// makes the first player an operator, who holds every node in this server.
		type("join Alice", "op Alice", "join Bob", "join Carol");
	}

	/**
	 * Types the lines into the server and returns what they printed.
	 */
	String type(String... lines) {
		// Without the reset, the result would also contain output from start() and from earlier
		// calls.
		output.reset();
		for (String line : lines) {
			// Lines run in order, so a later line sees the effects of earlier ones, as when
			// /setmotd comes before ping.
			server.handle(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	Player p(String name) {
		return Utils.getPlayerFromString(name);
	}

	FileConfiguration config() {
		// Reads the file from disk on every call, so asserts see what the plug-in has saved rather
		// than its in-memory config.
		return FileConfiguration.loadConfiguration(new File(plugins, "Basics/config.yml"));
	}

	@Test
	void startWritesDefaultConfigAndListensToJoins() {
		assertFalse(config().getBoolean("groupOverride"));
		// getBoolean is also false for a missing key, so contains is what proves the default file
		// has it.
		assertTrue(config().contains("groupOverride"));
		// The join handling writes under the player's UUID, not the name.
		assertTrue(config().contains(p("Bob").getUniqueId() + ".joinDate"));
	}

	@Test
	void joinDateIsKeptOnLaterJoins() throws Exception {
		String uuid = p("Bob").getUniqueId().toString();
		// The seeded value can't be the date of the run, so an unchanged value shows the join kept
		// it; the file's existence also stops the default config from being copied over it.
		Files.writeString(new File(plugins, "Basics/config.yml").toPath(), "'" + uuid + "':\n  joinDate: 01/01/2000\n");
		// A new server and plug-in over the same folder, with the three joins run again.
		start();
		assertEquals("01/01/2000", config().getString(uuid + ".joinDate"));
	}

	@Test
	void flyAndGodToggleForSelfAndOthers() {
		assertTrue(type("Alice /fly").contains("Flight Enabled."));
		assertTrue(p("Alice").getAllowFlight());
		assertTrue(type("Alice /fly").contains("Flight Disabled."));
		assertFalse(p("Alice").getAllowFlight());
		assertTrue(type("Alice /fly Bob").contains("Flight for 'Bob' Enabled."));
		assertTrue(p("Bob").getAllowFlight());
		type("Alice /fly Bob");
		assertFalse(p("Bob").getAllowFlight());

		assertTrue(type("Alice /god").contains("GodMode Enabled."));
		assertTrue(p("Alice").isInvulnerable());
		type("Alice /god");
		assertFalse(p("Alice").isInvulnerable());
		assertTrue(type("Alice /god Bob").contains("GodMode for 'Bob' Enabled."));
		assertTrue(p("Bob").isInvulnerable());
		type("Alice /god Bob");
		assertFalse(p("Bob").isInvulnerable());
	}

	@Test
	void healAndFeedFillUpSelfAndOthers() {
		// hurt sets health to its first number and food to its second, e.g. 5 and 3 for the
		// operator, so both commands must raise the values back to 20.
		type("hurt Alice 5 3", "hurt Bob 4 2", "Alice /heal", "Alice /heal Bob");
		assertEquals(20.0, p("Alice").getHealth());
		assertEquals(20.0, p("Bob").getHealth());
		assertTrue(type("Alice /feed").contains("Filled your hunger."));
		assertTrue(type("Alice /feed Bob").contains("Filled Bob's hunger."));
		assertEquals(20, p("Alice").getFoodLevel());
		assertEquals(20, p("Bob").getFoodLevel());
		// A second /feed finds food already at 20 and reports it instead of filling.
		assertTrue(type("Alice /feed").contains("Your hunger is already full!"));
		assertTrue(type("Alice /feed Bob").contains("Bob's hunger is already full!"));
	}

	@Test
	void motdAndSlotsShowInThePing() {
		// 3 players online out of the 20 the server passes into the ping.
		assertTrue(type("ping").contains("players: 3/20"));
		// &a becomes the section-sign colour code, and the motd the plug-in builds ends with a
		// space.
		assertTrue(type("Alice /setmotd &aHello all", "ping").contains("motd: \u00a7aHello all \n"));
		assertTrue(type("Alice /setslots 5", "ping").contains("players: 3/5"));
		// With 3 players online the ping shows 4, so -1 is not passed through as the maximum.
		assertTrue(type("Alice /setslots -1", "ping").contains("players: 3/4"));
	}

	@Test
	void nickSetsAndClearsTheDisplayName() throws Exception {
		// The words after /nick are joined with a space into one name.
		type("Alice /nick Ally Cat");
		assertEquals("Ally Cat", p("Alice").getDisplayName());
		type("Alice /nick off");
		assertEquals("Alice", p("Alice").getDisplayName());

		// With groupOverride on and a group from the start, no personal prefix or suffix is made.
		Files.writeString(new File(plugins, "Basics/config.yml").toPath(), "groupOverride: true\ngroups:\n  admins:\n    prefix: ''\n'" + p("Alice").getUniqueId() + "':\n  group: admins\n");
		start();
		type("Alice /nick Ally");
		assertEquals("Ally", p("Alice").getDisplayName());
	}

	@Test
	void customizeShowsNowAndPushShowsFromTheNextJoin() {
		type("Alice /customize Bob prefix &a[VIP]");
		// The display name and the list name change at once; the &-code becomes a section sign and
		// a reset code follows.
		assertEquals("\u00a7a[VIP] Bob\u00a7r", p("Bob").getDisplayName());
		assertEquals("\u00a7a[VIP] Bob\u00a7r", p("Bob").getPlayerListName());
		type("Alice /customize Bob suffix &7x");
		assertEquals("Bob \u00a77x\u00a7r", p("Bob").getDisplayName());
		// clear now drops both prefix and suffix, leaving the name and the reset code.
		type("Alice /customize Bob clear now");
		assertEquals("Bob\u00a7r", p("Bob").getDisplayName());

		// push entries are stored rather than applied, so the player must quit and join again to
		// see them.
		type("Alice /customize Bob push prefix &c[P]", "Alice /customize Bob push suffix S", "quit Bob", "join Bob");
		assertEquals("&c[P] Bob S", p("Bob").getDisplayName());
		// After the rejoin the display name keeps the raw &c, while the list name has it
		// translated.
		assertEquals("\u00a7c[P] Bob S", p("Bob").getPlayerListName());
		type("Alice /customize Bob push clear", "quit Bob", "join Bob");
		assertEquals("Bob", p("Bob").getDisplayName());
	}

	@Test
	void headerIsShownWhenPlayersJoin() {
		type("Alice /header &eWelcome home", "join Dave");
		// The header reaches a player who joins after it was set, with a trailing space.
		assertEquals("\u00a7eWelcome home ", p("Dave").getPlayerListHeader());
	}

	@Test
	void permGrantsAtOnceAndOnEveryJoin() {
		assertFalse(p("Bob").hasPermission("basics.heal"));
		type("Alice /perm Bob add basics.heal");
		assertTrue(p("Bob").hasPermission("basics.heal"));
		assertTrue(type("Alice /perm Bob list").contains("Bob has these permissions: basics.heal\n"));
		// The grant must also come back from config.yml on a new join, not only through the
		// attachment made at once.
		type("quit Bob", "join Bob");
		assertTrue(p("Bob").hasPermission("basics.heal"));

		type("Alice /perm Bob remove basics.heal");
		assertFalse(p("Bob").hasPermission("basics.heal"));
		// getStringList gives an empty list for a missing key too, so this only shows the node is
		// gone from the file.
		assertEquals(List.of(), config().getStringList(p("Bob").getUniqueId() + ".perms"));
		assertTrue(type("Alice /perm Bob list").contains("Bob has no permissions."));
		type("quit Bob", "join Bob");
		assertFalse(p("Bob").hasPermission("basics.heal"));
	}

	@Test
	void vanishHidesFromPlayersWithoutCvanishAcrossJoins() {
		// The third player gets the node that lets them still see vanished players; the fourth
		// joins with no permissions.
		type("Alice /perm Carol add basics.cvanish", "join Dave");
		type("Alice /vanish Bob");
		assertFalse(p("Dave").canSee(p("Bob")));
		// The operator sees the vanished player because operators hold every node here.
		assertTrue(p("Alice").canSee(p("Bob")));
		assertTrue(p("Carol").canSee(p("Bob")));

		type("quit Bob", "join Bob");
		assertFalse(p("Dave").canSee(p("Bob")));
		assertTrue(p("Carol").canSee(p("Bob")));
		// Both viewers rejoin as well, so the hiding must be rebuilt on the viewer's join too, not
		// only the vanished player's.
		type("quit Carol", "join Carol", "quit Dave", "join Dave");
		assertFalse(p("Dave").canSee(p("Bob")));
		assertTrue(p("Carol").canSee(p("Bob")));

		// A second /vanish on the same player reverses it, and a player joining afterwards is not
		// hidden from.
		type("Alice /vanish Bob", "join Erin");
		assertTrue(p("Dave").canSee(p("Bob")));
		assertTrue(p("Erin").canSee(p("Bob")));

		// Without a name, /vanish applies to the sender.
		type("Alice /vanish");
		assertFalse(p("Dave").canSee(p("Alice")));
		type("Alice /vanish");
		assertTrue(p("Dave").canSee(p("Alice")));
	}

	@Test
	void groupsGrantTheirNodesAndNamesWithOverride() {
		type("Alice /gm admins create", "Alice /gm admins add basics.heal", "Alice /gm admins add basics.feed", "Alice /gm admins remove basics.feed");
		// The feed node added and then removed leaves only heal; the list ends with ", ".
		assertTrue(type("Alice /gm admins list").contains("admins has theses permissions: basics.heal, \n"));
		type("Alice /gm admins prefix &4[A]", "Alice /gm admins suffix boss");
		assertTrue(type("Alice /gm Bob join admins").contains("Bob has joined admins"));
		assertTrue(p("Bob").hasPermission("basics.heal"));

		type("quit Bob", "join Bob");
		assertTrue(p("Bob").hasPermission("basics.heal"));
		// groupOverride is off in the default config, so the group prefix and suffix are not
		// applied yet.
		assertEquals("Bob", p("Bob").getDisplayName());
		// /gm toggle flips groupOverride and saves it; /togglegroup below flips it back.
		type("Alice /gm toggle", "quit Bob", "join Bob");
		assertTrue(config().getBoolean("groupOverride"));
		assertEquals("\u00a74[A] Bob boss", p("Bob").getDisplayName());
		type("Alice /togglegroup", "quit Bob", "join Bob");
		assertEquals("Bob", p("Bob").getDisplayName());

		type("Alice /gm mods create", "Alice /gm Bob join mods");
		// Joining a second group takes the player out of the first, together with its nodes.
		assertFalse(p("Bob").hasPermission("basics.heal"));
		type("Alice /gm Bob join admins");
		assertTrue(type("Alice /gm Bob leave").contains("Bob has left admins"));
		assertFalse(p("Bob").hasPermission("basics.heal"));
		type("quit Bob", "join Bob");
		// Leaving must also be saved, or the rejoin would bring the node back.
		assertFalse(p("Bob").hasPermission("basics.heal"));
	}

	@Test
	void pmanOpensTheManagerInventory() {
		type("Alice /pman");
		// The manager opens as a 45-slot inventory.
		assertEquals("Manager", p("Alice").getOpenInventory().getTitle());
		assertEquals(45, p("Alice").getOpenInventory().getSize());
	}

	@Test
	void chatSendsEachPlayerOneLine() {
		type("Alice /nick Ally");
		// Each online player gets exactly one line in the plug-in's own format, in join order, and
		// &a is not translated. The server's broadcast would start with "<", so the plug-in must
		// cancel the event.
		assertEquals("[Alice] Ally\u00a7r> hi &aall\n[Bob] Ally\u00a7r> hi &aall\n[Carol] Ally\u00a7r> hi &aall\n", type("chat Alice hi &aall"));
	}

	@Test
	void commandsRefuseStrangersTheConsoleUnknownPlayersAndTooFewArguments() {
		// Nothing is printed, not even usage text, so onCommand returned true for these refused
		// senders; the server prints usage only on false.
		assertEquals("", type("Bob /fly", "Bob /pman", "Bob /setslots 1"));
		assertFalse(p("Bob").getAllowFlight());
		assertNull(p("Bob").getOpenInventory());
		// The refused /setslots must leave config.yml untouched.
		assertFalse(config().contains("slots"));

		// The second line is the usage text the server sends when onCommand returns false.
		assertEquals("[console] You must be a player to perform this command!\n[console] /fly\n", type("/fly"));

		assertTrue(type("Alice /fly Zed").contains("Player 'Zed' does not exist."));
		assertTrue(type("Alice /customize Zed prefix x").contains("Player 'Zed' does not exist."));
		assertTrue(type("Alice /perm Zed add x").contains("Player 'Zed' does not exist."));
		assertTrue(type("Alice /perm Zed list").contains("Player 'Zed' does not exist."));

		// Each message is matched exactly as the plug-in spells it.
		assertTrue(type("Alice /customize Bob prefix").contains("To few arguments :/"));
		assertTrue(type("Alice /perm Bob").contains("To few arguments. Format: /perm"));
		assertTrue(type("Alice /gm").contains("To few arguments. Format: /gm <player>"));
		assertTrue(type("Alice /gm Bob").contains("To few arguments. Format: /gm <player/group>"));
		assertTrue(type("Alice /nick").contains("To few variables"));
		assertTrue(type("Alice /header").contains("You have to input a message."));
		assertTrue(type("Alice /setslots").contains("To few arguments. Format: /setslots"));
	}
}
