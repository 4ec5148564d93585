/*
 * Drives the Squad plug-in end to end through a console-driven server. Each test types lines as
 * players or as the console, captures everything printed, and checks both the messages and the
 * YAML files the plug-in writes under plugins/Squad. start enables the plug-in in the test's
 * temporary folder with three online operators. run clears the capture first, so each call returns
 * only its own lines. Some tests call start again over the same folder to check what enabling
 * reads back from edited files.
 */
package fr.raltador.squad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in into the stand-in server as the start does, and types console lines: alice,
 * bob and carl are online operators.
 */
class SquadTest {
	/**
	 * JUnit supplies this as the server's folder, so plug-in files land under dir/plugins/Squad.
	 */
	@TempDir
	File dir;
	/**
	 * Player and console messages both print here through the PrintStream handed to the server.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// These collections are static on Squad and outlive any one server, so clearing them keeps
		// entries from a previous test or an earlier start out of this one.
		Squad.SquadInvitation.clear();
		Squad.chatplayersquad.clear();
		// Autoflush makes each println reach the buffer before run reads it.
		server = new StandInServer(dir, new PrintStream(output, true, StandardCharsets.UTF_8));
		server.enable();
		// Player.hasPermission returns the op flag, so without op a player only gets the usage
		// line, as dave shows in consoleAndPlayersWithoutPermissionGetTheUsage.
		run("join alice", "op alice", "join bob", "op bob", "join carl", "op carl");
	}

	@AfterEach
	void clearFormat() {
		// publicChatCarriesTheSquadTag sets this JVM-wide property, so it is cleared to keep its
		// format out of later tests.
		System.clearProperty("chat.format");
	}

	/** What the lines printed. */
	private String run(String... lines) {
		// With the reset, a batch that prints nothing returns "", which several tests assert
		// exactly.
		output.reset();
		for (String line : lines) {
			server.line(line);
		}
		// Decoding with the stream's own charset keeps the § colour signs comparable.
		return output.toString(StandardCharsets.UTF_8);
	}

	private File file(String name) {
		// For example, file("bob-invitation") is dir/plugins/Squad/bob-invitation.yml.
		return new File(dir, "plugins/Squad/" + name + ".yml");
	}

	private YamlConfiguration yaml(String name) {
		// A missing file loads as an empty configuration, so getString gives null instead of
		// throwing.
		return YamlConfiguration.loadConfiguration(file(name));
	}

	private void edit(String from, String to) throws IOException {
		Path config = file("config").toPath();
		// This edits only the file on disk; the plug-in sees the change after /squad reload or
		// another start.
		Files.writeString(config, Files.readString(config).replace(from, to));
	}

	private static void said(String output, String... lines) {
		for (String line : lines) {
			// The check uses contains, not equality, so extra lines and their order do not matter;
			// the message shows the whole output.
			assertTrue(output.contains(line), "no " + line + " in:\n" + output);
		}
	}

	private void squadOfAliceWithBob() {
		// Leaves alice as founder of Wolves with bob accepted, the starting point for several
		// tests.
		run("alice /squad create Wolves", "alice /squad invite bob", "bob /squad accept alice");
	}

	@Test
	void enableWritesDefaultsAndKeepsSetValues() throws Exception {
		assertEquals("&cThat player has no squad.", yaml("config").getString("ErrorSquad"));
		// The file now holds only NameSize, so re-enabling must keep 3 and still write missing
		// defaults such as ConfigOptionLangue.
		Files.writeString(file("config").toPath(), "NameSize: 3\n");
		// Same dir, so the new server reads the file just written.
		start();
		assertEquals(3, yaml("config").getInt("NameSize"));
		assertEquals("EN", yaml("config").getString("ConfigOptionLangue"));
	}

	@Test
	void helpIsEnglishElseFrench() throws Exception {
		said(run("alice /squad"), "[alice] §3(§cSquad§3) §f/§bsquad §ecreate  §3(§bAllows you to create your squad§3)");
		edit("ConfigOptionLangue: EN", "ConfigOptionLangue: FR");
		start();
		said(run("alice /squad"), "§bPermet de crée un squad");
	}

