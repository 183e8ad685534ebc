// Stand-in for the app's backend: all its state, kept in memory, and the business rules of every
// endpoint (accounts and codes, addresses, cards, cargos and their payments, notifications, tickets,
// tracked parcels of other carriers). Verification codes are "sent" by printing them to the log.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each endpoint finds its caller with user(), which maps a Bearer token made by session() to an
 * account, and refuses a request by throwing a Fail whose status and message form the reply. A
 * code is stored under its purpose and the user's e-mail and is removed once checkCode matches it,
 * while a profile change waits in pending until verifyUpdate applies it. A cargo starts at status
 * 1, priced by Pricing.quotes. pay moves it to 4, or to 2 when the card is refused, and returns
 * the same answer on repeat calls. advance steps it from 4 through 9, and charge holds it at 11
 * until an additional payment restores previousStatus.
 */
final class Store {

    /** A refused request: HTTP status and the Turkish message sent as {"message": ...}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        int id, type, loginType;
        String email, password, name, surname, phone, bday, idNo;
        boolean disabled, smsAgreed, emailAgreed;
        JsonObject pending;     // profile change waiting for its code
    }

    static final class Social {
        int id, userId;         // userId 0: not linked to an account yet
        String platform, name, surname, email;
    }

    static final class Card {
        int id, userId, cardType;
        String name, cardNo, expiry;
        boolean refused;        // set by the test hook: payments with it fail
    }

    static final class Cargo {
        int id, userId, status, previousStatus, deliveryMinutes;
        JsonObject request, from, to, invoice;
        Pricing.Company company;
        String trackCode, createdAt, deliveryTime, additionalReason = "", cancelReason;
        double amount, additionalPrice;
    }

    static final class Payment {
        int cargoId, cardId;
        boolean additional;
        String result;          // the flat JSON shown once paid or refused
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();          // "purpose email" -> code
    private final Map<String, Social> socials = new HashMap<>();        // "platform:token" -> account
    private final Map<String, Integer> pushIds = new HashMap<>();
    private final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
    private final Map<Integer, Integer> addressOwner = new HashMap<>();
    private final Map<Integer, Card> cards = new LinkedHashMap<>();
    private final Map<Integer, Cargo> cargos = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<Integer, Integer> notificationOwner = new HashMap<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final Map<String, JsonObject> tracked = new LinkedHashMap<>(); // external parcels saved by users
    private final LocalDateTime started = LocalDateTime.now(ZoneId.of("Europe/Istanbul")).truncatedTo(ChronoUnit.HOURS);

    boolean maintenance;
    String appVersion = "59", updatePriority = "0";

    // ---- JSON helpers (missing or null members give the default) ----

    static String str(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull())
            return "";
        return o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
    }

    static int integer(JsonObject o, String key, int def) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            throw new Fail(400, "Geçersiz değer: " + key);
        }
    }

    static double number(JsonObject o, String key, double def) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : def;
        } catch (RuntimeException e) {
            throw new Fail(400, "Geçersiz değer: " + key);
        }
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private int next(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    private static String utcNow() {
        return LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    // ---- accounts ----

    /** The user of a "Bearer <token>" header; 401 when missing or unknown. Unverified users may only verify. */
    User user(String authorization, boolean verifiedOnly) {
        Integer id = authorization != null && authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7).trim()) : null;
        User u = id == null ? null : users.get(id);
        if (u == null || u.disabled)
            throw new Fail(401, "Oturumunuzun süresi doldu, lütfen tekrar giriş yapın.");
        if (verifiedOnly && u.type != 1)
            throw new Fail(403, "Lütfen önce hesabınızı doğrulayın.");
        return u;
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private static String validEmail(String email) {
        if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new Fail(400, "Geçerli bir e-posta adresi giriniz.");
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String validPassword(String password) {
        if (password.length() < 8)
            throw new Fail(400, "Şifre en az 8 karakter olmalıdır.");
        return password;
    }

    static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.id));
        o.addProperty("type", u.type);
        o.addProperty("loginType", u.loginType);
        o.addProperty("name", u.name);
        o.addProperty("surname", u.surname);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("bday", u.bday);
        o.addProperty("idNo", u.idNo);
        o.addProperty("taxNo", "");
        o.addProperty("userImage", "");
        o.addProperty("smsAgreed", u.smsAgreed);
        o.addProperty("emailAgreed", u.emailAgreed);
        return o;
    }

    private static JsonObject socialJson(Social s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("platform", s.platform);
        o.addProperty("name", s.name);
        o.addProperty("surname", s.surname);
        o.addProperty("email", s.email);
        return o;
    }

    /** A new token for the user, with the user: the RegisterResponse shape. */
    private JsonObject session(User u) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++)
            token.append(Integer.toHexString(random.nextInt(16)));
        tokens.put(token.toString(), u.id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token.toString());
        o.add("user", userJson(u));
        return o;
    }

    /** Makes a 6-digit code and "sends" it: the log stands in for the SMS and e-mail gateways. */
    private void sendCode(String purpose, User u) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(purpose + " " + u.email, code);
        System.out.println("CODE " + purpose + " " + u.email + " " + code);
    }

    private void checkCode(String purpose, User u, JsonObject body) {
        String expected = codes.get(purpose + " " + u.email);
        if (expected == null || !expected.equals(str(body, "code").trim()))
            throw new Fail(400, "Doğrulama kodu hatalı veya süresi dolmuş.");
        codes.remove(purpose + " " + u.email);
    }

    String lastCode(String email, String purpose) {
        return codes.get(purpose + " " + email.trim().toLowerCase(Locale.ROOT));
    }

    JsonObject register(JsonObject b) {
        String email = validEmail(str(b, "email"));
        if (byEmail(email) != null)
            throw new Fail(409, "Bu e-posta adresiyle kayıtlı bir hesap zaten var.");
        String idNo = str(b, "idNo").trim();
        if (!idNo.matches("[1-9][0-9]{10}") || users.values().stream().anyMatch(u -> u.idNo.equals(idNo)))
            throw new Fail(400, "Given ID number is not valid or is already registered.");
        if (str(b, "name").isBlank() || str(b, "surname").isBlank())
            throw new Fail(400, "Ad ve soyad boş bırakılamaz.");
        if (str(b, "phoneNumber").isBlank())
            throw new Fail(400, "Telefon numarası boş bırakılamaz.");
        Social social = null;
        int socialId = integer(b, "socialAccountID", 0);
        if (socialId != 0) {
            social = socials.values().stream().filter(s -> s.id == socialId).findFirst()
                    .orElseThrow(() -> new Fail(404, "Sosyal hesap bulunamadı."));
            if (social.userId != 0)
                throw new Fail(409, "Bu sosyal hesap başka bir kullanıcıya bağlı.");
        }
        User u = new User();
        u.id = next("user");
        u.email = email;
        u.password = validPassword(str(b, "password"));
        u.name = str(b, "name").trim();
        u.surname = str(b, "surname").trim();
        u.phone = str(b, "phoneNumber").trim();
        u.bday = str(b, "birthDate");
        u.idNo = idNo;
        users.put(u.id, u);
        if (social != null) {
            social.userId = u.id;
            u.loginType = platformType(social.platform);
        }
        sendCode("register", u);
        return session(u);
    }

    JsonObject login(JsonObject b) {
        User u = byEmail(str(b, "email"));
        if (u == null || !u.password.equals(str(b, "password")))
            throw new Fail(400, "E-posta adresi veya şifre hatalı.");
        if (u.disabled)
            throw new Fail(403, "Bu hesap kapatılmış.");
        if (u.type != 1)
            sendCode("register", u);
        return session(u);
    }

    private static int platformType(String platform) {
        return platform.equals("facebook") ? 1 : platform.equals("google") ? 2 : 0;
    }

    private static final Pattern EMAIL_IN_TOKEN = Pattern.compile("[A-Za-z0-9._%+]+@[A-Za-z0-9.-]+\\.[A-Za-z]+");

    /**
     * Facebook/Google login: the token string stands for the social identity. An e-mail address in it
     * (e.g. the token "ayse.yilmaz@example.com") gives the account its e-mail, name and surname.
     */
    JsonObject socialLogin(String platform, String token) {
        if (token.isBlank())
            throw new Fail(400, "Sosyal hesap doğrulanamadı.");
        Social s = socials.computeIfAbsent(platform + ":" + token, k -> {
            Social n = new Social();
            n.id = next("social");
            n.platform = platform;
            Matcher m = EMAIL_IN_TOKEN.matcher(token);
            n.email = m.find() ? m.group().toLowerCase(Locale.ROOT) : "";
            String[] parts = n.email.isEmpty() ? new String[0] : n.email.substring(0, n.email.indexOf('@')).split("[._+]+");
            n.name = parts.length > 0 ? capital(parts[0]) : "";
            n.surname = parts.length > 1 ? capital(parts[parts.length - 1]) : "";
            return n;
        });
        User u = users.get(s.userId);
        if (u != null && u.disabled)
            throw new Fail(403, "Bu hesap kapatılmış.");
        JsonObject r = u == null ? new JsonObject() : session(u);
        r.addProperty("shouldCompleteRegister", u == null);
        r.add("socialAccount", socialJson(s));
        if (u != null && u.type != 1)
            sendCode("register", u);
        return r;
    }

    private static String capital(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    void verifyRegister(User u, JsonObject b) {
        checkCode("register", u, b);
        u.type = 1;
    }

    void resend(String purpose, User u) {
        if (purpose.equals("update") && u.pending == null)
            throw new Fail(400, "Onay bekleyen bir değişiklik yok.");
        sendCode(purpose, u);
    }

    void forgot(JsonObject b) {
        User u = byEmail(str(b, "email"));
        if (u == null)
            throw new Fail(404, "Bu e-posta adresiyle kayıtlı bir hesap bulunamadı.");
        if (u.disabled)
            throw new Fail(403, "Bu hesap kapatılmış.");
        sendCode("forgot", u);
    }

    void verifyForgot(JsonObject b) {
        User u = byEmail(str(b, "email"));
        if (u == null)
            throw new Fail(404, "Bu e-posta adresiyle kayıtlı bir hesap bulunamadı.");
        String password = validPassword(str(b, "password"));
        checkCode("forgot", u, b);
        u.password = password;
    }

    /** Keeps the asked change until its code comes back. */
    void updateProfile(User u, JsonObject b) {
        JsonObject change = new JsonObject();
        if (!str(b, "email").isBlank()) {
            String email = validEmail(str(b, "email"));
            User other = byEmail(email);
            if (other != null && other != u)
                throw new Fail(409, "Bu e-posta adresiyle kayıtlı bir hesap zaten var.");
            change.addProperty("email", email);
        }
        if (!str(b, "password").isEmpty())
            change.addProperty("password", validPassword(str(b, "password")));
        if (!str(b, "phoneNumber").isBlank())
            change.addProperty("phone", str(b, "phoneNumber").trim());
        if (change.size() == 0)
            throw new Fail(400, "Değiştirilecek bir bilgi girilmedi.");
        u.pending = change;
        sendCode("update", u);
    }

    void verifyUpdate(User u, JsonObject b) {
        if (u.pending == null)
            throw new Fail(400, "Onay bekleyen bir değişiklik yok.");
        checkCode("update", u, b);
        if (u.pending.has("email")) u.email = str(u.pending, "email");
        if (u.pending.has("password")) u.password = str(u.pending, "password");
        if (u.pending.has("phone")) u.phone = str(u.pending, "phone");
        u.pending = null;
    }

    void verifyDisable(User u, JsonObject b) {
        checkCode("disable", u, b);
        u.disabled = true;
        tokens.values().removeIf(id -> id == u.id);
        pushIds.values().removeIf(id -> id == u.id);
    }

    void campaigns(User u, JsonObject b) {
        u.emailAgreed = bool(b, "campaignsEmail");
        u.smsAgreed = bool(b, "campaignsSMS");
    }

    void unlink(User u, String platform) {
        Social s = socials.values().stream().filter(x -> x.userId == u.id && x.platform.equalsIgnoreCase(platform)).findFirst()
                .orElseThrow(() -> new Fail(404, "Bağlı bir sosyal hesap bulunamadı."));
        s.userId = 0;
        u.loginType = socials.values().stream().filter(x -> x.userId == u.id).mapToInt(x -> platformType(x.platform)).findFirst().orElse(0);
    }

    void addPushId(User u, JsonObject b) {
        if (str(b, "notificationID").isBlank())
            throw new Fail(400, "Bildirim kimliği boş olamaz.");
        pushIds.put(str(b, "notificationID"), u.id);
    }

    void removePushId(JsonObject b) {
        pushIds.remove(str(b, "notificationID"));
    }

    // ---- addresses ----

    private static final String[] ADDRESS_TEXTS = {"name", "fullName", "companyName", "country", "city", "district",
            "neighborhood", "postalCode", "addressLine1", "addressLine2", "phone", "taxOffice", "taxNo", "idNo", "email"};

    JsonArray addresses(User u) {
        JsonArray a = new JsonArray();
        addresses.forEach((id, address) -> {
            if (addressOwner.get(id) == u.id) a.add(address);
        });
        return a;
    }

    private JsonObject ownAddress(User u, int id, String what) {
        if (addressOwner.getOrDefault(id, 0) != u.id)
            throw new Fail(404, what + " bulunamadı.");
        return addresses.get(id);
    }

    /** Stores a new address (id 0) or replaces one of the user's, echoing every field with the id. */
    JsonObject saveAddress(User u, int id, JsonObject b) {
        if (id != 0)
            ownAddress(u, id, "Adres");
        JsonObject a = b.deepCopy();
        for (String k : ADDRESS_TEXTS)
            if (!a.has(k) || a.get(k).isJsonNull())
                a.addProperty(k, "");
        if (str(a, "city").isBlank() || str(a, "district").isBlank())
            throw new Fail(400, "İl ve ilçe boş bırakılamaz.");
        if (id == 0)
            id = next("address");
        a.addProperty("id", id);
        a.addProperty("itemType", 0);
        List<String> parts = new ArrayList<>();
        String district = (str(a, "postalCode") + " " + str(a, "district")).trim();
        for (String p : new String[]{str(a, "addressLine1"), str(a, "addressLine2"), str(a, "neighborhood"), district, str(a, "city")})
            if (!p.isBlank()) parts.add(p.trim());
        a.addProperty("fullAddress", String.join(", ", parts));
        addresses.put(id, a);
        addressOwner.put(id, u.id);
        return a;
    }

    void deleteAddress(User u, int id) {
        ownAddress(u, id, "Adres");
        addresses.remove(id);
        addressOwner.remove(id);
    }

    // ---- cards (only the masked number is kept) ----

    private static JsonObject cardJson(Card c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("userID", c.userId);
        o.addProperty("name", c.name);
        o.addProperty("cardNo", c.cardNo);
        o.addProperty("cardType", c.cardType);
        o.addProperty("method", "");
        o.addProperty("expiry", c.expiry);
        o.addProperty("label", "");
        o.addProperty("bank", 0);
        o.addProperty("type", 0);
        return o;
    }

    JsonArray cards(User u) {
        JsonArray a = new JsonArray();
        cards.values().stream().filter(c -> c.userId == u.id).forEach(c -> a.add(cardJson(c)));
        return a;
    }

    JsonObject addCard(User u, JsonObject b) {
        String pan = str(b, "pan").replaceAll("[ -]", "");
        if (!pan.matches("[0-9]{16}"))
            throw new Fail(400, "Kart numarası 16 haneli olmalıdır.");
        if (str(b, "name").isBlank())
            throw new Fail(400, "Kart üzerindeki isim boş bırakılamaz.");
        int month, year;
        try {
            month = Integer.parseInt(str(b, "expireMonth").trim());
            year = Integer.parseInt(str(b, "expireYear").trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Son kullanma tarihi geçersiz.");
        }
        if (year < 100) year += 2000;
        if (month < 1 || month > 12)
            throw new Fail(400, "Son kullanma tarihi geçersiz.");
        if (YearMonth.of(year, month).isBefore(YearMonth.now()))
            throw new Fail(400, "Kartın son kullanma tarihi geçmiş.");
        Card c = new Card();
        c.id = next("card");
        c.userId = u.id;
        c.name = str(b, "name").trim();
        c.cardNo = pan.substring(0, 4) + " " + pan.substring(4, 6) + "** **** " + pan.substring(12);
        c.cardType = switch (pan.charAt(0)) {
            case '4' -> 1;          // Visa
            case '5', '2' -> 2;     // Mastercard
            case '9' -> 3;          // Troy
            case '3' -> 4;          // American Express
            default -> 0;
        };
        c.expiry = String.format(Locale.ROOT, "%02d/%02d", month, year % 100);
        cards.put(c.id, c);
        return cardJson(c);
    }

    private Card ownCard(User u, int id) {
        Card c = cards.get(id);
        if (c == null || c.userId != u.id)
            throw new Fail(404, "Kart bulunamadı.");
        return c;
    }

    void deleteCard(User u, int id) {
        cards.remove(ownCard(u, id).id);
    }

    JsonObject refuseCard(int id, boolean refused) {
        Card c = cards.get(id);
        if (c == null)
            throw new Fail(404, "Kart bulunamadı.");
        c.refused = refused;
        JsonObject o = cardJson(c);
        o.addProperty("refused", refused);
        return o;
    }

    // ---- cargos, payments, notifications ----

    JsonObject cargoJson(Cargo c) {
        JsonObject o = new JsonObject();
        JsonObject firm = new JsonObject();
        firm.addProperty("id", c.company.id());
        firm.addProperty("name", c.company.name());
        firm.addProperty("logo", "");
        o.addProperty("id", c.id);
        o.addProperty("status", c.status);
        o.addProperty("trackCode", c.trackCode);
        o.add("fromAddress", c.from);
        o.add("toAddress", c.to);
        o.add("courierFirm", firm);
        o.addProperty("companyID", c.company.id());
        o.addProperty("fromAddressID", c.from.get("id").getAsInt());
        o.addProperty("toAddressID", c.to.get("id").getAsInt());
        o.addProperty("invoiceAddressID", c.invoice.get("id").getAsInt());
        for (String k : new String[]{"pickUp", "delivery", "deliveryType"})
            o.addProperty(k, integer(c.request, k, 0));
        o.add("options", c.request.has("options") ? c.request.get("options") : new JsonArray());
        o.add("items", c.request.get("items"));
        o.addProperty("sendingDate", str(c.request, "sendingDate"));
        o.addProperty("deliverynote", str(c.request, "deliverynote"));
        o.addProperty("amount", c.amount);
        o.addProperty("additionalPrice", c.additionalPrice);
        o.addProperty("additionalReason", c.additionalReason);
        o.addProperty("currency", "TL");
        o.addProperty("deliveryMinutes", c.deliveryMinutes);
        o.addProperty("deliveryTime", c.deliveryTime);
        o.addProperty("created_at", c.createdAt);
        if (c.cancelReason != null)
            o.addProperty("cancelReason", c.cancelReason);
        return o;
    }

    JsonArray cargos(User u) {
        JsonArray a = new JsonArray();
        new ArrayList<>(cargos.values()).stream().filter(c -> c.userId == u.id)
                .sorted((x, y) -> y.id - x.id).forEach(c -> a.add(cargoJson(c)));
        return a;
    }

    private Cargo cargo(int id) {
        Cargo c = cargos.get(id);
        if (c == null)
            throw new Fail(404, "Gönderi bulunamadı.");
        return c;
    }

    private Cargo ownCargo(User u, int id) {
        Cargo c = cargos.get(id);
        if (c == null || c.userId != u.id)
            throw new Fail(404, "Gönderi bulunamadı.");
        return c;
    }

    /** Saves the shipment at the price the chosen carrier quotes for it now; payment follows at the returned page. */
    JsonObject saveCargo(User u, JsonObject b, String host) {
        JsonObject from = ownAddress(u, integer(b, "fromAddressID", 0), "Gönderici adresi");
        JsonObject to = ownAddress(u, integer(b, "toAddressID", 0), "Alıcı adresi");
        int invoiceId = integer(b, "invoiceAddressID", 0);
        JsonObject invoice = invoiceId == 0 ? from : ownAddress(u, invoiceId, "Fatura adresi");
        Card card = ownCard(u, integer(b, "cardID", 0));
        int companyId = integer(b, "companyID", 0);
        JsonObject quote = Pricing.quotes(b).stream().filter(q -> q.get("companyID").getAsInt() == companyId).findFirst()
                .orElseThrow(() -> new Fail(400, "Seçilen kargo firması bu gönderi için teklif vermiyor."));
        Cargo c = new Cargo();
        c.id = next("cargo");
        c.userId = u.id;
        c.status = 1;
        c.request = b.deepCopy();
        c.from = from.deepCopy();
        c.to = to.deepCopy();
        c.invoice = invoice.deepCopy();
        c.company = Pricing.company(companyId);
        c.trackCode = String.format(Locale.ROOT, "GN%04d%06d", c.id, random.nextInt(1_000_000));
        c.createdAt = utcNow();
        c.amount = quote.get("subTotal").getAsDouble();
        c.deliveryMinutes = quote.get("deliveryMinutes").getAsInt();
        c.deliveryTime = quote.get("deliveryTime").getAsString();
        cargos.put(c.id, c);
        return paymentUrl(c, card, false, host);
    }

    JsonObject prepareAdditional(User u, JsonObject b, String host) {
        Cargo c = ownCargo(u, integer(b, "cargoID", 0));
        Card card = ownCard(u, integer(b, "cardID", 0));
        if (c.status != 11)
            throw new Fail(400, "Bu gönderi için bekleyen bir ek ödeme yok.");
        return paymentUrl(c, card, true, host);
    }

    private JsonObject paymentUrl(Cargo c, Card card, boolean additional, String host) {
        Payment p = new Payment();
        p.cargoId = c.id;
        p.cardId = card.id;
        p.additional = additional;
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 24; i++)
            id.append(Integer.toHexString(random.nextInt(16)));
        payments.put(id.toString(), p);
        JsonObject o = new JsonObject();
        o.addProperty("paymentURL", "https://" + host + "/v1/payment/" + id + "/paymentresult");
        return o;
    }

    private static String payResult(boolean error, String message) {
        return "{\"hasError\":" + error + ",\"message\":\"" + message + "\"}";
    }

    /** The payment page: charges the card once and answers the flat {"hasError":..,"message":..} the app reads. */
    String pay(String sessionId) {
        Payment p = payments.get(sessionId);
        if (p == null)
            return payResult(true, "Ödeme oturumu bulunamadı.");
        if (p.result != null)
            return p.result;
        Cargo c = cargos.get(p.cargoId);
        Card card = cards.get(p.cardId);
        if (card == null)
            p.result = payResult(true, "Kart bulunamadı.");
        else if (c.status != (p.additional ? 11 : 1))
            p.result = payResult(true, "Bu gönderi için bekleyen bir ödeme yok.");
        else if (card.refused) {
            p.result = payResult(true, "Kartınız bankanız tarafından reddedildi.");
            if (p.additional)
                notify(c, "Ek ödeme reddedildi", c.trackCode + " takip numaralı gönderinizin ek ödemesi kartınız tarafından reddedildi.");
            else
                setStatus(c, 2);
        } else if (p.additional) {
            c.amount = Pricing.round(c.amount + c.additionalPrice);
            c.additionalPrice = 0;
            p.result = payResult(false, "Ek ödeme alındı.");
            c.status = c.previousStatus;
            notify(c, "Ek ödemeniz alındı", c.trackCode + " takip numaralı gönderinizin ek ödemesi alındı.");
        } else {
            p.result = payResult(false, "Ödeme alındı.");
            setStatus(c, 4);
        }
        return p.result;
    }

    private void setStatus(Cargo c, int status) {
        c.status = status;
        String t = c.trackCode + " takip numaralı gönderiniz";
        switch (status) {
            case -1 -> notify(c, "Gönderiniz iptal edildi", t + " iptal edildi.");
            case 2 -> notify(c, "Ödeme reddedildi", t + " için yapılan ödeme reddedildi.");
            case 4 -> notify(c, "Ödemeniz alındı", t + " için ödemeniz alındı, " + c.company.name() + " onayı bekleniyor.");
            case 5 -> notify(c, "Gönderiniz onaylandı", t + " " + c.company.name() + " tarafından onaylandı.");
            case 6 -> notify(c, "Gönderiniz teslim alındı", t + " kurye tarafından teslim alındı.");
            case 7 -> notify(c, "Gönderiniz yolda", t + " yola çıktı.");
            case 8 -> notify(c, "Gönderiniz dağıtımda", t + " dağıtıma çıktı.");
            case 9 -> notify(c, "Gönderiniz teslim edildi", t + " alıcıya teslim edildi.");
            case 11 -> notify(c, "Ek ödeme gerekiyor", t + " için " + String.format(Locale.ROOT, "%.2f", c.additionalPrice)
                    + " TL ek ödeme gerekiyor: " + c.additionalReason);
            default -> { }
        }
    }

    private void notify(Cargo c, String title, String text) {
        JsonObject n = new JsonObject();
        int id = next("notification");
        n.addProperty("id", id);
        n.addProperty("cargoID", c.id);
        n.addProperty("title", title);
        n.addProperty("message", text);
        n.addProperty("created_at", utcNow());
        notifications.add(n);
        notificationOwner.put(id, c.userId);
    }

    JsonArray notifications(User u) {
        JsonArray a = new JsonArray();
        for (int i = notifications.size() - 1; i >= 0; i--)
            if (notificationOwner.get(notifications.get(i).get("id").getAsInt()) == u.id)
                a.add(notifications.get(i));
        return a;
    }

    void cancel(User u, int id, JsonObject b) {
        Cargo c = ownCargo(u, id);
        String reason = str(b, "description").trim();
        if (reason.length() < 10)
            throw new Fail(400, "İptal nedeni en az 10 karakter olmalıdır.");
        if (c.status < 0)
            throw new Fail(409, "Gönderi zaten iptal edilmiş.");
        if (c.status > 5)
            throw new Fail(409, "Teslim alınmış bir gönderi iptal edilemez.");
        c.cancelReason = reason;
        setStatus(c, -1);
    }

    /** Courier's side (test hook): the next step of a paid cargo. */
    JsonObject advance(int id) {
        Cargo c = cargo(id);
        if (c.status < 4 || c.status > 8)
            throw new Fail(409, "Bu durumdaki gönderi ilerletilemez (durum " + c.status + ").");
        setStatus(c, c.status + 1);
        return cargoJson(c);
    }

    /** Courier's side (test hook): an extra charge due on a cargo on its way. */
    JsonObject charge(int id, JsonObject b) {
        Cargo c = cargo(id);
        double amount = number(b, "amount", 0);
        if (amount <= 0 || str(b, "reason").isBlank())
            throw new Fail(400, "Ek ücret tutarı ve nedeni gerekli.");
        if (c.status < 5 || c.status > 8)
            throw new Fail(409, "Bu durumdaki gönderiye ek ücret eklenemez (durum " + c.status + ").");
        c.previousStatus = c.status;
        c.additionalPrice = Pricing.round(amount);
        c.additionalReason = str(b, "reason").trim();
        setStatus(c, 11);
        return cargoJson(c);
    }

    // ---- agreements ----

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The sales agreement / preliminary information form, filled from the posted order. */
    String agreement(User u, String kind, JsonObject b) {
        String title = kind.equals("sales_agreement") ? "Mesafeli Satış Sözleşmesi" : "Ön Bilgilendirme Formu";
        JsonObject from = addressOwner.getOrDefault(integer(b, "fromAddressID", 0), 0) == u.id ? addresses.get(integer(b, "fromAddressID", 0)) : null;
        JsonObject to = addressOwner.getOrDefault(integer(b, "toAddressID", 0), 0) == u.id ? addresses.get(integer(b, "toAddressID", 0)) : null;
        Pricing.Company company = Pricing.company(integer(b, "companyID", 0));
        int type = integer(b, "deliveryType", 3);
        String speed = type == 1 ? "Aynı gün" : type == 2 ? "Ekspres" : type == 4 ? "Paylaşımlı" : "Standart";
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title).append("</title></head><body>\n");
        h.append("<h2>").append(title).append("</h2>\n");
        h.append("<p>İşbu metin, ").append(esc(u.name + " " + u.surname)).append(" (MÜŞTERİ) ile ")
                .append(company == null ? "taşıyıcı firma" : esc(company.name())).append(" (TAŞIYICI) arasında, aşağıdaki gönderi için düzenlenmiştir.</p>\n");
        h.append("<h3>Gönderici</h3><p>").append(partyText(from)).append("</p>\n");
        h.append("<h3>Alıcı</h3><p>").append(partyText(to)).append("</p>\n");
        h.append("<h3>Gönderi</h3><ul>\n");
        h.append("<li>Gönderim tarihi: ").append(esc(str(b, "sendingDate"))).append("</li>\n");
        h.append("<li>Teslimat tipi: ").append(speed).append("</li>\n");
        h.append("<li>Alım: ").append(integer(b, "pickUp", 0) == 1 ? "Şubeden" : "Adresten").append(", teslim: ")
                .append(integer(b, "delivery", 0) == 1 ? "şubeye" : "adrese").append("</li>\n");
        if (b.has("items") && b.get("items").isJsonArray())
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                h.append("<li>").append(integer(i, "quantity", 1)).append(" adet, ").append(number(i, "weight", 0)).append(" kg</li>\n");
            }
        h.append("<li>Bedel: ").append(String.format(Locale.ROOT, "%.2f", number(b, "amount", 0))).append(" ")
                .append(esc(str(b, "currency").isBlank() || str(b, "currency").equals("null") ? "TL" : str(b, "currency"))).append(" (KDV dahil)</li>\n");
        h.append("</ul>\n<p>Taşıyıcı, gönderiyi belirtilen adresten alıp alıcıya teslim etmeyi üstlenir. Alıcı, gönderi teslim alınmadan önce cayma hakkını kullanabilir; teslim alınmış gönderilerde cayma hakkı kullanılamaz.</p>\n");
        return h.append("</body></html>\n").toString();
    }

    private static String partyText(JsonObject a) {
        if (a == null)
            return "Belirtilmedi";
        return esc(str(a, "fullName")) + "<br>" + esc(str(a, "fullAddress")) + "<br>Tel: " + esc(str(a, "phone"));
    }

    // ---- tickets ----

    static final String[] TICKET_TITLES = {"Gönderim sorunu", "Ödeme ve iade", "Hesap işlemleri", "Uygulama hatası",
            "Öneri ve görüş", "Diğer"};

    JsonArray ticketTitles() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < TICKET_TITLES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("title", TICKET_TITLES[i]);
            a.add(o);
        }
        return a;
    }

    void addTicket(User u, JsonObject b) {
        int title = integer(b, "titleID", 0);
        if (title < 1 || title > TICKET_TITLES.length)
            throw new Fail(400, "Geçersiz konu.");
        if (str(b, "content").isBlank())
            throw new Fail(400, "Mesaj boş bırakılamaz.");
        JsonObject t = new JsonObject();
        t.addProperty("id", next("ticket"));
        t.addProperty("userID", u.id);
        t.addProperty("titleID", title);
        t.addProperty("content", str(b, "content"));
        t.addProperty("created_at", utcNow());
        tickets.add(t);
    }

    // ---- tracking of other carriers' parcels ----

    static final String[] CARRIER_SLUGS = {"ptt-kargo", "aras-kargo", "aras-kurye", "aramex", "surat-kargo", "yurtici-kargo",
            "hepsijet-kargo", "mng-kargo", "ups-kargo", "trendyol-express", "kolaygelsin", "kargomsende", "jetizz", "kargoist",
            "netkargo", "aliexpress-cainiao", "tnt", "inter-global-kargo", "dhl", "china-ems", "yanwen", "canadapost",
            "ups-global", "purolator", "poste-italiane", "deutsche-post", "uk-mail", "gkn-kargo"};

    // The carriers' own parcels: carrier slug, code, sender, receiver, status slug, days since sent.
    private static final String[][] PARCELS = {
            {"aras-kargo", "3051827465", "İstanbul / Kadıköy", "Ankara / Çankaya", "transit", "2"},
            {"aras-kargo", "3051827466", "İzmir / Konak", "İstanbul / Beşiktaş", "delivered", "5"},
            {"yurtici-kargo", "208341775913", "Bursa / Nilüfer", "İstanbul / Şişli", "out-for-delivery", "1"},
            {"yurtici-kargo", "208341775920", "Ankara / Keçiören", "Antalya / Muratpaşa", "in-output-unit", "0"},
            {"mng-kargo", "MN4471209833", "İstanbul / Üsküdar", "İzmir / Bornova", "delivery-branch", "2"},
            {"ptt-kargo", "KP01234567890", "İstanbul / Fatih", "Trabzon / Ortahisar", "transit", "3"},
            {"surat-kargo", "7012459930", "Kocaeli / İzmit", "Eskişehir / Tepebaşı", "delivered", "6"},
            {"hepsijet-kargo", "HJ100045872", "İstanbul / Esenyurt", "Bursa / Osmangazi", "out-for-delivery", "1"},
            {"trendyol-express", "TEX7300112458", "İstanbul / Pendik", "Adana / Seyhan", "delivered", "4"},
            {"ups-kargo", "1Z9W83E40412345678", "İzmir / Karşıyaka", "Gaziantep / Şahinbey", "transit", "1"},
            {"dhl", "JD014600006281920451", "Berlin / Almanya", "İstanbul / Sarıyer", "transit", "3"},
    };
    private static final String[] STEPS = {"in-output-unit", "transit", "delivery-branch", "out-for-delivery", "delivered"};
    private static final String[] STEP_TEXTS = {"Gönderi kabul edildi", "Transfer merkezinde", "Teslimat şubesinde",
            "Dağıtıma çıktı", "Teslim edildi"};

    /** A code looked up at its carrier: found with its movements, or with a null name when the carrier has no such code. */
    JsonObject lookUp(String code, String slug) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        JsonObject v = new JsonObject();
        v.addProperty("companySlug", slug);
        for (int i = 0; i < PARCELS.length; i++) {
            String[] p = PARCELS[i];
            if (!p[0].equals(slug) || !p[1].equalsIgnoreCase(code.trim()))
                continue;
            int step = List.of(STEPS).indexOf(p[4]);
            LocalDateTime sent = started.minusDays(Long.parseLong(p[5])).minusHours(6);
            long hoursEach = ChronoUnit.HOURS.between(sent, started) / (step + 1);
            JsonArray movement = new JsonArray();
            String last = null;
            for (int s = 0; s <= step; s++) {
                last = sent.plusHours(hoursEach * s).format(f);
                JsonObject m = new JsonObject();
                m.addProperty("date", last);
                m.addProperty("description", STEP_TEXTS[s]);
                m.addProperty("location", s < 2 ? p[2] : p[3]);
                movement.add(m);
            }
            v.addProperty("id", 1000 + i);
            v.addProperty("name", p[1]);
            v.addProperty("sender", p[2]);
            v.addProperty("receiver", p[3]);
            v.addProperty("statusSlug", p[4]);
            v.addProperty("sendDate", sent.format(f));
            if (step == STEPS.length - 1)
                v.addProperty("deliveredDate", last);
            v.add("movement", movement);
            return v;
        }
        v.addProperty("id", 0);
        v.addProperty("statusSlug", "unknown");
        v.add("movement", new JsonArray());
        return v;
    }

    JsonObject saveTracked(JsonObject b) {
        JsonObject r = new JsonObject();
        String userId = str(b, "userId"), code = str(b, "code").trim();
        if (userId.isBlank() || userId.equals("null") || code.isEmpty()) {
            r.addProperty("status", "error");
            r.addProperty("message", "Kullanıcı veya takip numarası eksik.");
            return r;
        }
        boolean known = tracked.values().stream().anyMatch(t -> str(t, "user_id").equals(userId)
                && str(t, "code").equalsIgnoreCase(code) && str(t, "companySlug").equals(str(b, "companySlug")));
        if (known) {
            r.addProperty("status", "error");
            return r;
        }
        JsonObject t = new JsonObject();
        String id = String.valueOf(next("tracked"));
        t.addProperty("id", id);
        t.addProperty("code", code);
        t.addProperty("statusSlug", str(b, "statusSlug").isBlank() ? "unknown" : str(b, "statusSlug"));
        t.addProperty("companySlug", str(b, "companySlug").isBlank() ? "unknown" : str(b, "companySlug"));
        for (String k : new String[]{"receiver", "sender", "deliveredDate", "sendDate", "kargomNeredeId"})
            t.addProperty(k, str(b, k));
        t.addProperty("user_id", userId);
        tracked.put(id, t);
        r.addProperty("status", "success");
        r.addProperty("id", id);
        return r;
    }

    JsonArray trackedOf(String userId) {
        JsonArray a = new JsonArray();
        tracked.values().stream().filter(t -> str(t, "user_id").equals(userId)).forEach(a::add);
        return a;
    }

    JsonObject updateTracked(JsonObject b) {
        JsonObject t = tracked.get(str(b, "id"));
        JsonObject r = new JsonObject();
        if (t == null || !str(t, "user_id").equals(str(b, "userId"))) {
            r.addProperty("status", "error");
            return r;
        }
        if (!str(b, "statusSlug").isBlank()) t.addProperty("statusSlug", str(b, "statusSlug"));
        if (!str(b, "deliveredDate").isBlank()) t.addProperty("deliveredDate", str(b, "deliveredDate"));
        r.addProperty("status", "success");
        return r;
    }

    boolean deleteTracked(JsonObject b) {
        return tracked.remove(str(b, "id")) != null;
    }
}
