package welraVio;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Ver_Clientes extends HttpServlet 
{

        //Token conexion
        Connection connection;
        //Path donde están almacenadas las imagenes
        //(Modificarlo en caso necesario o añadir variable al contexto de redeespliegue
        String imagespath="./img/";

        //Abrir la conexión con la BBDD
        @Override
        public void init(ServletConfig config) throws ServletException
        {
                   super.init(config);

                   //1) registrar el driver
                   try                         
                   { 
                           //1) Cargar el Clase JDBC->ODBC
                          Class.forName("sun.jdbc.odbc.JdbcOdbcDriver"); 

                          //2) Especificar variables 
                          //["Path BBDD Access"]
                           String url = "jdbc:odbc:tienda";

                          //3) Solicitar un vinculo de conexion
                          connection = DriverManager.getConnection(url);
                   }//try
                   catch(Exception e) 
                   { throw new ServletException(e);  }                           
        }

        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                           throws ServletException, IOException 
        { 
            //Recuperar nuestra sesion
            HttpSession session = req.getSession(false);
            if (Servlet_Tienda.negadoSiNoEsAdministrador(req, resp)) return;

                //Sentencia Sql inicial
                String sql  = null;

                //Stream de escritura de salida. Lo necesita el navegador cliente
                //para escribir su contenido sobre el DEVICE correspondiete
                resp.setContentType("text/html");
                PrintWriter toClient = resp.getWriter();

                //construir la query
                sql="SELECT * FROM Clientes";

                //Entregar el documento HTML solicitado
                toClient.println("<html>"); 

                toClient.println("<title></title>");

                //Imprimir el cuerpo del documento HTML
                toClient.println("<body>");   

                 if (session != null) 
            {
                String Usuario = (String)session.getAttribute("Username");

                if(Usuario.equals("administrador"))
                {
                        toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                                toClient.println("<A HREF=\"Registro_Disco\"><IMG BORDER=0 SRC=\""+imagespath+"Add_Disco.jpg\"></A>");
                                toClient.println("<A HREF=\"Ver_Clientes\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");    
                                toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");

                            toClient.println("<HR>");    
                }//if
            }//if session                         

               //Obtener la sentencia (se cierra al terminar, y con ella su ResultSet)
               try (Statement statement = connection.createStatement())
               { 

                   //Generar y ejecutar la sentencia SQL de consulta sobre la BBDD
                   ResultSet result = statement.executeQuery( sql );

                   //Recorrer y formatear cada una de las filas devueltas por el executequery
                   while ( result.next() )
                      {
                       toClient.println("<p align=\"center\"><font size=\"6\"><b>DATOS CONFIDENCIALES DE</b></font></p>");
                       toClient.println("<p align=\"center\"><font size=\"5\"><b>"+ Servlet_Tienda.html(result.getString("Nombre")) + " "
                                                                             + Servlet_Tienda.html(result.getString("Apellido1")) + " "  
                                                                             + Servlet_Tienda.html(result.getString("Apellido2")) + "</b></font></p>");
                       toClient.println("<p align=\"center\">");       
                       toClient.println("<TABLE BORDER=1>");

                       toClient.println("<TR><TD><B>Tipo de Tarjeta:</B></TD>");
                       if(result.getInt("Tipo_Tarjeta")==1) toClient.println("<td>VISA</TD></TR>");
                       else toClient.println("<td>MasterCard</TD></TR>");                                        

                       toClient.println("<TR><TD><B>Número de Tarjeta:</B></TD>");
                       toClient.println("</td><td>" + Servlet_Tienda.html(result.getString("Num_Tarjeta")));

                       toClient.println("</td><TR><TD><B>Nombre de Usuario:</B></TD>");
                       toClient.println("<td>" + result.getString("Username"));

                       toClient.println("</td><TR><TD><B>Contraseña:</B></TD>");
                       toClient.println("<td>" + Servlet_Tienda.html(result.getString("Password")));

                       toClient.println("</td></tr>");       

                       toClient.println("</TABLE></P>");                                                                                                                         

                   }//while 

               }//try
               catch(SQLException e)
               {
                    // CATCHEAR las posibles excepciones sobre el excecuteQuery
                    e.printStackTrace();
                    System.out.println("Resulset: " + sql + " Excepcion: " +e);
                    throw new ServletException(e);
               }


            toClient.println("</body>");
            toClient.println("</html>");

                toClient.close();

        }//processRequest

        //Llamar al proceso generico (GET)
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException 
        { processRequest(request, response); }//doGet    

        //Llamar al proceso generico (POST)
        protected void doPost(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException 
        { processRequest(request, response); }//doPost


        public String getServletInfo() 
        { return "Short description"; }

}// class
