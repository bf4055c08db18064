package net.ZalveVia.SimpleAnnouncerTekkit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleAnnouncerTest {
	static final String PREFIX = "[INFO] [SimpleAnnouncer - Tekkit Edition] ";
	/**
	 * The flow map is left unclosed so a test can append keys such as DebugMode before adding the
	 * closing brace.
	 */
	static final String LINES = "{DelayFromStart: 1, Interval: 1, Tag: '&6> ', Announcements: ['&bold&A&magic&reset%name% %version%', two, three]";
	@TempDir
	File folder;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so tearDown can put the real stream back after setUp redirects System.out.
	 */
	final PrintStream stdout = System.out;
	Server server;

	@BeforeEach
	void setUp() {
		// running is static and outlives each test, so it is reset here; otherwise a test that
		// stops announcements would leak that state into the next one.
		SimpleAnnouncer.running = true;
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	@AfterEach
	void tearDown() {
		System.setOut(stdout);
	}

	void start(String config) throws Exception {
		// The address holds &c so the default announcement can show that it is printed as written,
		// not turned into a colour.
		Files.writeString(folder.toPath().resolve("server.properties"), "server-ip=&c.example\nserver-port=25570");
		if (config != null) {
			writeConfig(config);
		}
		server = new Server(folder);
		// Loading also enables the plug-in, so the enable line and the default config exist before
		// start returns. The data folder is plugins/ plus the plug-in name, the same path
		// writeConfig uses.
		server.getPluginManager().loadPlugin(getClass().getClassLoader(), new File(folder, "plugins"));
	}

	void writeConfig(String config) throws Exception {
		File data = new File(folder, "plugins/SimpleAnnouncer Tekkit Edition");
		data.mkdirs();
		Files.writeString(data.toPath().resolve("config.yml"), config);
	}

	String printed(Runnable action) {
		out.reset();
		action.run();
		return out.toString(UTF_8);
	}

	String tick(int ticks) {
		return printed(() -> {
			for (int i = 0; i < ticks; i++) {
				server.getScheduler().tick();
			}
		});
	}

	String run(CommandSender sender, String command) {
		return printed(() -> server.dispatchCommand(sender, command));
	}

	@Test
	void enableWritesTheDefaultConfigAndSchedulesItsTimings() throws Exception {
		start(null);
		assertTrue(out.toString(UTF_8).startsWith(PREFIX + "Plugin enabled. "));
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
				Files.readAllBytes(folder.toPath().resolve("plugins/SimpleAnnouncer Tekkit Edition/config.yml")));
		// With the default config nothing is sent in the first 1199 ticks and the welcome comes on
		// tick 1200; the next announcement follows 1200 ticks after it.
		assertEquals("", tick(60 * 20 - 1));
		assertTrue(tick(1).contains("Welcome"));
		assertEquals("", tick(60 * 20 - 1));
		assertEquals("[INFO] §3[§bAnnouncement§3] §eConnect with §l&c.example:25570\n", tick(1));
	}

	@Test
	void announcementsGoInTurnAndWrapWithWordCodesReplacedFirst() throws Exception {
		start(LINES + "}");
		String first = "[INFO] §6> §l&A§k§rBukkit stand-in 1.0\n";
		// DelayFromStart 1 and Interval 1 give broadcasts on ticks 20, 40, 60 and 80, so 80 ticks
		// show all three lines and then the first again.
		assertEquals(first + "[INFO] §6> two\n[INFO] §6> three\n" + first, tick(80));
	}

	@Test
	void anEmptyListSendsNothing() throws Exception {
		start("{DelayFromStart: 1, Interval: 1, Tag: x, Announcements: []}");
		// Sixty ticks pass three broadcast times without anything printed.
		assertEquals("", tick(60));
	}

	@Test
	void helpShowsTheStatusWithoutTheTag() throws Exception {
		start(null);
		// Console replies go through the logger, so each line gets [INFO] and no announcement tag.
		assertTrue(run(server.console, "sa").startsWith("[INFO]           §3SimpleAnnouncer Help\n[INFO] §bAnnouncements are running\n"));
		SimpleAnnouncer.running = false;
		Player player = new Player("Steve", false);
		server.dispatchCommand(player, "sa help");
		// The player gets six help lines, and the second one now reports that running is false.
		assertEquals(6, player.messages.size());
		assertEquals("§bAnnouncements are not running", player.messages.get(1));
	}

	@Test
	void startTellsAnOperatorWithThePrefix() throws Exception {
		start(null);
		SimpleAnnouncer.running = false;
		Player op = new Player("Alex", true);
		server.dispatchCommand(op, "sa start");
		// The second start finds running already true and reports that instead.
		server.dispatchCommand(op, "sa start");
		assertTrue(SimpleAnnouncer.running);
		assertEquals(List.of("[§3SimpleAnnouncer - §lTekkit Edition§r] §bAnnouncements have been started.",
				"[§3SimpleAnnouncer - §lTekkit Edition§r] §bAnnouncements are already running."), op.messages);
	}

	@Test
	void stopEndsTheBroadcasts() throws Exception {
		start(LINES + "}");
		assertEquals(PREFIX + "Announcements have been stopped.\n", run(server.console, "sa stop"));
		assertEquals("", tick(60));
		assertEquals(PREFIX + "Announcements were not running anyway.\n", run(server.console, "sa stop"));
	}

	@Test
	void reloadAppliesTheNewConfigButKeepsTheTimings() throws Exception {
		start(LINES + "}");
		// Two announcements go out, on ticks 20 and 40.
		tick(40);
		writeConfig("{DelayFromStart: 9, Interval: 9, Tag: '&c! ', Announcements: [new]}");
		assertEquals(PREFIX + "Configuration reloaded.\n", run(server.console, "sa reload"));
		// Ticks 60 and 80 still fire, so the 20-tick timing from the first config stays in force
		// while the tag and the list come from the new file.
		assertEquals("[INFO] §c! new\n[INFO] §c! new\n", tick(40));
	}

	@Test
	void debugModeLogsEachStep() throws Exception {
		start(LINES + ", DebugMode: true}");
		// (?s) lets .* cross line ends, and the number after Debug is matched as any run of
		// digits.
		assertTrue(tick(20).matches("(?s)\\[INFO] \\[SimpleAnnouncer - Tekkit Edition - Debug \\d+] Broadcaster called\n.*§6> §l.*"));
	}

	@Test
	void disableIsLogged() throws Exception {
		start(null);
		assertEquals(PREFIX + "Plugin Disabled\n", printed(server.getPluginManager()::disablePlugins));
	}

	@Test
	void withoutPermissionOrWithAnUnknownWordTheUsageIsShown() throws Exception {
		start(null);
		Player player = new Player("Steve", false);
		for (String command : List.of("sa start", "sa stop", "sa reload", "sa bogus")) {
			server.dispatchCommand(player, command);
			// Each refusal sends only the usage line; removing it leaves the list empty for the
			// next command.
			assertEquals("/sa [help|start|stop|reload]", player.messages.remove(0));
		}
		// The refused start and stop left the flag as setUp set it.
		assertTrue(SimpleAnnouncer.running);
	}
}
