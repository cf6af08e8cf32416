package welraVio;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Base de los manejadores de la tienda: abre la conexión con la BBDD en init,
//atiende GET y POST con processRequest y escribe la cabecera de la sesión
public abstract class Servlet_Tienda extends HttpServlet 
{
        //Token de conexión a la tienda
        Connection connection;

        //Path donde están almacenadas las imágenes
        String imagespath="./img/";

        //Abrir la conexión con la BBDD
        @Override
        public void init(ServletConfig config) throws ServletException
        {
                   super.init(config);

                   try                         
                   { 
                          //Cargar la clase JDBC->ODBC y solicitar un vínculo con la BBDD
                          Class.forName("sun.jdbc.odbc.JdbcOdbcDriver"); 
                          connection = DriverManager.getConnection("jdbc:odbc:tienda");
                   }//try
                   catch(Exception e) 
                   { throw new ServletException(e);  }   
        }//init

        protected abstract void processRequest(HttpServletRequest req, HttpServletResponse resp)
                            throws ServletException, IOException;

        //Ejecutar una sentencia de actualización con sus valores como parámetros
        int ejecutar(String sql, Object... valores) throws SQLException
        {
                try (PreparedStatement statement = connection.prepareStatement(sql))
                {
                        for (int i = 0; i < valores.length; i++) statement.setObject(i + 1, valores[i]);
                        return statement.executeUpdate();
                }
        }//ejecutar

        //La cabecera de cliente o de administrador sólo se mostrará si existe sesión
        void cabecera(PrintWriter toClient, HttpSession session)
        {
                if (session == null) return;

                toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                if ("administrador".equals(session.getAttribute("Username")))
                {
                        toClient.println("<A HREF=\"Registro_Disco\"><IMG BORDER=0 SRC=\""+imagespath+"Add_Disco.jpg\"></A>");
                        toClient.println("<A HREF=\"Ver_Clientes\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");    
                }
                else
                {
                        toClient.println("<A HREF=\"Ver_Carrito?IdCliente=" + session.getAttribute("Id") + "\"><IMG BORDER=0 SRC=\""+imagespath+"Carrito.jpg\"></A>");
                        toClient.println("<A HREF=\"Actualizar_Datos\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");
                }
                toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");
                toClient.println("<HR>");    
        }//cabecera

        //Página que sólo da un aviso y un enlace para volver
        void aviso(HttpServletRequest req, HttpServletResponse resp, String mensaje, String volver)
                throws IOException
        {
                resp.setContentType("text/html");
                PrintWriter toClient = resp.getWriter();

                toClient.println("<html>");
                toClient.println("<title></title>");
                toClient.println("<body>");
                cabecera(toClient, req.getSession(false));
                toClient.println("<p align=\"center\"><font size=\"5\"><b>" + mensaje + "</b></font></p>");
                toClient.println("<p align=\"center\"><A HREF=\"" + volver + "\">Volver</A></p>");
                toClient.println("</body>");
                toClient.println("</html>");

                toClient.close();
        }//aviso

        //Escribir un texto guardado como texto en el HTML, no como etiquetas
        static String html(String texto)
        {
                if (texto == null) return null;
                return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }//html

        //Sólo el administrador ve los clientes y cambia el catálogo: a los demás se les niega (403)
        static boolean negadoSiNoEsAdministrador(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
                HttpSession session = req.getSession(false);
                if (session != null && "administrador".equals(session.getAttribute("Username"))) return false;
                resp.sendError(HttpServletResponse.SC_FORBIDDEN);
                return true;
        }//negadoSiNoEsAdministrador

        //Llamar al proceso generico (GET)
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
        { processRequest(request, response); }//doGet    

        //Llamar al proceso generico (POST)
        protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
        { processRequest(request, response); }//doPost

}//class
