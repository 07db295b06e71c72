/*
 * Tests the program end to end against the JSON database file: run passes both ids plus any extra
 * flags through ExecuteProgram, requires exactly one file in the temporary folder with the
 * expected name prefix, and parses it. assertParts then compares each id's parts with the same ids
 * in the database's "vplm" vault. The help and missing-id cases call the program object directly
 * with standard output captured. The unknown-id case expects an exception, and both of these tests
 * require the folder to stay empty.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import matrix.db.Context;

public class VPLMJProductXCADDebugTest {

	static final String DATABASE = "stubs/vplm.json";
	static final String FIRST = "A1B2C3D4000011110000000000000001";
	static final String SECOND = "A1B2C3D4000022220000000000000002";

	@Rule
	public TemporaryFolder out = new TemporaryFolder();

	/** Runs the program on both ids and returns the one file it wrote, checking its name's prefix. */
	private JSONObject run(String prefix, String... flags) throws Exception {
		String[] args = { DATABASE, "-physicalid", FIRST + "," + SECOND, "-outputFile", out.getRoot() + "/" };
		String[] all = new String[args.length + flags.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(flags, 0, all, args.length, flags.length);
		ExecuteProgram.main(all);
		File[] written = out.getRoot().listFiles();
		// Exactly one file must be written, so an extra output file or none at all fails here.
		assertEquals(1, written.length);
		// The name must be the prefix followed by digits or dashes and ".txt", for example
		// "MappingTable12-3.txt". The name itself is the failure message.
		assertTrue(written[0].getName(), written[0].getName().matches(prefix + "[-0-9]+\\.txt"));
		return new JSONObject(Files.readString(written[0].toPath()));
	}

	/** Checks that each id holds exactly these parts, as the database has them. */
	private void assertParts(JSONObject result, String... parts) throws Exception {
		// Expected values are read from the same file the program loads, under the "vplm" vault.
		JSONObject vault = new JSONObject(Files.readString(new File(DATABASE).toPath())).getJSONObject("vplm");
		// Set equality fails on a missing id as well as on an extra one.
		assertEquals(Set.of(FIRST, SECOND), result.keySet());
		for (String id : result.keySet()) {
			// Only the requested parts may appear, so with -op an entry holding "mapping" fails.
			assertEquals(Set.of(parts), result.getJSONObject(id).keySet());
			for (String part : parts)
				assertTrue(id + " " + part, vault.getJSONObject(id).getJSONArray(part)
						.similar(result.getJSONObject(id).getJSONArray(part)));
		}
	}

	@Test
	public void mergedOutputHoldsMappingAndOperationsOfEachId() throws Exception {
		assertParts(run("MappingAndOperationToUpdate"), "mapping", "operations");
	}

	@Test
	public void opWritesOperationsAlone() throws Exception {
		assertParts(run("OperationToUpdate", "-op"), "operations");
	}

	@Test
	public void mappingtableWritesMappingAlone() throws Exception {
		assertParts(run("MappingTable", "-mappingtable"), "mapping");
	}

	@Test
	public void helpOrNoIdPrintsSyntaxAndWritesNothing() throws Exception {
		String folder = out.getRoot() + "/";
		// The three cases are -h given alongside an id, no arguments, and -physicalid with no
		// value after it.
		String[][] cases = { { "-physicalid", FIRST, "-h", "-outputFile", folder }, {}, { "-outputFile", folder, "-physicalid" } };
		PrintStream console = System.out;
		Context context = new Context(DATABASE);
		for (String[] args : cases) {
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed));
			try {
				assertEquals(0, new VPLMJProductXCADDebug_mxJPO(context, args).mxMain(context, args));
			} finally {
				// Restoring in finally keeps a failed assertion from leaving later output captured
				// in the buffer.
				System.setOut(console);
			}
			assertTrue(printed.toString(), printed.toString().startsWith("Syntax: VPLMJProductXCADDebug"));
		}
		assertArrayEquals(new String[0], out.getRoot().list());
	}

	@Test
	public void unknownIdIsThrownAndNothingWritten() throws Exception {
		try {
			// FIRST exists but UNKNOWN does not. The empty-folder check below shows that nothing
			// was written even for the valid id.
			ExecuteProgram.main(new String[] { DATABASE, "-physicalid", FIRST + ",UNKNOWN", "-outputFile", out.getRoot() + "/" });
			fail("no exception");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("UNKNOWN"));
		}
		assertArrayEquals(new String[0], out.getRoot().list());
	}
}
