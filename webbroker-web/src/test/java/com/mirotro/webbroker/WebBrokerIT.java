/*
 * Runs the web module end to end: the server is started once from the project root with the built
 * war, each test signs in through the container's form login, then drives pages with GET and form
 * POST requests and checks the returned HTML for text. Each client has its own cookie jar, so a
 * session lives as long as its client, and signing in again starts a new one. The server and its
 * database are shared by all tests, so rows one test stores are seen by later ones; assertions
 * look for text rather than counts.
 */
package com.mirotro.webbroker;

import static org.junit.Assert.*;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the built war in Payara Micro as the README does, and signs in over HTTPS as a seeded
 * customer. Only this client trusts the host's self-signed certificate.
 */
public class WebBrokerIT {
    private static final String BASE = "https://localhost:8181/WebBroker";
    private static Process payara;
    private HttpClient client;

    @BeforeClass
    public static void start() throws Exception {
        File log = new File("target/payara.log");
        // Run with the same Java as the tests, from the parent directory, since all paths here are
        // relative to the project root; output and errors go into one log.
        payara = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
                "webbroker-web/target/payara-micro.jar", "--nocluster", "--sslport", "8181",
                "--postbootcommandfile", "webbroker-web/payara/post-boot-commands.txt",
                "--deploy", "webbroker-web/target/WebBroker.war")
                .directory(new File("..")).redirectErrorStream(true).redirectOutput(log).start();
        // Polls the log for the server's ready message every half second, at most 240 times, which
        // is two minutes, and fails at once if the process has exited.
        for (int i = 0; i < 240 && !Files.readString(log.toPath()).contains(" ready in "); i++) {
            assertTrue("Payara Micro stopped, see " + log, payara.isAlive());
            Thread.sleep(500);
        }
        System.setProperty("jdk.internal.httpclient.disableHostnameVerification", "true");
    }

    @AfterClass
    public static void stop() throws Exception {
        payara.destroy();
        payara.waitFor();
    }

    private static HttpClient newClient() throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        // The cookie manager holds the session, and redirects are followed, so a response is the
        // page reached at the end, such as the target page after login.
        return HttpClient.newBuilder().sslContext(ssl).cookieHandler(new CookieManager())
                .followRedirects(HttpClient.Redirect.NORMAL).build();
    }

    private String get(String path) throws Exception {
        // Returns the body whatever the status code, so tests judge pages only by their text.
        return client.send(HttpRequest.newBuilder(URI.create(BASE + path)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Posts the form fields given as name, value, name, value... */
    private String post(String path, String... fields) throws Exception {
        // Names go in as given and values are encoded, so name, Growth stocks becomes
        // name=Growth+stocks; an odd count of fields throws.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return client.send(HttpRequest.newBuilder(URI.create(BASE + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    private String signIn(String user, String password) throws Exception {
        // A fresh client drops any earlier session, so this also switches users.
        client = newClient();
        // Asking for a protected page first makes the server show its login form and remember the
        // page, which the login post then redirects back to.
        assertTrue(get("/customer/customerDetails").contains("j_security_check"));
        return post("/j_security_check", "j_username", user, "j_password", password);
    }

    private String updateCustomer(String firstName) throws Exception {
        // Sends the whole customer form with fixed values, so only the first name changes between
        // calls.
        return post("/customer/customerDetails", "documentId", "X1234567", "userName", "msmith",
                "firstName", firstName, "lastName", "Smith", "address1", "1 Main Street", "address2", "Apt 2",
                "city", "Boston", "postalCode", "02101", "country", "USA", "phone", "555", "email", "m@example.com");
    }

    @Before
    public void signInAsFirstCustomer() throws Exception {
        signIn("jgarcia", "webbroker");
    }

    @Test
    public void customerDetailsShowTheSignedInCustomer() throws Exception {
        String page = get("/customer/customerDetails");
        assertTrue(page.contains("12345678A"));
        assertTrue(page.contains("Garcia"));
    }

    @Test
    public void customerUpdateIsValidatedThenStored() throws Exception {
        assertTrue(signIn("msmith", "webbroker").contains("Mary"));
        assertTrue(get("/customer/updateCustomer").contains("value=\"Mary\""));
        // An empty first name is refused with its message, and the stored name stays unchanged.
        assertTrue(updateCustomer("").contains("The first name is required"));
        assertTrue(get("/customer/customerDetails").contains("<td>Mary</td>"));
        updateCustomer("Maria");
        assertTrue(get("/customer/customerDetails").contains("<td>Maria</td>"));
    }

    @Test
    public void portfolioListShowsTheSeededPortfolio() throws Exception {
        assertTrue(get("/customer/portfolioList").contains("portfolioId=1\">Savings</a>"));
    }

    @Test
    public void portfolioDetailsSavesANewPortfolioOrShowsItsMessages() throws Exception {
        get("/customer/portfolioList");
        assertTrue(get("/customer/portfolioDetails?portfolioId=new").contains("name=\"longName\""));
        // A missing name re-shows the form with its message; a valid post answers with a page that
        // links the new portfolio.
        assertTrue(post("/customer/portfolioDetails", "name", "", "longName", "Growth stocks")
                .contains("The name is required"));
        assertTrue(post("/customer/portfolioDetails", "name", "Growth", "longName", "Growth stocks")
                .contains("Growth</a>"));
        assertTrue(get("/customer/portfolioList").contains("Growth stocks"));
    }

    @Test
    public void chooseLanguageShowsTheCurrentViewInCatalan() throws Exception {
        get("/customer/portfolioList");
        // The language page answers with the page the session was last on, now in Catalan.
        String page = get("/customer/chooseLanguage?language=ca");
        assertTrue(page.contains("Les meves carteres"));
        assertTrue(page.contains("Descripció"));
    }

    @Test
    public void anotherCustomersPortfolioPositionsAndOrdersAreNotShown() throws Exception {
        signIn("msmith", "webbroker");
        // Signed in as the other customer, the first customer's portfolio, position and order
        // pages must show none of their data even when addressed by id.
        assertFalse(get("/customer/portfolioDetails?portfolioId=1").contains("Savings"));
        assertFalse(get("/customer/positionList?portfolioId=1").contains("TELEFONICA"));
        assertFalse(get("/customer/transactionList?positionId=1").contains("100.0000"));
    }

    @Test
    public void eachSignedInCustomerKeepsTheirOwnPortfolioAndStockList() throws Exception {
        get("/customer/portfolioDetails?portfolioId=1");
        // Lists one exchange's stocks in the first session; the second customer's session must not
        // carry that list, and what it saves must leave the first customer's list as it was.
        post("/customer/positionAdd", "stockexchangeName", "NASDAQ", "stockName", "");
        HttpClient first = client;
        signIn("msmith", "webbroker");
        assertFalse(get("/customer/positionAdd?portfolioId=1").contains(">MICROSOFT</option>"));
        post("/customer/portfolioDetails", "name", "Other", "longName", "Other");
        client = first;
        assertTrue(get("/customer/portfolioList").contains("portfolioId=1\">Savings</a>"));
    }

    @Test
    public void afterLogoutACustomerPageAsksToSignIn() throws Exception {
        // Logging out ends the session, so the next protected page asks for login again.
        assertTrue(get("/customer/logout").contains("Welcome to WebBroker"));
        assertTrue(get("/customer/customerDetails").contains("j_security_check"));
    }

    @Test
    public void wrongPasswordShowsTheErrorPage() throws Exception {
        assertTrue(signIn("jgarcia", "wrong").contains("Wrong user or password"));
    }

    @Test
    public void positionListShowsTheSeededPosition() throws Exception {
        String page = get("/customer/positionList?portfolioId=1");
        assertTrue(page.contains("positionId=1\">TELEFONICA</a>"));
        assertTrue(page.contains("15-01-2026"));
    }

    @Test
    public void positionAddListsTheStocksThenSavesThePositionAndItsOrder() throws Exception {
        get("/customer/positionList?portfolioId=1");
        get("/customer/positionAdd?portfolioId=1");
        // Posting with an exchange and no stock lists that exchange's stocks as options; the next
        // post, with a blank quantity, is refused and stores nothing.
        assertTrue(post("/customer/positionAdd", "stockexchangeName", "NASDAQ", "stockName", "")
                .contains(">MICROSOFT</option>"));
        assertTrue(post("/customer/positionAdd", "stockexchangeName", "NASDAQ", "stockName", "MICROSOFT",
                "type", "ACT", "quantity", "", "priceLimit", "", "dateLimit", "").contains("The quantity is required"));
        assertFalse(get("/customer/positionList?portfolioId=1").contains("MICROSOFT"));
        post("/customer/positionAdd", "stockexchangeName", "NASDAQ", "stockName", "MICROSOFT",
                "type", "ACT", "quantity", "5", "priceLimit", "", "dateLimit", "");
        // The new position's id is not known in advance, so it is read from its link in the list.
        Matcher position = Pattern.compile("positionId=(\\d+)\">MICROSOFT").matcher(get("/customer/positionList?portfolioId=1"));
        assertTrue(position.find());
        assertTrue(get("/customer/transactionList?positionId=" + position.group(1)).contains("<td>ACT</td><td>5.0000</td>"));
    }

    @Test
    public void transactionListShowsTheSeededOrder() throws Exception {
        assertTrue(get("/customer/transactionList?positionId=1").contains("<td>ACT</td><td>100.0000</td><td>4.5000</td>"));
    }

    @Test
    public void transactionAddStoresANewOrderOnThePosition() throws Exception {
        get("/customer/transactionList?positionId=1");
        // The add page is prefilled with the stock of the position viewed just before, which the
        // session keeps.
        assertTrue(get("/customer/transactionAdd").contains("value=\"TELEFONICA\""));
        post("/customer/transactionAdd", "stockexchangeName", "MADRID", "stockName", "TELEFONICA",
                "type", "VCT", "quantity", "7", "priceLimit", "", "dateLimit", "");
        assertTrue(get("/customer/transactionList?positionId=1").contains("<td>VCT</td><td>7.0000</td>"));
    }
}
