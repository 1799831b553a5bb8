/*
 * Runs caller-supplied SQL through JDBC against the stored DataBase, returning the execute flag,
 * rows as column-name maps, an update count, or one count per statement. Each public statement
 * method calls conectar, does its work and commits; any later failure rolls back and becomes a
 * StatementExecutionException, and finally closes the connection. The static db and connection
 * fields tie setDb, conectar and those methods together.
 */
package brivaRel;

import lorviNia.CloseConnectionException;
import lorviNia.OpenConnectionException;
import lorviNia.RollBackException;
import lorviNia.StatementExecutionException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each statement method opens its own connection, runs in one transaction and closes in finally.
 * Call setDb before any of them. They run one at a time, as they share the connection field.
 */
public class BrivaRel {
	
	private static Connection connection;
	/**
	 * While this is still null, conectar's first read of it fails and the caller gets an
	 * OpenConnectionException.
	 */
	private static DataBase db;
	
	private static void conectar() throws OpenConnectionException {
		
		try {
			
			Class.forName(db.getDriverMainClass());
			connection = DriverManager.getConnection(db.getUrlDeConexion(), db.getUsuario(), db.getPassword());
			// With auto-commit off nothing is kept until commit, so a rollback undoes every
			// statement of the call.
			connection.setAutoCommit(false);
			
		} catch (Exception e) {
			
			throw new OpenConnectionException("No se pudo establecer la conexión a la base de datos: " + e.getMessage());
		}
		
	}

	public static synchronized boolean ddlStatement(String userStatement) 
			throws StatementExecutionException, RollBackException, CloseConnectionException, OpenConnectionException {
		
		try {
			
			conectar();
			// execute yields true when the first result is a ResultSet, and false for an update
			// count or no result.
			boolean resultado = connection.createStatement().execute(userStatement);
			connection.commit();
			
			return resultado;
			
		} catch(OpenConnectionException e){
			
			// Kept apart from the generic catch so that no rollback is tried on a connection that
			// never opened.
			throw e;
			
		} catch(Exception e){
			
			try{
				
				connection.rollback();
				
			}catch(Exception excep){
				
				// Carries the statement failure's text, not the rollback's, and takes the place of
				// the StatementExecutionException that would follow.
				throw new RollBackException("No se pudo hacer rollback de las sentencias: " + e.getMessage());
			}
			
			throw new StatementExecutionException("No se pudo ejecutar la setencia contra la base de datos: " + e.getMessage());
			
		}finally {
			
			try {
				
				if(connection != null)
					connection.close();
				
			} catch (Exception excep) {
				
				// An exception thrown in finally replaces whatever the try or catch was returning
				// or throwing, so a failed close hides a committed result.
				throw new CloseConnectionException("No se pudo cerrar la conexión a la base de datos: " + excep.getMessage());
			}
			
		}
		
	}

	/**
	 * Copies every row into memory before commit and close, since the ResultSet cannot be read
	 * once its connection closes; an empty result gives an empty list.
	 */
	public static synchronized List<Map<String, Object>> queryStatement(String userStatement) 
			throws StatementExecutionException, RollBackException, CloseConnectionException, OpenConnectionException {
		
		try {
		
			conectar();
			
			ResultSet resultado = connection.createStatement().executeQuery(userStatement);
			
			ResultSetMetaData metadata = resultado.getMetaData();		
			int columns = metadata.getColumnCount();
			
			List<Map<String,Object>> rows = new ArrayList<Map<String,Object>>();
			
			while(resultado.next()) {
				
				// put overwrites repeated keys: for columns id, name, id the map keeps two
				// entries, with id taken from column 3.
				Map<String, Object> row = new HashMap<String, Object>(columns);
				
				for(int i=1; i<=columns; ++i) {
					
					row.put(metadata.getColumnName(i), resultado.getObject(i));	
				}
				
				rows.add(row);
			}
			
			connection.commit();	
			
			return rows;
		
	} catch (OpenConnectionException e){
		
		throw e;
		
	} catch (Exception e){
		
		try{
			
			connection.rollback();
			
		}catch(Exception excep){
			
			throw new RollBackException("No se pudo hacer rollback de las sentencias: " + e.getMessage());
		}
		
		throw new StatementExecutionException("No se pudo ejecutar la setencia contra la base de datos: " + e.getMessage());
		
	}finally{
		
		try{
			
			if(connection != null)
				connection.close();
			
		}catch(Exception excep){
			
			throw new CloseConnectionException("No se pudo cerrar la conexión a la base de datos: " + excep.getMessage());
		}
		
	}
	
}

	/**
	 * Returns executeUpdate's count of affected rows, or 0 for statements that return nothing.
	 */
	public static synchronized int updateStatement(String userStatement) 
			throws StatementExecutionException, RollBackException, CloseConnectionException, OpenConnectionException {
		
		try {
		
			conectar();
			int resultado = connection.createStatement().executeUpdate(userStatement);
			connection.commit();
		
			return resultado;
		
		} catch(OpenConnectionException e){
			
			throw e;
			
		} catch(Exception e){
			
			try{
				
				connection.rollback();
				
			}catch(Exception excep){
				
				throw new RollBackException("No se pudo hacer rollback de las sentencias: " + e.getMessage());
			}
			
			throw new StatementExecutionException("No se pudo ejecutar la setencia contra la base de datos: " + e.getMessage());
			
		}finally{
			
			try{
				
				if(connection != null)
					connection.close();
				
			}catch(Exception excep){
				
				throw new CloseConnectionException("No se pudo cerrar la conexión a la base de datos: " + excep.getMessage());
			}
			
		}
		
}

	/**
	 * All statements share one transaction and run in array order; if the second of three fails,
	 * the first is rolled back as well and no counts are returned.
	 */
	public static synchronized int[] updateStatements(String[] userStatements) 
			throws StatementExecutionException, RollBackException, CloseConnectionException, OpenConnectionException {
		
		try {
		
			conectar();
			// Slot i holds the count for statement i; an empty array still opens, commits and
			// closes a connection.
			int[] resultado = new int[userStatements.length];
			
			for(int i=0; i<userStatements.length; ++i) {
				
				resultado[i] = connection.createStatement().executeUpdate(userStatements[i]);
				
			}
			
			connection.commit();
		
			return resultado;
		
		} catch(OpenConnectionException e) {
			
			throw e;
			
		} catch(Exception e) {
			
			try{
				
				connection.rollback();
				
			}catch(Exception excep){
				
				throw new RollBackException("No se pudo hacer rollback de las sentencias: " + e.getMessage());
			}
			
			throw new StatementExecutionException("No se pudo ejecutar la setencia contra la base de datos: " + e.getMessage());
			
		}finally{
			
			try{
				
				if(connection != null)
					connection.close();
				
			}catch(Exception excep){
				
				throw new CloseConnectionException("No se pudo cerrar la conexión a la base de datos: " + excep.getMessage());
			}
			
		}
		
	}
	
	/**
	 * Takes effect at the next conectar; unlike the statement methods, it is not synchronized.
	 */
	public static void setDb(DataBase db) {
		BrivaRel.db = db;
	}

}
