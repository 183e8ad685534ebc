// Stand-in for the app's backend: one small HTTPS server (the JDK's HttpsServer) on 127.0.0.1 that
// answers every endpoint the app calls on all its hosts (their paths don't clash, so the Host header
// is not used for routing), plus a few test hooks under /_stub/. State and rules live in Store,
// prices and reverse geocoding in Pricing. It also stands in for the SMS and e-mail gateways:
// verification codes are written to its log (stdout).
//
// Run: java -cp <classes>:<gson jar> backendstub.BackendServer [--host 127.0.0.1] [--port 443] [--keystore target/tls/server.p12]
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backendstub.Store.Fail;
import static backendstub.Store.message;
import static backendstub.Store.str;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static Store store = new Store();

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = 443;
        String keystore = "target/tls/server.p12";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--host")) host = args[i + 1];
            else if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--keystore")) keystore = args[i + 1];
        }
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));

        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("backend stand-in listening on " + host + ":" + port);
    }

    /** One request as the handlers see it; the first Authorization header counts. */
    static final class Req {
        final String method, host, auth, body;
        final String[] seg;
        final Map<String, String> query = new HashMap<>();
        String[] arg = new String[0];

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            seg = Arrays.stream(uri.getRawPath().split("/")).filter(s -> !s.isEmpty()).map(Req::decode).toArray(String[]::new);
            if (uri.getRawQuery() != null)
                for (String p : uri.getRawQuery().split("&")) {
                    int i = p.indexOf('=');
                    query.put(decode(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : decode(p.substring(i + 1)));
                }
            List<String> a = ex.getRequestHeaders().get("Authorization");
            auth = a == null || a.isEmpty() ? null : a.get(0);
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null || h.isBlank() ? "api.parcel-service.example" : h;
            // Bodies are read whatever the method (DELETE carries one) and whatever the Content-Type.
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** Matches the method and a path pattern whose "*" segments match anything and are captured into arg. */
        boolean is(String m, String pattern) {
            if (!method.equals(m))
                return false;
            String[] p = Arrays.stream(pattern.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            if (p.length != seg.length)
                return false;
            List<String> found = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) found.add(seg[i]);
                else if (!p[i].equals(seg[i])) return false;
            }
            arg = found.toArray(new String[0]);
            return true;
        }

        int id(int i) {
            try {
                return Integer.parseInt(arg[i]);
            } catch (NumberFormatException e) {
                throw new Fail(404, "Kayıt bulunamadı.");
            }
        }

        JsonObject json() {
            if (body.isBlank())
                return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject())
                    return e.getAsJsonObject();
            } catch (JsonParseException ignored) {
            }
            throw new Fail(400, "Geçersiz istek gövdesi.");
        }
    }

    record Res(int status, String type, String body) {
        static Res json(int status, JsonElement e) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(e));
        }

        static Res ok(JsonElement e) {
            return json(200, e);
        }

        static Res done(String text) {
            return json(200, message(text));
        }

        static Res html(int status, String html) {
            return new Res(status, "text/html; charset=utf-8", html);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(ex);
            synchronized (LOCK) {
                res = route(req);
            }
        } catch (Fail f) {
            res = Res.json(f.status, message(f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            res = Res.json(500, message("Sunucu hatası, lütfen daha sonra tekrar deneyin."));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + res.status());
        byte[] body = res.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.type());
        ex.sendResponseHeaders(res.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Res route(Req r) {
        Store s = store;

        // status and versions
        if (r.is("GET", "/v1/server/status")) {
            JsonObject o = new JsonObject();
            o.addProperty("maintenance", s.maintenance);
            return Res.ok(o);
        }
        if (r.is("GET", "/mobile/api/get-version") || r.is("POST", "/v1/check/update"))
            return Res.ok(version(s));
        if (r.is("GET", "/mobile/shipment/tracking/company")) {
            JsonArray a = new JsonArray();
            for (String slug : Store.CARRIER_SLUGS) {
                JsonObject o = new JsonObject();
                o.addProperty("companySlug", slug);
                a.add(o);
            }
            return Res.ok(a);
        }

        // accounts
        if (r.is("POST", "/v1/user/login")) return Res.ok(s.login(r.json()));
        if (r.is("POST", "/v1/user/login/facebook")) return Res.ok(s.socialLogin("facebook", str(r.json(), "accessToken")));
        if (r.is("POST", "/v1/user/login/google")) return Res.ok(s.socialLogin("google", str(r.json(), "idToken")));
        if (r.is("POST", "/v1/user")) return Res.ok(s.register(r.json()));
        if (r.is("POST", "/v1/user/verify")) {
            s.verifyRegister(s.user(r.auth, false), r.json());
            return Res.done("Hesabınız doğrulandı.");
        }
        if (r.is("POST", "/v1/user/verify/resend")) {
            s.resend("register", s.user(r.auth, false));
            return Res.done("Doğrulama kodu gönderildi.");
        }
        if (r.is("PUT", "/v1/user/forgot") || r.is("POST", "/v1/user/forgot/resend")) {
            s.forgot(r.json());
            return Res.done("Doğrulama kodu gönderildi.");
        }
        if (r.is("POST", "/v1/user/verify/forgot")) {
            s.verifyForgot(r.json());
            return Res.done("Şifreniz güncellendi.");
        }
        if (r.is("PUT", "/v1/user")) {
            s.updateProfile(s.user(r.auth, true), r.json());
            return Res.done("Doğrulama kodu gönderildi.");
        }
        if (r.is("POST", "/v1/user/verify/update")) {
            s.verifyUpdate(s.user(r.auth, true), r.json());
            return Res.done("Bilgileriniz güncellendi.");
        }
        if (r.is("POST", "/v1/user/verify/update/resend")) {
            s.resend("update", s.user(r.auth, true));
            return Res.done("Doğrulama kodu gönderildi.");
        }
        if (r.is("PUT", "/v1/user/disable") || r.is("POST", "/v1/user/verify/disable/resend")) {
            s.resend("disable", s.user(r.auth, true));
            return Res.done("Doğrulama kodu gönderildi.");
        }
        if (r.is("POST", "/v1/user/verify/disable")) {
            s.verifyDisable(s.user(r.auth, true), r.json());
            return Res.done("Hesabınız kapatıldı.");
        }
        if (r.is("PUT", "/v1/user/campaigns")) {
            s.campaigns(s.user(r.auth, true), r.json());
            return Res.done("Tercihleriniz kaydedildi.");
        }
        if (r.is("DELETE", "/v1/user/*")) {
            s.unlink(s.user(r.auth, true), r.arg[0]);
            return Res.done("Sosyal hesap bağlantısı kaldırıldı.");
        }
        if (r.is("POST", "/v1/notification_id")) {
            s.addPushId(s.user(r.auth, true), r.json());
            return Res.done("Bildirim kimliği kaydedildi.");
        }
        if (r.is("DELETE", "/v1/notification_id")) {
            s.removePushId(r.json());
            return Res.done("Bildirim kimliği silindi.");
        }

        // addresses and cards
        if (r.is("GET", "/v1/address/reverseGeocode")) {
            try {
                return Res.ok(Pricing.reverseGeocode(Double.parseDouble(r.query.get("lat")), Double.parseDouble(r.query.get("lng"))));
            } catch (NullPointerException | NumberFormatException e) {
                throw new Fail(400, "Geçerli bir konum gönderilmedi.");
            }
        }
        if (r.is("GET", "/v1/address")) return Res.ok(s.addresses(s.user(r.auth, true)));
        if (r.is("POST", "/v1/address")) return Res.ok(s.saveAddress(s.user(r.auth, true), 0, r.json()));
        if (r.is("PUT", "/v1/address/*")) return Res.ok(s.saveAddress(s.user(r.auth, true), r.id(0), r.json()));
        if (r.is("DELETE", "/v1/address/*")) {
            s.deleteAddress(s.user(r.auth, true), r.id(0));
            return Res.done("Adres silindi.");
        }
        if (r.is("GET", "/v1/credit_card")) return Res.ok(s.cards(s.user(r.auth, true)));
        if (r.is("POST", "/v1/credit_card")) return Res.ok(s.addCard(s.user(r.auth, true), r.json()));
        if (r.is("DELETE", "/v1/credit_card/*")) {
            s.deleteCard(s.user(r.auth, true), r.id(0));
            return Res.done("Kart silindi.");
        }

        // prices, cargos, payments
        if (r.is("POST", "/v1/cargo/calculate_price")) {
            JsonArray a = new JsonArray();
            Pricing.quotes(r.json()).forEach(a::add);
            return Res.ok(a);
        }
        if (r.is("POST", "/v1/cargo")) return Res.ok(s.saveCargo(s.user(r.auth, true), r.json(), r.host));
        if (r.is("POST", "/v1/cargo/prepareadditional")) return Res.ok(s.prepareAdditional(s.user(r.auth, true), r.json(), r.host));
        if (r.is("POST", "/v1/cargo/*/cancel")) {
            s.cancel(s.user(r.auth, true), r.id(0), r.json());
            return Res.done("Gönderiniz iptal edildi.");
        }
        if (r.is("GET", "/v1/cargo")) return Res.ok(s.cargos(s.user(r.auth, true)));
        if (r.is("GET", "/v1/payment/*/paymentresult")) {
            String result = s.pay(r.arg[0]);
            return Res.html(200, "<html><head><meta charset=\"utf-8\"><title>Ödeme</title></head><body>" + result + "</body></html>");
        }
        if (r.is("GET", "/v1/notification")) return Res.ok(s.notifications(s.user(r.auth, true)));

        // support and agreements
        if (r.is("GET", "/v1/ticket_title")) {
            s.user(r.auth, true);
            return Res.ok(s.ticketTitles());
        }
        if (r.is("POST", "/v1/ticket")) {
            s.addTicket(s.user(r.auth, true), r.json());
            return Res.done("Talebiniz alındı.");
        }
        if (r.is("POST", "/v1/agreement/*")) {
            if (!r.arg[0].equals("sales_agreement") && !r.arg[0].equals("information"))
                return Res.html(404, "<html><body><p>Sözleşme bulunamadı.</p></body></html>");
            return Res.html(200, s.agreement(s.user(r.auth, true), r.arg[0], r.json()));
        }
        if (r.is("GET", "/agreements/*"))
            return legalPage(r.arg[0]);

        // tracking of other carriers' parcels (no token; the user id travels in the request)
        if (r.is("POST", "/mobile/shipment/tracking/company/add/android")) {
            JsonObject b = r.json();
            JsonArray values = new JsonArray();
            if (b.has("barcodes") && b.get("barcodes").isJsonArray())
                for (JsonElement e : b.getAsJsonArray("barcodes")) {
                    JsonObject wrap = new JsonObject();
                    wrap.add("value", s.lookUp(str(e.getAsJsonObject(), "code"), str(e.getAsJsonObject(), "companySlug")));
                    values.add(wrap);
                }
            JsonObject o = new JsonObject();
            o.addProperty("success", values.size() > 0);
            o.add("value", values);
            return Res.ok(o);
        }
        if (r.is("POST", "/mobile/shipment/tracking")) {
            JsonObject o = s.saveTracked(r.json());
            return Res.json(o.has("message") ? 400 : 200, o);
        }
        if (r.is("GET", "/mobile/shipment/tracking"))
            return Res.ok(s.trackedOf(r.query.getOrDefault("userId", "")));
        if (r.is("PUT", "/mobile/shipment/tracking")) {
            JsonObject o = s.updateTracked(r.json());
            return Res.json(str(o, "status").equals("success") ? 200 : 404, o);
        }
        if (r.is("DELETE", "/mobile/shipment/tracking")) {
            boolean removed = s.deleteTracked(r.json());
            JsonObject o = new JsonObject();
            o.addProperty("status", removed ? "success" : "error");
            return Res.json(removed ? 200 : 404, o);
        }

        // test and run hooks, not called by the app
        if (r.is("GET", "/_stub/code")) {
            String email = r.query.getOrDefault("email", ""), purpose = r.query.getOrDefault("purpose", "register");
            String code = s.lastCode(email, purpose);
            if (code == null)
                throw new Fail(404, "Bu e-posta ve amaç için kod yok.");
            JsonObject o = new JsonObject();
            o.addProperty("email", email);
            o.addProperty("purpose", purpose);
            o.addProperty("code", code);
            return Res.ok(o);
        }
        if (r.is("POST", "/_stub/cargo/*/next")) return Res.ok(s.advance(r.id(0)));
        if (r.is("POST", "/_stub/cargo/*/charge")) return Res.ok(s.charge(r.id(0), r.json()));
        if (r.is("POST", "/_stub/card/*/refuse"))
            return Res.ok(s.refuseCard(r.id(0), !r.json().has("refused") || Store.bool(r.json(), "refused")));
        if (r.is("POST", "/_stub/maintenance")) {
            s.maintenance = Store.bool(r.json(), "maintenance");
            JsonObject o = new JsonObject();
            o.addProperty("maintenance", s.maintenance);
            return Res.ok(o);
        }
        if (r.is("POST", "/_stub/version")) {
            JsonObject b = r.json();
            if (b.has("appVersion")) s.appVersion = str(b, "appVersion");
            if (b.has("updatePriority")) s.updatePriority = str(b, "updatePriority");
            return Res.ok(version(s));
        }
        if (r.is("POST", "/_stub/reset")) {
            store = new Store();
            return Res.done("Tüm veriler silindi.");
        }
        throw new Fail(404, "Böyle bir adres yok: " + r.method + " /" + String.join("/", r.seg));
    }

    private static JsonObject version(Store s) {
        JsonObject o = new JsonObject();
        o.addProperty("appVersion", s.appVersion);
        o.addProperty("updatePriority", s.updatePriority);
        return o;
    }

    // The static legal pages: file name -> title and text.
    private static final String[][] LEGAL = {
            {"kullanici-sozlesmesi.html", "Kullanıcı Sözleşmesi",
                    "Bu sözleşme, uygulamayı kullanan herkes için geçerlidir. Uygulama üzerinden verilen gönderi siparişleri, seçilen taşıyıcı firma tarafından yerine getirilir. Kullanıcı, gönderi içeriğinin yasalara uygun olduğunu ve beyan ettiği ağırlık ve ölçülerin doğru olduğunu kabul eder."},
            {"kvkk.html", "Kişisel Verilerin Korunması",
                    "Kişisel verileriniz 6698 sayılı Kişisel Verilerin Korunması Kanunu uyarınca, gönderilerinizin taşınması, ödemelerinizin alınması ve sizinle iletişim kurulması amaçlarıyla işlenir ve bu amaçlar dışında paylaşılmaz."},
            {"aydinlatma-metni.html", "Aydınlatma Metni",
                    "Ad, soyad, iletişim ve adres bilgileriniz gönderi hizmetinin verilmesi için toplanır. Kanun kapsamındaki haklarınızı kullanmak için destek kanallarımızdan bize ulaşabilirsiniz."},
            {"cerez-politikasi.html", "Çerez Politikası",
                    "Uygulama ve web sitemiz, oturumunuzu sürdürmek ve hizmeti iyileştirmek için zorunlu ve analitik çerezler kullanır. Tarayıcı ayarlarınızdan çerezleri silebilir veya engelleyebilirsiniz."},
            {"iletisim.html", "İletişim",
                    "Sorularınız için uygulamadaki Yardım bölümünden destek talebi oluşturabilirsiniz. Destek ekibimiz hafta içi 09:00-18:00 saatleri arasında yanıt verir."},
    };

    private static Res legalPage(String file) {
        for (String[] page : LEGAL)
            if (page[0].equals(file))
                return Res.html(200, "<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h2>"
                        + page[1] + "</h2><p>" + page[2] + "</p></body></html>\n");
        return Res.html(404, "<html><head><meta charset=\"utf-8\"></head><body><p>Sayfa bulunamadı.</p></body></html>\n");
    }
}
