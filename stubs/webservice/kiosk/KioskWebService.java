/*
 * Stand-in for the kiosk web service, which isn't part of this project: a small JDK HTTP server
 * that answers CheckOutOrderDetails from the form it is posted. Runs alone:
 * java stubs/webservice/kiosk/KioskWebService.java [port, 8080] [OrderPlacedScreenTime, 20]
 */
package kiosk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KioskWebService {
    private final HttpServer server;
    private final AtomicInteger lastOrderNo = new AtomicInteger();
    private final String orderPlacedScreenTime;

    /** Serves on port of the loopback address; 0 takes a free port. */
    public KioskWebService(int port, String orderPlacedScreenTime) throws IOException {
        this.orderPlacedScreenTime = orderPlacedScreenTime;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[keyValue.length - 1], StandardCharsets.UTF_8));
            }
            byte[] body = answer(form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Numbers orders in sequence from 1 and sums OrderDetails, items with a quantity and a
     * unitPrice, into AmountPaidText; a bad request gets Action "0" and a label key as message.
     */
    private String answer(Map<String, String> form) {
        try {
            String user = form.get("UserDetails");
            if (!"CheckOutOrderDetails".equals(form.get("type")) || form.getOrDefault("iCompanyId", "").isBlank()
                    || !form.getOrDefault("ePaymentOption", "").matches("Cash|Card") || !form.getOrDefault("eTakeAway", "").matches("Yes|No")
                    || value(user, "userName").isBlank() || value(user, "userMobile").isBlank()) {
                throw new IllegalArgumentException();
            }
            double total = 0;
            Matcher item = Pattern.compile("\\{[^}]*}").matcher(form.get("OrderDetails"));
            while (item.find()) {
                total += Double.parseDouble(value(item.group(), "quantity")) * Double.parseDouble(value(item.group(), "unitPrice"));
            }
            if (total <= 0) {
                throw new IllegalArgumentException();
            }
            return String.format(Locale.US, "{\"Action\":\"1\",\"vOrderNo\":\"%d\",\"AmountPaidText\":\"%.2f\",\"OrderPlacedScreenTime\":\"%s\"}",
                    lastOrderNo.incrementAndGet(), total, orderPlacedScreenTime);
        } catch (RuntimeException e) {
            return "{\"Action\":\"0\",\"message\":\"LBL_INVALID_ORDER_TXT\"}";
        }
    }

    /** The value of key in a flat JSON object; throws when it is absent. */
    private static String value(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        matcher.find();
        return matcher.group(1);
    }

    public static void main(String[] args) throws IOException {
        new KioskWebService(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "20");
    }
}
