/*
 * Runs each library class against an H2 in-memory metadata database rebuilt before every test from
 * metadata.sql, with one configuration row, id 7 and named test, whose log file location is the
 * test's temporary directory. Each test builds the objects the way Example does, reads back what
 * they return or write to disk, and then repeats the calls on broken input (a closed connection,
 * an unreadable file, a directory that does not exist) to check they return defaults or null
 * instead of throwing. The tests share only the metadata connection opened and closed around each
 * one.
 */
package obmeNix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, each on an H2 in-memory metadata database built from the shipped metadata.sql.
 */
public class ObmeNixTest {
	/**
	 * Matches the timestamp that LogFile puts before each message, including its trailing space,
	 * so a line is this pattern followed by the message text.
	 */
	private static final String STAMP = "\\d{2}-\\S+-\\d{4} \\d{2}:\\d{2}:\\d{2} ";
	@TempDir
	Path directory;
	private Connection metadata;

	@BeforeEach
	public void createMetadata() throws SQLException {
		// An H2 in-memory database is dropped once its last connection closes, so closing this in
		// closeMetadata gives every test a fresh copy of the script's tables.
		metadata = DriverManager.getConnection("jdbc:h2:mem:metadata", "sa", "");
		metadata.createStatement().execute("runscript from 'classpath:metadata.sql'");
		// The one parameter is the log file location; binding it to the temporary directory puts
		// every LogFile written by a profile into that directory, where the tests list and read
		// them.
		PreparedStatement insert = metadata.prepareStatement("insert into configurations values (7, 'test', "
				+ "'html/', 'xml/', 'svg/', ?, 'csv/', 'query/', 'Summary', 'group_', 'table_', 'chart_', "
				+ "'wiki_', 'wikigroup_', 'wikisummary_', 'xmlns', 'description', 'webmaster@localhost', "
				+ "'css/', 'pages/', 'feed/', 'charts/', 'kpis/', 120, 80, null, 'ticket/', 3600, "
				+ "'png', 'svg', 'self/', 'guid-')");
		insert.setString(1, directory + "/");
		insert.execute();
	}

	@AfterEach
	public void closeMetadata() throws SQLException {
		metadata.close();
	}

	/**
	 * Returns a connection that is already closed, so any statement on it fails with SQLException
	 * and the code's failure path runs.
	 */
	private Connection closedConnection() throws SQLException {
		Connection closed = DriverManager.getConnection("jdbc:h2:mem:closed", "sa", "");
		closed.close();
		return closed;
	}

	@Test
	public void databaseLoginConnectsFromTheFileAndDisconnects() throws IOException, SQLException {
		String file = directory.resolve("metadata.properties").toString();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("databaseDriver=org.h2.Driver\nconnectionString=jdbc:h2:mem:login\n"
					+ "userName=sa\npassword=\nconfigurationName=test\n");
		}
		DatabaseLogin login = new DatabaseLogin(file);
		Connection connection = login.getConnection();
		assertTrue(login.getStateConnected());
		assertFalse(connection.isClosed());
		assertEquals("test", login.getConfigurationName());
		login.disconnect();
		assertTrue(connection.isClosed());

