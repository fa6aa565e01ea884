/*
 * Drives the plugin through the console of org.bukkit.Server and checks the printed text, followed
 * by the config file as it stands after the run. Each test gets a fresh temporary folder and
 * config, so no state passes between tests. The asserts compare exact § codes, line breaks and
 * order, so changing a message, a broadcast or the order in which events print breaks them.
 */
package fr.teldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test runs the stand-in server's console on its own lines and reads what it prints. Rouge
 * (named Red, 2 players at most) has its base at 100 64 100, r 10; Eve is in no team.
 */
public class FallenKingdomTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Writes the config, feeds every line to one server, and returns the console output with the
	 * saved config appended. A line the server rejects is printed as "cannot do" by Server.run
	 * rather than failing here.
	 */
	private String run(String... lines) {
		File config = new File(folder.getRoot(), "plugins/FallenKingdom/config.yml");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		try {
			config.getParentFile().mkdirs();
			// With max_player_team 2, Dave, third in Rouge's list, finds no place. Bleu has
			// neither name nor coord.
			Files.write(config.toPath(), ("rules: {jour_pvp: 1, jour_assaut: 1, max_player_team: 2}\nteams:\n  Rouge: {name: Red, players: [Alice, Bob, Dave], "
					+ "coord: {x: 100, y: 64, z: 100, r: 10}}\n  Bleu: {players: [Carol]}").getBytes("UTF-8"));
			System.setOut(new PrintStream(out, true, "UTF-8"));
			Server.run(new BufferedReader(new StringReader(String.join("\n", lines))), folder.getRoot());
			return out.toString("UTF-8") + new String(Files.readAllBytes(config.toPath()), "UTF-8");
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			// Restored in finally, so a failing run does not leave later tests printing into this
			// buffer.
			System.setOut(console);
		}
	}
	
	/**
	 * Limit -1 keeps trailing empty parts, so a match at the very end counts: "xcancelled" splits
	 * into "x" and "" and gives 1, where a plain split would give 0.
	 */
	private static int count(String out, String text) {
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}
	
	@Test
	public void enable() {
		String out = run("fk start");
		// World's PvP starts true and World prints only a change, so this first line shows PvP
		// being turned off before the start broadcast.
		assertTrue(out.startsWith("[pvp world] false\n[all] [§6§lFallen Kingdom§r] §aLa partie commence !"));
		assertTrue(out.contains("message_subtitle_join_spec") && out.contains("x: -200") && out.contains("- Alice"));
	}
	
	@Test
	public void joinFullTeamAndSpectator() {
		String out = run("join Alice", "join Bob", "join Dave", "board Alice", "fk start", "join Eve");
		assertTrue(out.contains("[title Alice] §6Fallen Kingdom / §7La partie va bientôt commencer\n[all] §eAlice a rejoint la partie"));
		assertTrue(out.contains("[tab Bob] §cBob") && out.contains("[Dave] L'equipe §cRouge§f est full\n[title Dave]"));
		assertTrue(out.contains("[board Alice] §6Fallen Kingdom | §7------------- | §b En attente | §8§7------------- | §cPvP: §b1 | §cAssaut: §b1\n"));
		assertTrue(out.contains("[mode Eve] SPECTATOR\n[title Eve] §6Fallen Kingdom / §7Vous êtes spectateur"));
	}
	
	@Test
	public void friendlyFire() {
		// Waiting 1202 seconds passes day 1 (jour_pvp), so PvP is on. Otherwise hit prints "pvp is
		// off" and neither line appears.
		assertTrue(run("join Alice", "join Bob", "join Carol", "fk start", "wait 1202", "hit Alice Bob", "hit Alice Carol")
				.contains("cancelled\nBob was not hurt\nCarol was hurt\n"));
	}
	
	@Test
	public void teamChat() {
		String out = run("join Alice", "join Eve", "chat Alice salut", "chat Eve bonjour");
		assertTrue(out.contains("[all] §c[Rouge] Alice : §7salut") && out.contains("[all] §7[Spectateur] Eve : bonjour"));
	}
	
	@Test
	public void quitLeavesTheTeam() {
		String out = run("join Alice", "join Bob", "quit Alice", "join Dave");
		assertTrue(out.contains("[all] §eAlice a quitté la partie") && out.contains("[tab Dave] §cDave"));
	}
	
	@Test
	public void breakInAnotherBaseWithInclusiveEdges() {
		// The three cancels are x 90, the corner 110 74 and y 54 with z 110, all on the edge of r
		// 10. Carol's break before the start, Alice's break in her own base, x 89 and y 75 pass.
		assertEquals(3, count(run("join Carol", "join Alice", "break Carol 100 64 100", "fk start", "break Alice 100 64 100", "break Carol 90 64 100",
				"break Carol 110 74 100", "break Carol 100 54 110", "break Carol 89 64 100", "break Carol 100 75 100"), "cancelled"));
	}
	
	@Test
	public void enterAndLeaveTheBaseOnce() {
		// Exactly one enter and one leave message are expected after the start: the move to 96
		// while inside and the move to 1 64 0 while outside print nothing.
		assertTrue(run("join Alice", "move Alice 100 64 100", "fk start", "move Alice 0 64 0", "move Alice 95 64 100", "move Alice 96 64 100",
				"move Alice 0 64 0", "move Alice 1 64 0").contains("commence !\n[bar Alice] §a§lVous rentrez dans votre base\n[bar Alice] §a§lVous sortez de votre base\nrules"));
	}
	
	@Test
	public void placeInOwnBaseWhitelistOrOtherWorld() {
		String out = run("join Alice", "join Eve", "place Alice STONE 0 64 0", "fk start", "place Alice STONE 100 64 100",
				"place Alice TORCH 0 64 0", "place Alice STONE 0 64 0 world_nether", "place Eve STONE 0 64 0", "place Alice STONE 0 64 0");
		assertTrue(out.contains("[bar Alice] §c§lVous êtes dans votre base") && out.contains("poser de bloc ici\ncancelled\nrules"));
		// Only Alice's last stone is refused. Her own base, the torch, the nether and Eve without
		// a team all pass.
		assertEquals(1, count(out, "cancelled"));
	}
	
	@Test
	public void clockRollsOverAndTurnsPvpOn() {
		// The timer starts with delay 0, which schedule raises to tick 1, and wait n runs it n
		// times. So 1200 runs show 19:59 of day 0, and 1202 runs show 00:01 of day 1 with Assaut
		// turned green.
		String out = run("join Alice", "fk start", "wait 1200", "board Alice", "wait 2", "board Alice");
		assertTrue(out.indexOf("§b19:59 | §6Jour: §b0") < out.indexOf("[pvp world] true"));
		assertTrue(out.contains("§b00:01 | §6Jour: §b1 | §8§7------------- | §aPvP: §b1 | §aAssaut"));
	}
	
	@Test
	public void startOnce() {
		// Three runs show 00:02, and a second start is refused to the console sender.
		String out = run("join Alice", "fk start", "wait 3", "board Alice", "fk start");
		assertTrue(out.contains("§b00:02") && out.contains("[CONSOLE] [§6§lFallen Kingdom§r] §cLa partie a déjà commencé"));
	}
	
	@Test
	public void pauseAndResume() {
		String out = run("join Alice", "fk resume", "fk start", "wait 2", "fk pause", "wait 5", "board Alice",
				"break Alice 100 64 100", "place Alice STONE 100 64 100", "fk resume", "wait 2", "board Alice");
		assertTrue(out.contains("n'est pas en pause") && out.contains("§b00:02 |") && out.contains("§b00:03 |"));
		// While paused, both the break and the place are cancelled, and the place also shows the
		// pause bar message.
		assertTrue(out.contains("§b1\ncancelled\n[bar Alice] §c§lLa partie est en pause !\ncancelled\n"));
	}
	
	@Test
	public void blockMode() {
		// Commands typed in chat reach /fk with Alice as sender, and the first place is cancelled
		// after its name is shown. The second /fk block turns the mode off, so the second TNT
		// passes.
		String out = run("join Alice", "chat Alice /fk block", "place Alice TNT 0 64 0", "chat Alice /fk block", "place Alice TNT 0 64 0");
		assertTrue(out.contains("[Alice] [§6§lFallen Kingdom§r] §7Tu viens de poser le block §aTNT\ncancelled\n"));
		assertEquals(1, count(out, "cancelled"));
	}
	
	@Test
	public void remove() {
		String out = run("join Alice", "fk remove Alice", "fk remove Zoe");
		// Removing Alice resets her tab name to her bare name.
		assertTrue(out.contains("[tab Alice] Alice\n") && out.contains("Zoe n'est pas connecté"));
	}
	
	@Test
	public void badCommandShowsTheUsage() {
		// Both "fk" with no argument and the unknown "stop" return false, so the usage is printed
		// twice.
		assertEquals(2, count(run("fk", "fk stop"), "/fk <start|pause|resume|block|remove <joueur>>"));
	}
	
}
