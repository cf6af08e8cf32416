package welraVio;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Ver_Catalogo extends HttpServlet 
{
        //Token connection
        Connection connection;

        //Path donde están almacenadas las imágenes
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

                          //3) Solicitar un vinculo de comunicacion con la BBDD
                          connection = DriverManager.getConnection(url);
                   }//try
                   catch(Exception e) 
                   { throw new ServletException(e);  }   

        }//init


        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                          throws ServletException, IOException 
        { 
                //Recuperar nuestra sesion
                HttpSession session = req.getSession(false);

                String Usuario = null, Opcion = null;

                //Sentencia Sql inicial
                String sql  = null;

                //Valor del filtro LIKE (null si no hay filtro)
                String patron = null;

                //Stream de escritura de salida. Lo necesita el navegador cliente
                //para escribir su contenido sobre el DEVICE correspondiete
                resp.setContentType("text/html");
                PrintWriter toClient = resp.getWriter();        

                //Recuperar parametros-------------------------------------
                Opcion = req.getParameter("opcion");


                //construir la query
                sql="SELECT * FROM Discos";

                //Busqueda filtrada por interprete o titulo; en otro caso, catalogo completo
                if("busqueda".equals(Opcion))
                {
                String filtro = req.getParameter("cadena");
                String campo= req.getParameter("campo");
                if(filtro!=null)
                    {
                        if(campo.equals("interprete"))
                        {
                            sql+= " WHERE Interprete LIKE ? order by Interprete";// where interprete like %filtro%
                            patron = "%"+filtro+"%";
                        }
                        else if(campo.equals("titulo"))
                        {
                            sql+= " WHERE Titulo LIKE ? order by Interprete"; // where titulo like %filtro%
                            patron = "%"+filtro+"%";
                        }

                    }//if
                }//if
                else sql+= " order by Interprete";





                //Entregar el documento HTML solicitado
                toClient.println("<html>"); 

                toClient.println("<title></title>");

                //Imprimir el cuerpo del documento HTML
                toClient.println("<body>");   

                if (session != null) 
                   {
                       Usuario = (String)session.getAttribute("Username");

                       if(Usuario.equals("administrador"))
                       {
                               toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                               toClient.println("<A HREF=\"Registro_Disco\"><IMG BORDER=0 SRC=\""+imagespath+"Add_Disco.jpg\"></A>");
                               toClient.println("<A HREF=\"Ver_Clientes\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");    
                           toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");
                               toClient.println("<HR>");    
                       }//if
                       else
                       {
                               toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                               toClient.println("<A HREF=\"Ver_Carrito?IdCliente=" + session.getAttribute("Id") + "\"><IMG BORDER=0 SRC=\""+imagespath+"Carrito.jpg\"></A>");
                               toClient.println("<A HREF=\"Actualizar_Datos\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");
                           toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");
                               toClient.println("<HR>");    
                       }//else
               }//if session         

                toClient.println("<p align=\"center\"><font size=\"6\"><b>RELACIÓN DE DISCOS</b></font></p>");
                toClient.println("<p align=\"center\">");  

                toClient.println("<TABLE BORDER=1>");   
                toClient.println("<TR><TD><B>Interprete</B></TD><TD><B>Titulo</B></TD><TD><B>Año</B></TD><TD><B>Minutos</B></TD></TR>");

                //Generar la Query de extraccion de los datos sobre la BBDD          
                //Obter la sentencia (se cierra al terminar, y con ella su ResultSet)
                try (PreparedStatement statement = connection.prepareStatement( sql ))
                {

                       if(patron!=null) statement.setString(1, patron);

                       //Ejecutar la sentencia SQL de consulta sobre la BBDD
                       ResultSet result = statement.executeQuery();

                       String auxiliar = "";
                       int contador = 0;

                       //Repetir con cada una de las filas devueltas por el executequery
                       while ( result.next() )
                       {

                                       //Obtener el campo Interprete                  
                                 String autor =  result.getString("Interprete");                  
                                 toClient.println("<tr><td>");

                             //Si el autor es distinto del de la fila anterior lo mostramos
                                 if(!autor.equals(auxiliar))
                             {
                                  toClient.println(autor);
                              auxiliar = autor;                                                                                                
                             }    

                                   //Obtener el Id del disco y escribir los demás campos del registro
                             int IdDisco = result.getInt("IdDisco");
                             toClient.println("</TD><TD><A HREF=\"Datos_Disco?id=" + IdDisco + "\">" + result.getString("Titulo") + "</A>");
                             toClient.println("</td><td>" + result.getString("Anno"));
                             toClient.println("</td><td>" + result.getString("Minutos"));

                             if(session!=null)
                             {
                                     if(!Usuario.equals("administrador"))
                                    toClient.println("</TD><TD><A HREF=\"Add_Carrito?IdDisco=" + IdDisco + "\">Añadir al carrito</A>");
                                    else
                                    toClient.println("</TD><TD><A HREF=\"Baja_Disco?IdDisco=" + IdDisco + "\">Eliminar</A>");
                             }

                             //Generar una fila nueva
                             toClient.println("</td></tr>");

                             //Update the counter elements
                             contador++;

                           }//while 

                     toClient.println("Numero de registros: " + contador);
                     }//try
                     catch(SQLException e)
                     {
                        //Catchear las posibles excepciones del exceutequery
                        e.printStackTrace();
                        System.out.println("Resulset: " + sql + " Excepcion: " +e);
                        throw new ServletException(e);
                    }

                //Escribir su etiqueta HTML
                toClient.println("</TABLE></P>");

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

}//class