	@Test
	void reloadUsesEditedMessage() throws Exception {
		// The message is changed on disk before reload, so the next create must print the new
		// wording.
		edit("&aYour squad &f%name% &ais created!", "&aSquad %name% founded");
		assertEquals("[alice] §3(§cSquad§3) §cReload §2OK\n", run("alice /squad reload"));
		said(run("alice /squad create Wolves"), "[alice] §3(§cSquad§3) §aSquad Wolves founded");
	}

	@Test
	void createFoundsOneSquadUnderAFreeShortName() {
		said(run("alice /squad create Wolves"), "[alice] §3(§cSquad§3) §aYour squad §fWolves §ais created!");
		assertEquals("Wolves", yaml("alice").getString("Groupe"));
		assertEquals("alice", yaml("alice").getString("Fondateur"));
		assertEquals("on", yaml("config").getString("NameOfSquad.Wolves"));
		// NightWolves has 11 characters, one over the limit of 10 that the message reports.
		said(run("bob /squad create NightWolves"), "§cA squad name holds at most §f10 §ccharacters.");
		said(run("bob /squad create Wolves"), "[bob] §3(§cSquad§3) §cThat squad name is already taken.");
		said(run("alice /squad create Pack"), "§cYou already have a squad.", "§eDisband it first");
		// None of bob's refused attempts writes a file.
		assertFalse(file("bob").exists());
	}

	@Test
	void inviteMarksThePlayerOff() {
		run("alice /squad create Wolves");
		said(run("alice /squad invite bob"), "[alice] §3(§cSquad§3) §aYou invited §fbob", "[bob] §3(§cSquad§3) §falice §ainvites you",
				"[bob] §3(§cSquad§3) §eType §f/squad accept alice");
		// The invitee appears in the founder's file as off until accepting.
		assertEquals("off", yaml("alice").getString("Membre.bob"));
		assertTrue(file("bob-invitation").exists());
		said(run("alice /squad invite alice"), "§cYou cannot invite yourself.");
		said(run("alice /squad invite ghost"), "[alice] §3(§cSquad§3) §cYou have no squad, or that player is offline");
	}

	@Test
	void acceptJoinsTheInvitingSquad() {
		// dave is invited by carl, not by alice, and carl founds Bears.
		run("alice /squad create Wolves", "alice /squad invite bob", "carl /squad create Bears", "join dave", "carl /squad invite dave");
		// only the founder who invited, and online
		said(run("bob /squad accept carl"), "[bob] §3(§cSquad§3) §cYou have no invitation");
		said(run("bob /squad accept ghost"), "[bob] §3(§cSquad§3) §cYou have no invitation");
		said(run("bob /squad accept alice"), "[alice] §3(§cSquad§3) §fbob §ajoined", "[bob] §3(§cSquad§3) §aYou joined the squad §fWolves");
		assertEquals("on", yaml("alice").getString("Membre.bob"));
		assertEquals("Wolves", yaml("bob-invitation").getString("Groupe"));
		assertEquals("alice", yaml("bob-invitation").getString("Fondateur"));
		// carl founds Bears and holds no invitation from alice.
		said(run("carl /squad accept alice"), "[carl] §3(§cSquad§3) §cYou have no invitation");
	}

	@Test
	void kickRemovesAMember() {
		squadOfAliceWithBob();
		run("bob /squad chat");
		said(run("alice /squad kick bob"), "[alice] §3(§cSquad§3) §fbob §awas kicked", "[bob] §3(§cSquad§3) §falice §ckicked you");
		assertEquals("off", yaml("alice").getString("Membre.bob"));
		assertFalse(file("bob-invitation").exists());
		// After the kick, bob's chat toggle no longer routes his line to the squad, so carl sees
		// it as public chat.
		said(run("bob back in public"), "[carl] <bob> back in public");
		// Kicking a player who is not online prints nothing at all.
		assertEquals("", run("alice /squad kick ghost"));
	}

