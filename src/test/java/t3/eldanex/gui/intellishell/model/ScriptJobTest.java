/*
 * Checks how a script job and its units persist and describe themselves. This covers the map form
 * (both the current version 2 and the older version 1 layout), XML via the shared XStream
 * instance, copy versus duplicate, and the texts for sources, targets and table rows. The fixture
 * job holds two units: one on a connection with a valid target, and one on a database whose target
 * is marked invalid. assertSameJob compares any reloaded or copied job against that fixture field
 * by field.
 */
package t3.eldanex.gui.intellishell.model;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import app.utils.XStreamProvider;
import t3.utils.connman.ConnectionProfile;
import t3.utils.connman.ConnectionRegistry;
import t3.utils.export.TargetContainer;
import t3.utils.export.source.DataSource;
import t3.utils.export.source.DatabaseSource;
import t3.utils.export.source.ExportConnection;
import t3.utils.export.source.SourceNode;
import t3.utils.export.source.SourceType;

class ScriptJobTest {

	/**
	 * All three sources share one connection id, so units built on any of them report the same
	 * connection.
	 */
	UUID connId = UUID.randomUUID();
	DataSource onConn = new ExportConnection(connId, "local");
	DataSource onDb = new DatabaseSource(connId, "local", "shop");
	DataSource onColl = new SourceNode(SourceType.COLLECTION, connId, "local", "shop", "orders");

	/**
	 * Builds a unit on the given source with a fixed script, the given number and a file target.
	 */
	static ScriptUnit unit(DataSource source, String path, int number) {
		ScriptUnit unit = ScriptUnit.create(null, source);
		unit.setScript("db.orders.find()");
		unit.setUnitNumber(number);
		unit.setTarget(new ScriptTarget(new TargetContainer("file", path)));
		return unit;
	}

	ScriptJob job() {
		ScriptJob job = new ScriptJob(UUID.randomUUID());
		ScriptUnit second = unit(onDb, "/tmp/b.txt", 2);
		// The second target is flagged invalid with a message, so every reload has to keep both
		// the flag and the text.
		second.getTarget().setValid(false);
		second.getTarget().setInvalidPath("Folder /tmp/b is missing");
		job.setUnits(new ArrayList(List.of(unit(onConn, "/tmp/a.txt", 1), second)));
		return job;
	}

	static void assertSameJob(ScriptJob expected, ScriptJob actual) {
		assertEquals(expected.getJobId(), actual.getJobId());
		List<ScriptUnit> units = actual.getUnits();
		assertEquals(2, units.size());
		for (int i = 0; i < 2; i++) {
			// Units are compared field by field and through their path description, while targets
			// are compared with equals.
			ScriptUnit was = (ScriptUnit) expected.getUnits().get(i), is = units.get(i);
			assertEquals(was.getUnitId(), is.getUnitId());
			assertEquals(was.getConnectionId(), is.getConnectionId());
			assertEquals(was.getScript(), is.getScript());
			assertEquals(was.getUnitNumber(), is.getUnitNumber());
			assertEquals(was.getTargetFilePath(), is.getTargetFilePath());
			assertEquals(was.getTarget(), is.getTarget());
			assertEquals(was.getPathInfo().describe(), is.getPathInfo().describe());
		}
		// The source subtype must survive: a connection for the first unit and a database for the
		// second.
		assertInstanceOf(ExportConnection.class, units.get(0).getSource());
		assertInstanceOf(DatabaseSource.class, units.get(1).getSource());
		assertTrue(units.get(0).getTarget().isValid());
		assertFalse(units.get(1).getTarget().isValid());
		assertEquals("Folder /tmp/b is missing", units.get(1).getTarget().getInvalidPath());
	}

