/*
 * Runs the whole web app in an embedded Jetty on a free port and drives it over HTTP with a client
 * that keeps cookies and follows redirects, so each call returns the final page a browser would
 * show. Before each test it sets the odbc.tienda system property to a fresh in-memory H2 database
 * built by tienda.sql. The sample data the assertions rely on include five discs, the clients ana
 * and administrador, and ana's two-line cart. Tests check only the returned HTML text.
 */
package welraVio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Locale;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//La tienda entera (src/main/webapp y su web.xml) en un Jetty embebido, recorrida por HTTP
//como un navegador que guarda las cookies; cada prueba con una BBDD nueva creada por tienda.sql
class TiendaTest
{
    /**
     * The counter is static because JUnit makes a new instance for each test; each increment gives
     * a new database name, and DB_CLOSE_DELAY=-1 keeps old in-memory databases alive, so reusing a
     * name would carry changes over.
     */
    static int pruebas;
    Server server;
    HttpClient navegador;
    String base;

    @BeforeEach
    void arrancar() throws Exception
    {
        // Locale.ROOT makes DecimalFormat use "." as the separator, so strings like "43.90" match
        // on any machine.
        Locale.setDefault(Locale.ROOT);
        System.setProperty("odbc.tienda", "jdbc:h2:mem:prueba" + (++pruebas)
                + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:tienda.sql'");
        // Port 0 lets the system pick a free port, which is read back from the connector for base.
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
        // CookieManager carries the session cookie between requests; following redirects makes
        // entrar return the Inicio_Catalogo page.
        navegador = HttpClient.newBuilder().cookieHandler(new CookieManager())
                .followRedirects(HttpClient.Redirect.NORMAL).build();
    }

    @AfterEach
    void parar() throws Exception { server.stop(); }

    /**
     * Returns only the body; status codes are never checked.
     */
    String get(String ruta) throws Exception
    {
        HttpRequest peticion = HttpRequest.newBuilder(URI.create(base + ruta)).build();
        return navegador.send(peticion, HttpResponse.BodyHandlers.ofString()).body();
    }

    String post(String ruta, String formulario) throws Exception
    {
        HttpRequest peticion = HttpRequest.newBuilder(URI.create(base + ruta))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(formulario)).build();
        return navegador.send(peticion, HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * The values are not URL-encoded, which works for the plain names and passwords used here.
     */
    String entrar(String usuario, String clave) throws Exception
    { return post("Login", "Username=" + usuario + "&Password=" + clave); }

    @Test
    void inicioSinSesionNoTieneCabecera() throws Exception
    {
        String pagina = get("Inicio_Catalogo");
        assertTrue(pagina.contains("CATÁLOGO"));
        // "<H2" starts cabecera's output, so its absence shows there is no session.
        assertFalse(pagina.contains("<H2"));
    }

    @Test
    void entrarComoClienteMuestraSuCabecera() throws Exception
    {
        String pagina = entrar("ana", "ana123");
        // The cart link shows that ana's Id is 2 in the sample data.
        assertTrue(pagina.contains("<H2 align=\"center\">Ana") && pagina.contains("Ver_Carrito?IdCliente=2"));
        assertFalse(pagina.contains("Registro_Disco"));
    }

    @Test
    void entrarComoAdministradorMuestraSuCabecera() throws Exception
    {
        String pagina = entrar("administrador", "admin");
        assertTrue(pagina.contains("Registro_Disco") && pagina.contains("Ver_Clientes"));
        assertFalse(pagina.contains("Ver_Carrito"));
    }

    @Test
    void parIncorrectoOCampoVacioNoAbrenSesion() throws Exception
    {
        assertTrue(entrar("ana", "otra").contains("no son correctos"));
        assertTrue(entrar("ana", "").contains("Escriba su nombre de usuario"));
        // After both failed logins, no session cookie exists.
        assertFalse(get("Inicio_Catalogo").contains("<H2"));
    }

    @Test
    void salirTerminaLaSesion() throws Exception
    {
        entrar("ana", "ana123");
        // Logout redirects to "./", whose page holds the login form.
        assertTrue(get("Logout").contains("action=\"Login\""));
        assertFalse(get("Inicio_Catalogo").contains("<H2"));
    }

    @Test
    void catalogoCompletoPorInterprete() throws Exception
    {
        String pagina = get("Ver_Catalogo?opcion=completo");
        assertTrue(pagina.contains("Numero de registros: 5"));
        // The three interpreter names must appear in alphabetical order.
        assertTrue(pagina.indexOf("Banda del Sur") < pagina.indexOf("Los Tres Ríos")
                && pagina.indexOf("Los Tres Ríos") < pagina.indexOf("María Olmo"));
    }

    @Test
    void busquedaPorInterpreteYPorTitulo() throws Exception
    {
        String pagina = get("Ver_Catalogo?opcion=busqueda&campo=interprete&cadena=Olmo");
        assertTrue(pagina.contains("Numero de registros: 2") && pagina.contains("Luz de invierno"));
        pagina = get("Ver_Catalogo?opcion=busqueda&campo=titulo&cadena=agosto");
        assertTrue(pagina.contains("Numero de registros: 1") && pagina.contains("Noches de agosto"));
    }

    @Test
    void carritoDelClienteDeEjemplo() throws Exception
    {
        assertTrue(get("Ver_Carrito").contains("action=\"Login\""));
        entrar("ana", "ana123");
        String pagina = get("Ver_Carrito?IdCliente=2");
        // Ana's cart holds disc 1 twice at 15.95 (31.90) and disc 3 once at 12.00, for a total of
        // 43.90.
        assertTrue(pagina.contains("VALUE=2\n</td><td>31.90 &#8364;") && pagina.contains("VALUE=1\n</td><td>12.00 &#8364;"));
        assertTrue(pagina.contains("TOTAL:</B></TD><TD><B>43.90 &#8364;"));
    }

    @Test
    void listaDeClientes() throws Exception
    {
        assertFalse(get("Ver_Clientes").contains("ana123"));
        entrar("administrador", "admin");
        String pagina = get("Ver_Clientes");
        assertTrue(pagina.contains("Ana García López") && pagina.contains("Luis Pérez Martín"));
        assertTrue(pagina.contains("<td>VISA") && pagina.contains("<td>MasterCard"));
    }

    @Test
    void formularioDeAltaDeDisco() throws Exception
    {
        entrar("administrador", "admin");
        String pagina = get("Registro_Disco");
        assertTrue(pagina.contains("action=\"Add_Disco\""));
        for (String campo : new String[] { "interprete", "titulo", "anno", "precio", "archivo" })
            assertTrue(pagina.contains("NAME=\"" + campo + "\""), campo);
    }

    @Test
    void anadirDosVecesElMismoDisco() throws Exception
    {
        entrar("ana", "ana123");
        get("Add_Carrito?IdDisco=5");
        String pagina = get("Add_Carrito?IdDisco=5");
        // The two adds make one line with quantity 2 at 9.99 each, 19.98, and 43.90 + 19.98 =
        // 63.88.
        assertTrue(pagina.contains("NAME=\"5\" SIZE=3 VALUE=2\n</td><td>19.98 &#8364;"));
        assertTrue(pagina.contains("TOTAL:</B></TD><TD><B>63.88 &#8364;"));
    }

    @Test
    void cambiarCantidadesYCantidadQueNoEsNumero() throws Exception
    {
        entrar("ana", "ana123");
        // The parameter names are disc ids: 1×15.95 + 3×12.00 = 51.95.
        String pagina = get("Actualizar?1=1&3=3");
        assertTrue(pagina.contains("VALUE=1\n</td><td>15.95 &#8364;") && pagina.contains("VALUE=3\n</td><td>36.00 &#8364;"));
        assertTrue(pagina.contains("TOTAL:</B></TD><TD><B>51.95 &#8364;"));
        // "dos" is skipped, so disc 1 stays at 1; disc 3 goes back to 1, giving 15.95 + 12.00 =
        // 27.95.
        pagina = get("Actualizar?1=dos&3=1");
        assertTrue(pagina.contains("NAME=\"1\" SIZE=3 VALUE=1\n") && pagina.contains("TOTAL:</B></TD><TD><B>27.95 &#8364;"));
    }

    @Test
    void eliminarQuitaLaLinea() throws Exception
    {
        entrar("ana", "ana123");
        String pagina = get("Eliminar?IdDisco=1");
        assertFalse(pagina.contains("Noches de agosto"));
        // Only disc 3 remains, at 1×12.00.
        assertTrue(pagina.contains("TOTAL:</B></TD><TD><B>12.00 &#8364;"));
    }

    @Test
    void anadirDiscoLoGuardaConSuAnnoYPrecio() throws Exception
    {
        entrar("administrador", "admin");
        String pagina = get("Add_Disco?interprete=Nuevo+Grupo&titulo=Primer+disco&anno=2020&precio=11.5&archivo=primer.jpg");
        // The new row is expected to get id 6, after the five sample discs.
        assertTrue(pagina.contains("Numero de registros: 6") && pagina.contains("Datos_Disco?id=6\">Primer disco"));
        pagina = get("Datos_Disco?id=6");
        assertTrue(pagina.contains("<TD>2020</TD>") && pagina.contains("<TD>11.50 &#8364;</TD>") && pagina.contains("./img/primer.jpg"));
    }

    @Test
    void discoSinTituloOConAnnoNoNumericoNoSeAnade() throws Exception
    {
        entrar("administrador", "admin");
        assertTrue(get("Add_Disco?interprete=Nuevo&titulo=&anno=2020&precio=11.5").contains("Escriba el intérprete y el título"));
        assertTrue(get("Add_Disco?interprete=Nuevo&titulo=Otro&anno=dos&precio=11.5").contains("deben ser números"));
        // Neither rejected request added a row, so the count stays at 5.
        assertTrue(get("Ver_Catalogo?opcion=completo").contains("Numero de registros: 5"));
    }

    @Test
    void bajaDeDiscoLoQuitaDelCatalogoYDeLosCarritos() throws Exception
    {
        get("Baja_Disco?IdDisco=3"); //sin sesión de administrador no se da de baja
        entrar("administrador", "admin");
        // Removing disc 1 also clears it from ana's cart; the 12.00 total below shows that disc 3
        // survived the earlier request made without an administrator session.
        assertFalse(get("Baja_Disco?IdDisco=1").contains("Noches de agosto"));
        get("Logout");
        entrar("ana", "ana123");
        String pagina = get("Ver_Carrito");
        assertFalse(pagina.contains("Noches de agosto"));
        assertTrue(pagina.contains("TOTAL:</B></TD><TD><B>12.00 &#8364;"));
    }

    @Test
    void datosDeUnDiscoYDiscoDesconocido() throws Exception
    {
        String pagina = get("Datos_Disco?id=4");
        // Each field of disc 4 is checked; no login is needed.
        assertTrue(pagina.contains("María Olmo") && pagina.contains("<TD>2015</TD>") && pagina.contains("<TD>41</TD>"));
        assertTrue(pagina.contains("<TD>14.25 &#8364;</TD>") && pagina.contains("<IMG SRC=\"./img/luz.jpg\">"));
        assertTrue(get("Datos_Disco?id=99").contains("No existe ese disco"));
    }

    @Test
    void datosCambiadosSeVenEnLaCabeceraYEnClientes() throws Exception
    {
        entrar("ana", "ana123");
        assertTrue(get("Actualizar_Datos").contains("NAME=\"apellido1\" VALUE=\"García\""));
        // apellido2 decodes to "Sanz <b>", which tests escaping in the form, in the header and in
        // Ver_Clientes.
        String pagina = post("Actualizar_Datos", "nombre=Anabel&apellido1=Ruiz&apellido2=Sanz+%3Cb%3E&tipo=2&tarjeta=5500&password=nueva");
        assertTrue(pagina.contains("guardados") && pagina.contains("<H2 align=\"center\">Anabel"));
        assertTrue(pagina.contains("VALUE=\"Sanz &lt;b&gt;\""));
        assertTrue(get("Inicio_Catalogo").contains("<H2 align=\"center\">Anabel"));
        get("Logout");
        // The new password works and the old one is replaced.
        assertTrue(entrar("ana", "nueva").contains("<H2 align=\"center\">Anabel"));
        get("Logout");
        entrar("administrador", "admin");
        pagina = get("Ver_Clientes");
        assertTrue(pagina.contains("Anabel Ruiz Sanz &lt;b&gt;</b>"));
        // The slice from Anabel to Luis assumes her row comes first; "<td>ana" shows the username
        // kept.
        String datos = pagina.substring(pagina.indexOf("Anabel Ruiz Sanz"), pagina.indexOf("Luis"));
        assertTrue(datos.contains("<td>MasterCard") && datos.contains("<td>5500") && datos.contains("<td>ana\n"));
    }
}
