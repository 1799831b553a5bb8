/*
 * Runs a sample sequence against a named H2 in-memory database. It creates the table, inserts two
 * rows in one batch, renames one row and prints every row. It then attempts a batch that fails.
 */
package brivaRel;

import java.util.Arrays;

import lorviNia.DataBaseException;

/**
 * Shows a caller's use of BrivaRel on an H2 in-memory database.
 */
public class Ejemplo {

	public static void main(String[] args) throws DataBaseException {
		
		BrivaRel.setDb(new DataBase("org.h2.Driver", "jdbc:h2:mem:ejemplo;DB_CLOSE_DELAY=-1", "sa", ""));
		
		System.out.println("ddlStatement: " + BrivaRel.ddlStatement("CREATE TABLE persona (id INT PRIMARY KEY, nombre VARCHAR(50))"));
		System.out.println("updateStatements: " + Arrays.toString(BrivaRel.updateStatements(new String[] {
				"INSERT INTO persona VALUES (1, 'Ana')", "INSERT INTO persona VALUES (2, 'Luis')" })));
		System.out.println("updateStatement: " + BrivaRel.updateStatement("UPDATE persona SET nombre = 'Lucía' WHERE id = 2"));
		System.out.println("queryStatement: " + BrivaRel.queryStatement("SELECT * FROM persona ORDER BY id"));
		
		try {
			
			// Row 3 is new but row 1 already exists, so the batch fails and its exception's class
			// and message are printed.
			BrivaRel.updateStatements(new String[] {
					"INSERT INTO persona VALUES (3, 'Eva')", "INSERT INTO persona VALUES (1, 'Repetida')" });
			
		} catch (DataBaseException e) {
			
			System.out.println(e.getClass().getSimpleName() + ": " + e.getMessage());
		}
		
		// This listing is expected to match the earlier one, with no Eva row, because the failed
		// batch is rolled back as a whole.
		System.out.println("Tras el rollback: " + BrivaRel.queryStatement("SELECT * FROM persona ORDER BY id"));
	}

}
