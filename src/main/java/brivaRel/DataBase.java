/*
 * Holds the four settings BrivaRel.conectar reads to open a connection: the driver class name for
 * Class.forName, the JDBC URL, the user and the password. They are set only by the constructor and
 * have no setters.
 */
package brivaRel;

public class DataBase {

	private String driverMainClass;
	private String urlDeConexion;
	private String usuario;
	private String password;
	
	public DataBase(String driverMainClass, String urlDeConexion, String usuario, String password){
		
		this.driverMainClass = driverMainClass;
		this.urlDeConexion = urlDeConexion;
		this.usuario = usuario;
		this.password = password;
		
	}
	
	public String getDriverMainClass() {
		return driverMainClass;
	}
	
	public String getUrlDeConexion() {
		return urlDeConexion;
	}
	
	public String getUsuario() {
		return usuario;
	}
	
	public String getPassword() {
		return password;
	}
}
