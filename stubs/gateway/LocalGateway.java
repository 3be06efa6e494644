package gateway;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the payment gateway, which cannot be had here: a small HTTP server on a loopback
 * port that keeps its own state (stores, device tokens, payment sessions, issued codes, card
 * holders and their saved cards, wallets, pay-later accounts, request logs) and computes every
 * answer from the request. It also serves the payment page, the logos and the FAQ and terms pages.
 */
public final class LocalGateway {
    private static final String OK = "success";
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> stores = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> holders = new HashMap<>();
    private final Map<String, String> holderSessions = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> wallets = new HashMap<>();
    private final Map<String, String> walletOwners = new HashMap<>();
    private final Map<String, Map<String, Object>> payLater = new HashMap<>();
    private final Map<String, String> lastWallet = new HashMap<>();
    private final Map<String, Map<String, Object>> offers = new LinkedHashMap<>();
    public final List<Map<String, String>> requestLogs = Collections.synchronizedList(new ArrayList<>());
    private int nextIndex = 100;

    public LocalGateway(int port) throws IOException {
        stores.put("testbox", "qwerty");
        stores.put("quietbox", "qwerty");
        holder("01711111111", "Rahim", "Uddin", card("4111111111111111", "City Bank", "visa"), card("371449635398431", "Eastern Bank", "amex"));
        account("01711111111", 10000, 2500, LocalDate.now().plusYears(1).toString(), 0);
        account("01722222222", 5000, 5000, null, 0);
        account("01733333333", 8000, 1000, LocalDate.now().plusYears(1).toString(), 1500);
        lastWallet.put("01733333333", "nagad");
        offers.put("D10", map("allowedBIN", List.of("411111", "510510"), "availDiscountId", "D10", "discountTitle", "10% off", "rate", 10));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL to give as gateway.url.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last code sent to this mobile number: what its SMS would read.
     */
    public synchronized String codeFor(String mobile) {
        return lastCodes.get(mobile);
    }

    private Map<String, Object> card(String number, String bank, String type) {
        Map<String, Object> card = map("cardNo", number.substring(0, 6) + "******" + number.substring(number.length() - 4),
                "bankName", bank, "type", type, "cardindex", "C" + (nextIndex++), "withoutOTP", "0");
        card.put("number", number);
        return card;
    }

    @SafeVarargs
    private final void holder(String mobile, String firstName, String lastName, Map<String, Object>... cards) {
        holders.put(mobile, map("cust_fname", firstName, "cust_lname", lastName, "mobile_no", mobile,
                "cardNos", new ArrayList<>(List.of(cards))));
    }

    private void account(String phone, int limit, int available, String expiry, int due) {
        payLater.put(phone, map("creditLimit", limit, "availableBalance", available, "subscription_exiry_dt", expiry, "due", due));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> failed(String message) {
        return map("status", "failed", "message", message, "data", map("status", "failed", "reason", message));
    }

    /**
     * A code for the number in this session; it replaces the one sent before.
     */
    private void newCode(String sessionKey, String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(sessionKey + "|" + mobile, code);
        lastCodes.put(mobile, code);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.startsWith("/logo/")) {
                send(exchange, 200, "image/png", logo(path));
            } else if (path.startsWith("/pay/")) {
                page(exchange, path.substring(5));
            } else if (exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, "text/html", ("<html><body><h1>" + path.substring(1) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                String api = path.contains("api.php/") ? path.substring(path.indexOf("api.php/") + 8) : path.substring(path.lastIndexOf("/api/") + 5);
                Object reply;
                synchronized (this) {
                    reply = answer(api, form);
                }
                if (reply == null) send(exchange, 404, "text/plain", ("No such path: " + api).getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A logo: a solid block in a colour made from its name.
     */
    private static byte[] logo(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.7f, 0.8f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The payment page: reaching it pays the session's transaction, and it sends the browser on to
     * the store's success URL.
     */
    private void page(HttpExchange exchange, String sessionKey) throws IOException {
        Map<String, Object> session;
        synchronized (this) {
            session = sessions.get(sessionKey);
            if (session != null) session.put("paid", true);
        }
        if (session == null) {
            send(exchange, 404, "text/plain", "No such session".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Location", (String) session.get("success_url"));
        send(exchange, 302, "text/html", new byte[0]);
    }

    @SuppressWarnings("unchecked")
    private Object answer(String api, Map<String, String> form) {
        Map<String, Object> session = sessions.get(form.getOrDefault("session_key", form.getOrDefault("gw_session_key", "")));
        String mobile = form.getOrDefault("mobile", "");
        String holderMobile = holderSessions.get(form.getOrDefault("cust_session", ""));
        switch (api) {
            case "sdk/device-token": {
                if (!stores.containsKey(form.get("store_id"))) return failed("Unknown store");
                String token = Long.toHexString(random.nextLong());
                tokens.add(token);
                return map("status", OK, "data", map("token", token, "reg_id", "R" + token, "enc_key", "K" + token));
            }
            case "sdk/init-session": {
                if (!tokens.contains(form.get("token"))) return failed("Unknown device");
                if (!form.getOrDefault("store_passwd", "").equals(stores.get(form.get("store_id")))) return failed("Invalid store credentials");
                if (!form.getOrDefault("total_amount", "").matches("\\d+(\\.\\d+)?")) return failed("Invalid amount");
                String key = Long.toHexString(random.nextLong());
                String loginSession = Long.toHexString(random.nextLong());
                String phone = form.getOrDefault("cus_phone", "");
                sessions.put(key, map("store_id", form.get("store_id"), "amount", form.get("total_amount"), "total", form.get("total_amount"), "tran_id", form.get("tran_id"),
                        "success_url", form.get("success_url"), "paid", false, "phone", phone, "login", loginSession));
                // Saved wallets belong to the customer (the session's phone), or to this session without one.
                String owner = phone.isEmpty() ? loginSession : phone;
                walletOwners.put(loginSession, owner);
                wallets.computeIfAbsent(owner, o -> new ArrayList<>());
                String base = url();
                return map("status", OK, "sessionkey", key, "loginTransSession", loginSession, "primaryColor", "1565C0", "activeColor", "FFB300",
                        "amount", form.get("total_amount"), "tran_id", form.get("tran_id"), "custMobile", form.getOrDefault("cus_phone", ""), "dobChannel", "GP",
                        "dobLogo", base + "/logo/gp.png", "offerStatus", 1, "emiStatus", 1, "moreInfoURL", base + "/faq", "timeout", 600,
                        "requestLog", form.get("store_id").equals("quietbox") ? 0 : 1,
                        "cards", List.of(map("name", "VISA", "logo", base + "/logo/visa.png", "r_flag", "0"),
                                map("name", "MASTER", "logo", base + "/logo/master.png", "r_flag", "0"),
                                map("name", "DBBL Nexus", "logo", base + "/logo/nexus.png", "r_flag", "1")),
                        // The wallet the customer paid with last is chosen at start.
                        "mobileBanking", List.of(map("name", "bKash", "type", "bkash", "logo", base + "/logo/bkash.png",
                                        "autoselect", "bkash".equals(lastWallet.get(phone)) ? "1" : "0"),
                                map("name", "Nagad", "type", "nagad", "logo", base + "/logo/nagad.png",
                                        "autoselect", "nagad".equals(lastWallet.get(phone)) ? "1" : "0")));
            }
            case "gp/init-transaction":
            case "card/send-otp":
            case "card/resend-otp":
            case "unionpay/send-otp":
                if (session == null) return failed("Unknown session");
                if (!mobile.matches("(\\+?88)?01[3-9]\\d{8}")) return failed("Invalid mobile number");
                if (api.startsWith("gp/") && !mobile.matches("(\\+?88)?01[37]\\d{8}")) return failed("Not a Grameenphone number");
                newCode(form.get("session_key"), mobile);
                return map("status", OK, "message", "A code was sent to " + mobile,
                        "data", map("status", OK, "data", map("msgToDisplay", "A code was sent to " + mobile)));
            case "gp/verify-transaction":
            case "card/verify-otp": {
                if (session == null) return failed("Unknown session");
                String codeKey = form.get("session_key") + "|" + mobile;
                if (!form.getOrDefault("otp", "").equals(codes.get(codeKey))) return failed("Wrong code");
                codes.remove(codeKey);
                if (api.startsWith("gp/")) {
                    session.put("paid", true);
                    return map("status", OK, "data", map("status", OK));
                }
                holders.computeIfAbsent(mobile, m -> map("cust_fname", "Customer", "cust_lname", "", "mobile_no", m, "cardNos", new ArrayList<>()));
                String custSession = Long.toHexString(random.nextLong());
                holderSessions.put(custSession, mobile);
                Map<String, Object> holder = new LinkedHashMap<>(holders.get(mobile));
                holder.put("cust_session", custSession);
                return map("status", OK, "data", map("status", OK, "data", holder));
            }
            case "card/logout":
                if (holderSessions.remove(form.getOrDefault("cust_session", "")) == null) return failed("Not logged in");
                return map("status", OK, "message", "Logged out");
            case "delete_card":
                for (Map<String, Object> holder : holders.values()) {
                    if (((List<Map<String, Object>>) holder.get("cardNos")).removeIf(c -> c.get("cardindex").equals(form.get("card_index")))) {
                        return map("status", OK, "message", "The card was deleted");
                    }
                }
                return failed("No such card");
            case "validator/validate-transaction": {
                if (session == null) return map("status", "INVALID", "error", "Unknown session");
                if (!form.getOrDefault("store_passwd", "").equals(stores.get(form.get("store_id"))) || !session.get("store_id").equals(form.get("store_id"))) {
                    return map("status", "INVALID", "error", "Invalid store credentials");
                }
                if (!(Boolean) session.get("paid")) return map("status", "INVALID", "error", "The transaction is not paid");
                return map("status", "VALID", "tran_id", session.get("tran_id"), "amount", session.get("amount"), "val_id", "V" + random.nextInt(1_000_000));
            }
            case "offer/get-offers":
                return map("status", OK, "data", map("data", map("discountList", offers.values())));
            case "emi/get-banks":
                return map("status", OK, "banks", List.of(map("bankName", "City Bank", "allowedBIN", List.of("411111"), "tenures", List.of("3", "6")),
                        map("bankName", "Eastern Bank", "allowedBIN", List.of("411111", "371449"), "tenures", List.of("12"))));
            case "card/pay":
                return cardPayment(session, form, holderMobile);
            case "card/pay-stored": {
                if (session == null || holderMobile == null) return failed("Not logged in");
                for (Map<String, Object> card : (List<Map<String, Object>>) holders.get(holderMobile).get("cardNos")) {
                    if (card.get("cardindex").equals(form.get("card_index"))) {
                        int cvv = card.get("type").equals("amex") ? 4 : 3;
                        if (!form.getOrDefault("cvv", "").matches("\\d{" + cvv + "}")) return failed("Invalid CVC");
                        return map("status", OK, "data", map("type", "moto", "url", url() + "/pay/" + form.get("session_key")));
                    }
                }
                return failed("No such card");
            }
            case "bkash/verify-login-session":
            case "bkash/init-login": {
                List<Map<String, Object>> saved = wallets.get(walletOwners.get(form.get("session_id")));
                if (saved == null) return failed("Unknown login session");
                String type = form.getOrDefault("walletType", "");
                if (api.endsWith("init-login")) {
                    saved.add(map("type", type, "wallet", "01" + (700000000 + random.nextInt(99_999_999)), "friendlyName", "My " + type,
                            "bankName", type, "index", "W" + (nextIndex++)));
                }
                return map("status", OK, "message", "", "data", map("data", map("bKashWTs", saved)));
            }
            case "bkash/init-transaction": {
                // Without a saved wallet the payment session is found through its login session.
                String key = sessions.entrySet().stream().filter(e -> e.getValue().get("login").equals(form.get("session_id")))
                        .map(Map.Entry::getKey).findFirst().orElse("");
                session = sessions.get(key);
                List<Map<String, Object>> saved = wallets.get(walletOwners.get(form.get("session_id")));
                if (saved == null || session == null) return failed("Unknown session");
                String index = form.getOrDefault("wallet_index", "");
                if (!index.isEmpty() && saved.stream().noneMatch(w -> w.get("index").equals(index))) return failed("No such wallet");
                if (Double.parseDouble((String) session.get("amount")) > 25000) return failed("The amount is above the wallet's limit");
                lastWallet.put((String) session.get("phone"), form.getOrDefault("walletType", ""));
                return map("status", OK, "data", map("data", map("redirectURL", url() + "/pay/" + key)));
            }
            case "bkash/remove-saved-wallet": {
                List<Map<String, Object>> saved = wallets.get(walletOwners.get(form.get("session_id")));
                if (saved == null || !saved.removeIf(w -> w.get("index").equals(form.get("wallet_index")))) return failed("No such wallet");
                return map("status", OK, "message", "The wallet was removed");
            }
            case "sslbnpl/check-enable":
            case "sslbnpl/subscription":
            case "sslbnpl/transaction":
                return payLater(api, session, form.getOrDefault("phone", ""));
            case "create-request-log":
                requestLogs.add(form);
                return map("status", OK);
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private Object cardPayment(Map<String, Object> session, Map<String, String> form, String holderMobile) {
        if (session == null) return failed("Unknown session");
        String url = url() + "/pay/" + form.get("session_key");
        if (!form.getOrDefault("method", "").isEmpty()) return map("status", OK, "data", map("type", "otp", "url", url));
        String number = form.getOrDefault("card_no", "");
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        if (number.length() < 12 || !number.matches("\\d+") || sum % 10 != 0) return failed("Invalid card number");
        String exp = form.getOrDefault("exp", "");
        if (!exp.matches("(0[1-9]|1[0-2])/\\d\\d") || LocalDate.of(2000 + Integer.parseInt(exp.substring(3)), Integer.parseInt(exp.substring(0, 2)), 1)
                .plusMonths(1).isBefore(LocalDate.now())) {
            return failed("The card is expired");
        }
        if (number.startsWith("62") && !form.getOrDefault("unionpay_otp", "").equals(codes.get(form.get("session_key") + "|" + form.get("unionpay_mobile")))) {
            return failed("Wrong UnionPay code");
        }
        if ("1".equals(form.get("save_card")) && holderMobile != null) {
            String type = number.startsWith("4") ? "visa" : number.startsWith("3") ? "amex" : number.startsWith("62") ? "unionpay" : "mastercard";
            ((List<Map<String, Object>>) holders.get(holderMobile).get("cardNos")).add(card(number, "Saved card", type));
        }
        // An offer lowers the amount to pay when it lists the card's BIN.
        Map<String, Object> offer = offers.get(form.getOrDefault("discount_id", ""));
        BigDecimal total = new BigDecimal((String) session.get("total"));
        if (offer != null && ((List<String>) offer.get("allowedBIN")).contains(number.substring(0, 6))) {
            total = total.multiply(BigDecimal.valueOf(100 - (Integer) offer.get("rate"))).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        }
        session.put("amount", total.toPlainString());
        return map("status", OK, "data", map("type", "otp", "url", url));
    }

    private Object payLater(String api, Map<String, Object> session, String phone) {
        Map<String, Object> account = payLater.get(phone);
        if (session == null || account == null) return map("status", OK, "data", map("status", "failed", "reason", "No pay later account for " + phone));
        double amount = Double.parseDouble((String) session.get("amount"));
        int available = (Integer) account.get("availableBalance");
        if (api.endsWith("subscription")) {
            account.put("subscription_exiry_dt", LocalDate.now().plusYears(1).toString());
            return map("status", OK, "data", map("status", OK, "msgToDisplay", "You are subscribed to pay later"));
        }
        String expiry = (String) account.get("subscription_exiry_dt");
        boolean active = expiry != null && LocalDate.parse(expiry).isAfter(LocalDate.now());
        int due = (Integer) account.get("due");
        if (api.endsWith("transaction")) {
            if (!active) return map("status", OK, "data", map("status", "failed", "reason", "No active subscription"));
            if (amount > available) return map("status", OK, "data", map("status", "failed", "reason", "The amount is above your available balance"));
            account.put("availableBalance", (int) (available - amount));
            session.put("paid", true);
            return map("status", OK, "data", map("status", OK, "data", map("msgToDisplay", "Paid with pay later")));
        }
        Map<String, Object> data = map("creditLimit", String.valueOf(account.get("creditLimit")), "availableBalance", String.valueOf(available),
                "subscription_exiry_dt", expiry, "bnplStatus", expiry == null ? "no_active" : active ? "active" : "subscription_expired",
                "is_allow_trans", amount <= available ? "yes" : "no", "trans_not_possible", amount <= available ? "" : "transaction_amount_more",
                "is_due", due > 0 ? "yes" : "no", "due_bill_amt", String.valueOf(due), "due_date_to_pay", LocalDate.now().plusDays(7).toString());
        return map("status", OK, "data", map("status", OK, "data", data));
    }
}