	@Test
	void leaveIsForMembersOnly() {
		squadOfAliceWithBob();
		said(run("bob /squad leave"), "[bob] §3(§cSquad§3) §aYou left the squad §fWolves", "[alice] §3(§cSquad§3) §fbob §cleft your squad");
		assertEquals("off", yaml("alice").getString("Membre.bob"));
		assertFalse(file("bob-invitation").exists());
		said(run("alice /squad leave"), "§cA founder cannot leave the squad.", "§eUse §f/squad disband");
		// a pending invitee is in no squad yet
		run("alice /squad invite carl");
		said(run("carl /squad leave"), "[carl] §3(§cSquad§3) §cYou have no squad.");
	}

	@Test
	void disbandFreesTheName() {
		squadOfAliceWithBob();
		said(run("bob /squad disband"), "[bob] §3(§cSquad§3) §cOnly the founder can disband");
		said(run("alice /squad disband"), "[alice] §3(§cSquad§3) §aYour squad is disbanded.");
		// The file check follows bob's leave, so that leave must not bring alice.yml back.
		run("bob /squad leave");
		assertFalse(file("alice").exists());
		// The name is marked off rather than removed, and create accepts it again.
		assertEquals("off", yaml("config").getString("NameOfSquad.Wolves"));
		said(run("carl /squad create Wolves"), "[carl] §3(§cSquad§3) §aYour squad §fWolves §ais created!");
		assertEquals("on", yaml("config").getString("NameOfSquad.Wolves"));
	}

	@Test
	void debugDeletesOwnFileElseInvitation() {
		run("alice /squad create Wolves", "alice /squad invite bob");
		// For a founder, debug deletes the squad file; for an invitee, the invitation file.
		said(run("alice /squad debug"), "[alice] §3(§cSquad§3) §aYour squad file is deleted.");
		assertFalse(file("alice").exists());
		said(run("bob /squad debug"), "[bob] §3(§cSquad§3) §aYour squad file is deleted.");
		assertFalse(file("bob-invitation").exists());
		said(run("carl /squad debug"), "[carl] §3(§cSquad§3) §cYou have no squad file to delete.");
	}

	@Test
	void chatToggles() {
		run("alice /squad create Wolves");
		said(run("alice /squad chat"), "§aSquad chat §2ON");
		said(run("alice /squad chat"), "§aSquad chat §cOFF");
		said(run("carl /squad chat"), "[carl] §3(§cSquad§3) §cYou have no squad.", "§eCreate one with");
	}

	@Test
	void infoShowsNameAndFounder() {
		squadOfAliceWithBob();
		said(run("bob /squad info"), "[bob] §3(§cSquad§3) §aSquad: §fWolves", "[bob] §3(§cSquad§3) §aFounder: §falice");
		said(run("carl /squad info alice"), "[carl] §3(§cSquad§3) §aSquad: §fWolves", "[carl] §3(§cSquad§3) §aFounder: §falice");
		said(run("alice /squad info carl"), "[alice] §3(§cSquad§3) §cThat player has no squad.");
		run("alice /squad invite carl");
		// Exact equality shows that a pending invitee counts as squadless both for themselves and
		// for others, and that an offline name gets the same message.
		assertEquals("[carl] §3(§cSquad§3) §cYou have no squad.\n[carl] §3(§cSquad§3) §eCreate one with §f/squad create <name>\n"
				+ "[alice] §3(§cSquad§3) §cThat player has no squad.\n[alice] §3(§cSquad§3) §cThat player has no squad.\n",
				run("carl /squad info", "alice /squad info carl", "alice /squad info ghost"));
	}

