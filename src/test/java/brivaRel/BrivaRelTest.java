/*
 * Exercises BrivaRel's four statement methods against a private H2 in-memory database, rebuilt
 * before each test with one empty persona table. The tests check the return values: a boolean,
 * update counts, and rows as maps keyed by column. They also check that a failed batch leaves no
 * rows behind and which exception type and message prefix each failure produces. A last test
 * checks that an insert still succeeds while another thread holds a query open.
 */
package brivaRel;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import lorviNia.DataBaseException;
import lorviNia.OpenConnectionException;
import lorviNia.StatementExecutionException;

public class BrivaRelTest {

	/**
	 * Tests compare messages with startsWith, so any text after this prefix may vary.
	 */
	private static final String FALLO = "No se pudo ejecutar la setencia contra la base de datos";

	@Before
	public void prepararTabla() throws DataBaseException {
		
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so tables from
		// earlier tests would remain. Dropping all objects gives every test the same empty start.
		BrivaRel.setDb(new DataBase("org.h2.Driver", "jdbc:h2:mem:prueba;DB_CLOSE_DELAY=-1", "sa", ""));
		BrivaRel.ddlStatement("DROP ALL OBJECTS");
		BrivaRel.ddlStatement("CREATE TABLE persona (id INT PRIMARY KEY, nombre VARCHAR(50))");
	}

	private static int filas() throws DataBaseException {
		return BrivaRel.queryStatement("SELECT * FROM persona").size();
	}

	@Test
	public void ddlStatementCreaUnaTablaUsable() throws DataBaseException {
		
		// A CREATE yields no result set, and the test expects false for it. The insert then proves
		// the new table is usable.
		assertFalse(BrivaRel.ddlStatement("CREATE TABLE ciudad (id INT)"));
		assertEquals(1, BrivaRel.updateStatement("INSERT INTO ciudad VALUES (7)"));
	}

	@Test
	public void updateStatementDevuelveFilasYConfirma() throws DataBaseException {
		
		BrivaRel.updateStatements(new String[] { "INSERT INTO persona VALUES (1, 'Ana')", "INSERT INTO persona VALUES (2, 'Luis')" });
		assertEquals(2, BrivaRel.updateStatement("UPDATE persona SET nombre = 'Eva'"));
		assertEquals(2, BrivaRel.queryStatement("SELECT * FROM persona WHERE nombre = 'Eva'").size());
	}

	@Test
	public void updateStatementsDevuelveCadaCuentaYConfirmaTodas() throws DataBaseException {
		
		// Counts follow statement order. Deleting the absent id 5 touches no rows and gives 0
		// instead of failing.
		assertArrayEquals(new int[] { 1, 0, 1 }, BrivaRel.updateStatements(new String[] {
				"INSERT INTO persona VALUES (1, 'Ana')", "DELETE FROM persona WHERE id = 5", "INSERT INTO persona VALUES (2, 'Luis')" }));
		assertEquals(2, filas());
	}

	@Test
	public void queryStatementDevuelveUnMapaPorFila() throws DataBaseException {
		
		BrivaRel.updateStatement("INSERT INTO persona VALUES (1, 'Ana')");
		List<Map<String, Object>> resultado = BrivaRel.queryStatement("SELECT id, nombre FROM persona");
		assertEquals(1, resultado.size());
		// Keys are the column labels as H2 reports them, which are upper case for unquoted names.
		// The INT column comes back as Integer 1.
		assertEquals(1, resultado.get(0).get("ID"));
		assertEquals("Ana", resultado.get(0).get("NOMBRE"));
	}

	@Test
	public void unFalloEnElLoteDeshaceTodoElLote() throws DataBaseException {
		
		try {
			// The second insert repeats primary key 1 and fails. Zero rows afterwards shows that
			// the first insert was undone as well.
			BrivaRel.updateStatements(new String[] { "INSERT INTO persona VALUES (1, 'Ana')", "INSERT INTO persona VALUES (1, 'Luis')" });
			fail();
		} catch (StatementExecutionException e) {
			assertEquals(0, filas());
		}
	}

	@Test
	public void unaSentenciaErroneaLanzaStatementExecutionException() throws DataBaseException {
		
		try {
			BrivaRel.updateStatement("UPDATE nada SET x = 1");
			fail();
		} catch (StatementExecutionException e) {
			assertTrue(e.getMessage().startsWith(FALLO));
		}
		try {
			BrivaRel.queryStatement("SELECT x FROM nada");
			fail();
		} catch (StatementExecutionException e) {
			assertTrue(e.getMessage().startsWith(FALLO));
		}
	}

	@Test
	public void unaBaseInalcanzableLanzaOpenConnectionException() {
		
		// The URL names a subprotocol no driver handles, so every method must fail while opening
		// the connection.
		BrivaRel.setDb(new DataBase("org.h2.Driver", "jdbc:nadie:base", "sa", ""));
		assertTrue(assertThrows(OpenConnectionException.class, () -> BrivaRel.queryStatement("SELECT 1"))
				.getMessage().startsWith("No se pudo establecer la conexión a la base de datos"));
		assertThrows(OpenConnectionException.class, () -> BrivaRel.ddlStatement("CREATE TABLE t (id INT)"));
		assertThrows(OpenConnectionException.class, () -> BrivaRel.updateStatement("DELETE FROM persona"));
		assertThrows(OpenConnectionException.class, () -> BrivaRel.updateStatements(new String[] { "DELETE FROM persona" }));
	}

	@Test
	public void dosHilosALaVezUsanCadaUnoSuConexion() throws Exception {
		
		// Maps the SQL function ESPERAR to Thread.sleep, so a query can stay open for a chosen
		// number of milliseconds.
		BrivaRel.ddlStatement("CREATE ALIAS ESPERAR FOR 'java.lang.Thread.sleep'");
		// A one-slot array lets the lambda hand back an exception, because the lambda cannot
		// assign a local variable.
		DataBaseException[] fallo = new DataBaseException[1];
		Thread hilo = new Thread(() -> {
			try {
				BrivaRel.queryStatement("SELECT ESPERAR(1000)");
			} catch (DataBaseException e) {
				fallo[0] = e;
			}
		});
		hilo.start();
		// Waits 300 ms so the 1000 ms query is most likely still running when the insert starts.
		// The insert must succeed and report one row.
		Thread.sleep(300);
		assertEquals(1, BrivaRel.updateStatement("INSERT INTO persona VALUES (1, 'Ana')"));
		hilo.join();
		// Calling join before this check makes the worker's write to fallo visible to this thread.
		assertNull(fallo[0]);
	}

}