		// The three files below fail in different ways: an unreachable connection string, a file
		// with only one of the five required keys, and a file that does not exist. Each must leave
		// the login not connected, and disconnect must still be callable.
		Files.writeString(Path.of(file), "databaseDriver=org.h2.Driver\nconnectionString=jdbc:nothing:here\n"
				+ "userName=sa\npassword=\nconfigurationName=test\n");
		String incomplete = Files.writeString(directory.resolve("incomplete.properties"), "databaseDriver=org.h2.Driver\n").toString();
		for (String failing : List.of(file, incomplete, directory.resolve("missing.properties").toString())) {
			DatabaseLogin failed = new DatabaseLogin(failing);
			assertFalse(failed.getStateConnected());
			failed.disconnect();
		}
	}

	@Test
	public void fullConfigurationReadsEveryKindOfColumn() throws SQLException {
		// Both the two-argument constructor and the one with false read the full row, so each must
		// return the same column values.
		for (Configuration configuration : List.of(new Configuration("test", metadata), new Configuration("test", metadata, false))) {
			assertEquals(7, configuration.getConfigurationId());
			assertEquals("html/", configuration.getHtmlFileLocation());
			assertEquals("Summary", configuration.getGroupSummaryName());
			assertEquals("guid-", configuration.getGuidPrefix());
			assertEquals(80, configuration.getChartThumbnailHeight());
			assertEquals(3600, configuration.getDefaultTimeToLive());
			assertNull(configuration.getLinkToIssueTrackingNew());
		}
		Configuration missing = new Configuration("nothing", metadata);
		assertEquals("nothing", missing.getConfigurationName());
		assertSame(metadata, missing.getConnection());
		assertEquals(0, missing.getConfigurationId());
		assertNull(missing.getLogFileLocation());
		// On a closed connection the lookup fails and the id keeps its default of 0.
		for (Configuration failed : List.of(new Configuration("test", closedConnection()), new Configuration("test", closedConnection(), false))) {
			assertEquals(0, failed.getConfigurationId());
		}
	}

	@Test
	public void profileReadsOnlyIdAndLocations() {
		Configuration profile = new Configuration("test", metadata, true);
		assertEquals(7, profile.getConfigurationId());
		assertEquals(directory + "/", profile.getLogFileLocation());
		assertEquals("csv/", profile.getCsvFileLocation());
		assertNull(profile.getHtmlFileLocation());
	}

	@Test
	public void logFileIsNamedByStartTimeAndStampsEachLine() throws IOException {
		LogFile logFile = new LogFile(new Configuration("test", metadata, true), "run");
		logFile.logMessage("hello");
		logFile.Close();
		List<Path> files = Files.list(directory).toList();
		assertEquals(1, files.size());
		assertTrue(files.get(0).getFileName().toString().matches("run\\d{14}\\.log"));
		List<String> lines = Files.readAllLines(files.get(0));
		assertTrue(lines.get(0).matches(STAMP + "Start"));
		assertTrue(lines.get(1).matches(STAMP + "hello"));

		// The subdirectory does not exist, so the file cannot be opened; logging, flushing and
		// closing must still not throw.
		LogFile unopened = new LogFile(new Configuration("test", metadata, true), "missing/run");
		unopened.logMessage("hello");
		unopened.Flush();
		unopened.Close();
	}

	@Test
	public void connectionListConnectsOnceAndLogsFailures() throws IOException, SQLException {
		// Holding this connection open keeps the in-memory data database alive, so row 1 reaches
		// it with the right password and row 2 is refused for its wrong one.
		try (Connection data = DriverManager.getConnection("jdbc:h2:mem:data", "sa", "")) {
			PreparedStatement insert = metadata.prepareStatement("insert into connections values (?, ?, 'org.h2.Driver', 'jdbc:h2:mem:data', 'sa', ?)");
			insert.setInt(1, 1);
			insert.setString(2, "Data");
			insert.setString(3, "");
			insert.execute();
			insert.setInt(1, 2);
			insert.setString(2, "Wrong");
			insert.setString(3, "wrong");
			insert.execute();
			LogFile logFile = new LogFile(new Configuration("test", metadata, true), "connections");
			ConnectionList connections = new ConnectionList(metadata, logFile);

			// The id is -1 until a connection has been opened, and becomes 1 once getConnection(1)
			// has run; the same connection is then returned by id and by name in any letter case.
			assertEquals(-1, connections.getConnectionId("data"));
			Connection connection = connections.getConnection(1);
			assertFalse(connection.isClosed());
			assertSame(connection, connections.getConnection(1));
			assertSame(connection, connections.getConnection("DATA"));
			assertEquals(1, connections.getConnectionId("data"));

			assertNull(connections.getConnection("wrong"));
			assertNull(connections.getConnection(99));
			assertNull(connections.getConnection("nothing"));
			assertEquals(-1, connections.getConnectionId("nothing"));
			ConnectionList unreachable = new ConnectionList(closedConnection(), logFile);
			assertNull(unreachable.getConnection(1));
			assertNull(unreachable.getConnection("Data"));
			logFile.Close();
			// The temporary directory is new for each test and holds only this one log file.
			String log = Files.readString(Files.list(directory).findFirst().get());
			assertTrue(log.contains("Failed to connect to 2, wrong."));
			assertTrue(log.contains("Failed to find connection 99 in metadata table CONNECTIONS."));
			assertTrue(log.contains("Failed to create statement on metadata connection"));
			connection.close();
		}
	}

	@Test
	public void dashboardFileHoldsThePutLines() throws IOException {
		String file = directory.resolve("dashboard.html").toString();
		DashboardFile dashboard = new DashboardFile(file);
		dashboard.PutLine("<html>");
		dashboard.PutLine("</html>");
		dashboard.Close();
		// PutLine ends each line with the platform line separator, so two lines give two
		// separators.
		String separator = System.lineSeparator();
		assertEquals("<html>" + separator + "</html>" + separator, Files.readString(Path.of(file)));

		// The parent directory is missing, so the file never opens, and PutLine and Close must
		// still not throw.
		DashboardFile unopened = new DashboardFile(directory.resolve("missing/dashboard.html").toString());
		unopened.PutLine("<html>");
		unopened.Close();
	}
}