	@Test
	void squadChatReachesOnlyMembersMarkedOn() {
		squadOfAliceWithBob();
		run("alice /squad invite carl", "carl /squad accept alice", "join dave", "alice /squad invite dave", "alice /squad chat", "bob /squad chat");
		String line = "§3(§fWolves§3) §balice §f: hi team\n";
		// Exact equality fixes who hears the line and in what order: dave, invited but not
		// accepted, is absent, and the console gets its own format with the sender in brackets.
		assertEquals("[bob] " + line + "[carl] " + line + "[alice] " + line + "[console] §3(§fWolves§3) §6- §f(§3alice§3) §fhi team\n",
				run("alice hi team"));
		line = "§3(§fWolves§3) §bbob §f: yes chief\n";
		assertEquals("[bob] " + line + "[carl] " + line + "[alice] " + line + "[console] §3(§fWolves§3) §6- §f(§3bob§3) §fyes chief\n",
				run("bob yes chief"));
		// a pending invitee's line goes nowhere; with the founder offline, members still get it
		run("op dave", "dave /squad chat");
		// Here dave is an operator with chat toggled, yet his line reaches no one.
		assertEquals("", run("dave psst"));
		run("quit alice");
		line = "§3(§fWolves§3) §bbob §f: still here\n";
		assertEquals("[bob] " + line + "[carl] " + line + "[console] §3(§fWolves§3) §6- §f(§3bob§3) §fstill here\n", run("bob still here"));
	}

	@Test
	void publicChatCarriesTheSquadTag() {
		// NomSquad marks where the plug-in puts the squad tag; the expected lines show it becomes
		// the coloured squad name for members and disappears for carl.
		System.setProperty("chat.format", "NomSquad<%1$s> %2$s");
		squadOfAliceWithBob();
		said(run("alice hello"), "[carl] §8(§fWolves§8) <alice> hello");
		said(run("bob hello"), "[carl] §8(§fWolves§8) <bob> hello");
		said(run("carl hello"), "[alice] <carl> hello");
		run("quit alice");
		said(run("bob hello"), "[carl] §8(§fWolves§8) <bob> hello");
	}

	@Test
	void consoleAndPlayersWithoutPermissionGetTheUsage() {
		String usage = "/squad [create|invite|accept|kick|leave|disband|info|chat|debug|reload]";
		// The console gets the usage line, which PluginCommand sends when the executor returns
		// false.
		assertEquals("[console] " + usage + "\n", run("/squad"));
		said(run("join dave", "dave /squad create Band"), "[dave] " + usage);
		// A refused command writes no file.
		assertFalse(file("dave").exists());
	}

	@Test
	void membershipRules() {
		run("alice /squad create Wolves", "alice /squad invite bob");
		// a pending invitee can neither be invited again nor kicked
		said(run("alice /squad invite bob"), "[alice] §3(§cSquad§3) §cYou have no squad, or that player");
		assertEquals("", run("alice /squad kick bob"));
		// founding a squad drops the invitation
		run("bob /squad create Pack");
		assertFalse(file("bob-invitation").exists());
		assertEquals("bob", yaml("bob").getString("Fondateur"));
		// leaving while the founder is offline still marks the member off
		run("carl /squad create Bears", "carl /squad invite alice", "alice /squad debug", "carl /squad invite alice",
				"alice /squad accept carl", "quit carl");
		said(run("alice /squad leave"), "[alice] §3(§cSquad§3) §aYou left the squad §fBears");
		assertEquals("off", yaml("carl").getString("Membre.alice"));
	}

	@Test
	void chatOfADisbandedSquadDropsTheInvitation() {
		squadOfAliceWithBob();
		run("alice /squad disband");
		// bob has not toggled squad chat here, yet his line prints nothing and his invitation file
		// goes.
		assertEquals("", run("bob anyone?"));
		assertFalse(file("bob-invitation").exists());
		run("alice /squad create Pack", "alice /squad invite bob", "bob /squad accept alice", "bob /squad chat", "alice /squad disband");
		// With squad chat on, bob is told the squad is gone, and the file is removed as well.
		said(run("bob anyone?"), "[bob] §3(§cSquad§3) §aThe squat was removed !");
		assertFalse(file("bob-invitation").exists());
	}
}
