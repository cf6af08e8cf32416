package welraVio;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Ver_Carrito extends HttpServlet 
{
        //Token de conexión a la tienda
        Connection connection;

        //Path donde están almacenadas las imágenes
        //(Modificarlo en caso necesario o añadir variable al contexto de redeespliegue
        String imagespath="./img/";

        //Abrir la conexión con la BBDD
        @Override
        public void init(ServletConfig config) throws ServletException
        {
                   super.init(config);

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
                if (session == null) { resp.sendRedirect("./"); return; }

                //Formato de los importes
                DecimalFormat myFormatter;
                myFormatter = new DecimalFormat("###.00");         
                float Importe_Total=0;
                float Importe=0;

                //Stream de escritura de salida. Lo necesita el navegador cliente
                //para escribir su contenido sobre el DEVICE correspondiete
                resp.setContentType("text/html");
                PrintWriter toClient = resp.getWriter();

                //*** RECUPERAR las lineas de la fila de carrito con ID == IdCliente
                String filtro = (String)session.getAttribute("Id");

                //String base de la query con el nombre de las tablas requeridas (Disco y Carrito)                  
                String sql = "SELECT Carrito.IdCliente, Discos.IdDisco, Discos.Interprete, Discos.Titulo, Discos.Anno,Discos.Minutos, Discos.Precio, ";
                sql+= "Carrito.Cantidad FROM Discos INNER JOIN Carrito ON Discos.IdDisco = Carrito.IdDisco ";

                if(filtro!=null)sql+=  " WHERE ((Carrito.IdCliente)="+filtro+")"; 

                //Entregar el documento HTML solicitado
                toClient.println("<html>"); 

                toClient.println("<title>Carrito de la compra</title>");

                //Imprimir el cuerpo del documento HTML*********************************
                toClient.println("<body>"); 

               if (session != null) 
               {
                   toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                   toClient.println("<A HREF=\"Ver_Carrito?IdCliente=" + session.getAttribute("Id") + "\"><IMG BORDER=0 SRC=\""+imagespath+"Carrito.jpg\"></A>");
                   toClient.println("<A HREF=\"Actualizar_Datos\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");
                                toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");
                   toClient.println("<HR>");                     
               }


                toClient.println("<FORM ACTION = \"Actualizar\" METHOD=\"GET\">");
                toClient.println("<p align=\"center\"><font size=\"6\"><b>RELACIÓN DE DISCOS</b></font></p>");
                toClient.println("<p align=\"center\">");  

                toClient.println("<TABLE BORDER=1>");  
                toClient.println("<TR><TD><B>Intérprete</B></TD><TD><B>Título</B></TD><TD><B>Año</B></TD><TD><B>Minutos</B></TD><TD><B>Precio</B></TD><TD><B>Cantidad</B></TD><TD><B>Importe</B></TD></TR>");

                //Generar una sentencia SQL de consulta sobre la BBDD (linea de carrito cuyo IdCliente == filtro)
                //(la sentencia se cierra al terminar, y con ella su ResultSet)
                try (Statement statement = connection.createStatement())
               {
                     ResultSet result = statement.executeQuery( sql );

                     //Repetir con cada una de las filas devueltas por el executequery
                     while ( result.next() )
                     {  
                         //Generar el enlace para recuperar la Informacion sobre el elemento                    
                         String Interprete = result.getString("Interprete");
                         toClient.println("<tr><td><A HREF=\"Ver_Catalogo?opcion=busqueda&campo=interprete&cadena=" + URLEncoder.encode(Interprete, "UTF-8") + "\">" + Interprete);
                         toClient.println("</td><td>" + result.getString("Titulo"));
                         toClient.println("</td><td>" + result.getString("Anno"));
                         toClient.println("</td><td>" + result.getString("Minutos"));

                             //Formatear el precio               
                         float Precio = result.getFloat("Precio");
                         String output = myFormatter.format(Precio);                    
                         toClient.println("</td><td>" + output + " &#8364;");                   

                         int IdDisco = result.getInt("IdDisco");
                         int Cantidad = result.getInt("Cantidad");
                         toClient.println("</td><td><INPUT NAME=\""+ IdDisco + "\" SIZE=3 " + "VALUE="+ Cantidad);                   

                             //Formatear el importe               
                         Importe = Cantidad * Precio;
                         output = myFormatter.format(Importe);
                         //Sumarlo al importe total
                         Importe_Total += Importe;

                         //Colocarlo en su columna de la tabla
                         toClient.println("</td><td>" + output + " &#8364;");  
                         toClient.println("</TD><TD><A HREF=\"Eliminar?IdDisco=" + IdDisco + "\"><IMG BORDER=0 SRC=\""+imagespath+"Eliminar.jpg\"></A>");                        

                         //Generar una fila nueva
                         toClient.println("</td></tr>");                                

                     }//while
                   }//try
                   catch(SQLException e)
                   {
                        // CATCHEAR las posibles excepciones sobre el excecuteQuery
                        e.printStackTrace();
                        System.out.println("Resulset: " + sql + " Excepcion: " +e);
                        throw new ServletException(e);
               }

                   //Formatear el importe total con dos decimales                    
                   String output = myFormatter.format(Importe_Total);

                  //Escribir la columna c/ su estilo HTML
                  toClient.println("<TR><TD COLSPAN=6 ALIGN=\"right\"><B>TOTAL:</B></TD><TD><B>" + output + " &#8364;</B></TD>");

                toClient.println("</TABLE><P>");
                    toClient.println("<P ALIGN=\"center\"><TABLE><TR><TD>Si ha cambiado alguna cantidad, por favor pulse </TD>");
                toClient.println("<TD><INPUT Type=\"submit\" Value=\"Actualizar\"></TD></TR></TABLE></P>");
                toClient.println("</FORM>");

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