	@Test
	void mapRoundTripsCopyAndDuplicate() {
		ScriptJob job = job();
		Map map = job.toMap();
		// toMap stamps the map with version 2.
		assertEquals(2, map.get("version"));
		assertSameJob(job, new ScriptJob(map));
		assertSameJob(job, job.copy());

		// Unlike copy, duplicate gives the job and its units new ids but keeps each target and
		// source path.
		ScriptJob dup = job.duplicate();
		assertNotEquals(job.getJobId(), dup.getJobId());
		ScriptUnit was = (ScriptUnit) job.getUnits().get(1), is = (ScriptUnit) dup.getUnits().get(1);
		assertNotEquals(was.getUnitId(), is.getUnitId());
		assertEquals(was.getTarget(), is.getTarget());
		assertEquals("local > shop", is.getPathInfo().describe());

		// version 1: raw UUID and source objects
		UUID jobId = UUID.randomUUID(), unitId = UUID.randomUUID();
		// A version 1 map holds the UUIDs and the source object itself; the loaded unit keeps that
		// same source instance and takes its connection id from it.
		Map unitMap = new HashMap(Map.of("unitId", unitId, "source", onDb, "script", "show collections",
				"intelliShellScriptTarget", Map.of("container", new TargetContainer("file", "/tmp/c.txt").toMap())));
		ScriptJob v1 = new ScriptJob(Map.of("version", 1, "jobId", jobId, "intelliShellScriptJobUnits", List.of(unitMap)));
		assertEquals(jobId, v1.getJobId());
		ScriptUnit loaded = (ScriptUnit) v1.getUnits().get(0);
		assertEquals(unitId, loaded.getUnitId());
		assertSame(onDb, loaded.getSource());
		assertEquals(connId, loaded.getConnectionId());
		assertEquals("/tmp/c.txt", loaded.getTarget().describe());
	}

	@Test
	void xmlRoundTrip() {
		ScriptJob job = job();
		String xml = XStreamProvider.get().toXML(job);
		// The root element and the IZ and bsa tags are the names XStream writes for these classes
		// and fields, so a change to any of them changes the stored XML and fails here.
		assertTrue(xml.startsWith("<t3.eldanex.gui.h.a.b.a>"), xml);
		assertTrue(xml.contains("<IZ>") && xml.contains("<bsa>file</bsa>"), xml);
		assertSameJob(job, (ScriptJob) XStreamProvider.get().fromXML(xml));
	}

	@Test
	void describeAndResolvePath() {
		ConnectionRegistry.getInstance().register(new ConnectionProfile(connId, "Local server", "mongodb://localhost"));
		// The description uses the connection's registered name, Local server, not the name kept
		// in the source, followed by the target path; an unregistered id gives the text
		// <Connection not found>.
		assertEquals("Source connection (MongoDB):\n\tLocal server\nTarget File path:\n\t /tmp/a.txt",
				unit(onConn, "/tmp/a.txt", 1).describe());
		assertTrue(unit(new ExportConnection(UUID.randomUUID(), "gone"), "/tmp/a.txt", 1).describe()
				.contains("\t<Connection not found>\n"));

		ScriptUnit unit = ScriptUnit.create(null, onConn);
		List<String> heard = new ArrayList<>();
		unit.addListener(p -> heard.add("1:" + p));
		unit.addListener(p -> heard.add("2:" + p));
		// resolvePath removes .. segments and makes the path absolute against the working
		// directory, then passes the result to each listener in the order they were added.
		Path resolved = unit.resolvePath(Path.of("out/../x.txt"));
		assertEquals(Path.of("x.txt").toAbsolutePath(), resolved);
		assertEquals(List.of("1:" + resolved, "2:" + resolved), heard);
	}

	@Test
	void sourcePathsAndRowLabels() {
		Display.getDefault();
		String[] texts = { "local", "local > shop", "local > shop > orders" };
		DataSource[] sources = { onConn, onDb, onColl };
		for (int i = 0; i < 3; i++) {
			// A path has as many style ranges as " > " separators: 0, 1 and 2 for connection,
			// database and collection.
			SourcePathInfo info = new SourcePathInfo(sources[i]);
			assertEquals(texts[i], info.describe());
			assertEquals(texts[i], info.describeStyled().getString());
			assertEquals(i, info.describeStyled().getStyleRanges().length);
			assertEquals(texts[i], sources[i].toStyledString().getString());
		}
		// The second style range sets a foreground colour.
		assertNotNull(new SourcePathInfo(onColl).describeStyled().getStyleRanges()[1].foreground);

		ScriptUnit unit = ScriptUnit.create(null, onDb);
		NumberedUnitRow row = new NumberedUnitRow(1, unit);
		// A row's label is empty without a target, becomes the target path once one is set, and
		// becomes the invalid-path message once the target is marked invalid.
		assertEquals("", row.getLabel());
		unit.setTarget(new ScriptTarget(new TargetContainer("file", "/tmp/a.txt")));
		assertEquals("/tmp/a.txt", row.getLabel());
		unit.getTarget().setValid(false);
		unit.getTarget().setInvalidPath("No such folder");
		assertEquals("No such folder", row.getLabel());
	}
}
