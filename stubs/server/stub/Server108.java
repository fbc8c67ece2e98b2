/*
 * Stand-in for the 108 service's server, which can't be had here: a small working replacement,
 * JDK only, that keeps its state in a data folder and answers in the shapes the app parses.
 *
 *     java stubs/server/stub/Server108.java <port> <data folder>
 *
 * It also stands in for the Aadhaar eKYC service (a sign-in-like service, so a plain stand-in):
 * .../getOTPAuth2/<aua>/<licence>/<aadhaar> and .../getEKYCDataAuth2/<aua>/<licence>/<aadhaar>/<otp>;
 * the AUA code and licence key are not looked at.
 *
 * Data folder: users.jsonl (registered users, one JSON object a line, written by
 * UserRegistration), cases.jsonl (the cases, given: one JSON object a line with the caller's
 * MobileNumber and the EmergencyDetails fields), feedback.jsonl (the ratings that
 * SaveCallerFeedback stored), residents.jsonl (given: the Aadhaar residents, one JSON object a
 * line with Aadhaar, Name, Age, Gender and Mobile), outbox.txt (each SMS "sent": number, a tab,
 * the text) and the uploaded files.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server108 {

    /** A key and its value, still in JSON form, in a flat JSON object. */
    private static final Pattern FIELD = Pattern.compile(
            "(\"(?:[^\"\\\\]|\\\\.)*\")\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[-+.\\w]+)");

    private final Path data;
    /** The last OTP sent to each mobile number, until it is used. */
    private final Map<String, String> otps = new HashMap<>();
    /** The last eKYC OTP sent for each Aadhaar number, until it is used. */
    private final Map<String, String> aadhaarOtps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Server108(Path data) {
        this.data = data;
    }

    /** Serves on 127.0.0.1 at the given port (0: any free one), one request at a time. */
    public static HttpServer start(int port, Path data) throws IOException {
        Files.createDirectories(data);
        Server108 server = new Server108(data);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::handle);
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        HttpServer http = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("108 stand-in server for -Dcitizenapp.api=http://127.0.0.1:"
                + http.getAddress().getPort() + "/CitizenApp108_test/api/CitizenApp108/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // decoded once, as a form: %2B is read as '+' and a '+' as a space
        String query = exchange.getRequestURI().getRawQuery();
        String request = query != null && query.startsWith("jsonString=")
                ? URLDecoder.decode(query.substring(11), StandardCharsets.UTF_8) : "";
        int status = 200;
        String reply;
        String[] parts = path.split("/");
        String service = parts[parts.length - 1];
        for (String eKyc : new String[]{"getOTPAuth2", "getEKYCDataAuth2"}) {
            if (path.contains("/" + eKyc + "/")) {
                service = eKyc;
            }
        }
        try (InputStream body = exchange.getRequestBody()) {
            switch (service) {
                case "UserRegistration":
                    reply = register(fields(request));
                    break;
                case "GetOTP":
                    reply = sendOtp(text(fields(request).get("MobileNumber")));
                    break;
                case "AuthenticateRegistration":
                    reply = authenticate(fields(request));
                    break;
                case "ForgotPassword":
                    reply = forgotPassword(text(fields(request).get("MobileNumber")));
                    break;
                case "GetCallerCases":
                    reply = callerCases(text(fields(request).get("MobileNumber")));
                    break;
                case "SaveCallerFeedback":
                    reply = saveFeedback(fields(request));
                    break;
                case "getOTPAuth2":
                    reply = sendAadhaarOtp(parts[parts.length - 1]);
                    break;
                case "getEKYCDataAuth2":
                    reply = eKycData(parts[parts.length - 2], parts[parts.length - 1]);
                    break;
                case "UploadFile":
                case "UploadCitizenImage":
                    if (request.isEmpty()) {
                        status = 400;
                        reply = "{\"Status\":\"Failure\",\"Message\":\"No file name\"}";
                    } else {
                        reply = upload(request, body.readAllBytes());
                    }
                    break;
                default:
                    status = 404;
                    reply = "{\"Status\":\"Failure\",\"Message\":\"No such service\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Stores the user, or updates the one with the same MobileNumber. */
    private String register(Map<String, String> user) throws IOException {
        String mobile = text(user.get("MobileNumber"));
        if (mobile.isEmpty()) {
            return envelope(result("0"));
        }
        List<Map<String, String>> users = read("users.jsonl");
        users.removeIf(u -> text(u.get("MobileNumber")).equals(mobile));
        users.add(user);
        write("users.jsonl", users);
        return envelope(result("1"));
    }

    private String sendOtp(String mobile) throws IOException {
        if (!registered(mobile)) {
            return envelope("Failure");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        sms(mobile, "Your OTP for the 108 citizen app is " + otp);
        return envelope("Success");
    }

    private String authenticate(Map<String, String> request) {
        String mobile = text(request.get("Mobile"));
        boolean match = otps.containsKey(mobile) && otps.get(mobile).equals(text(request.get("OTP")));
        if (match) {
            otps.remove(mobile);
        }
        return envelope(result(match ? "1" : "0"));
    }

    private String forgotPassword(String mobile) throws IOException {
        if (!registered(mobile)) {
            return "{\"Status\":\"Failure\",\"Message\":\"Not registered\",\"Result\":\"0\"}";
        }
        sms(mobile, "A new password for the 108 citizen app was asked for from this number");
        return "{\"Status\":\"Success\",\"Message\":\"Sent\",\"Result\":\"1\"}";
    }

    private String callerCases(String mobile) throws IOException {
        List<String> cases = new ArrayList<>();
        for (Map<String, String> c : read("cases.jsonl")) {
            if (text(c.get("MobileNumber")).equals(mobile)) {
                cases.add(json(c));
            }
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("CallerCasesData", quote("[" + String.join(",", cases) + "]"));
        return envelope(json(data));
    }

    /** Rates a pending case: stores the ratings and marks the case rated. */
    private String saveFeedback(Map<String, String> feedback) throws IOException {
        List<Map<String, String>> cases = read("cases.jsonl");
        for (Map<String, String> c : cases) {
            if (text(c.get("CaseId")).equals(text(feedback.get("CaseId"))) && text(c.get("FeedbackStatus")).equals("0")) {
                c.put("FeedbackStatus", quote("1"));
                write("cases.jsonl", cases);
                Files.write(data.resolve("feedback.jsonl"), (json(feedback) + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return envelope(result("1"));
            }
        }
        return envelope(result("0"));
    }

    private String upload(String name, byte[] bytes) throws IOException {
        Path file = data.resolve(Paths.get(name).getFileName());
        Files.write(file, bytes);
        return "{\"Status\":\"Success\",\"Message\":\"Uploaded\",\"FileName\":" + quote(file.getFileName().toString())
                + ",\"Size\":" + bytes.length + "}";
    }

    /** "Y" once an OTP is sent to a listed resident's mobile, else "N". */
    private String sendAadhaarOtp(String aadhaar) throws IOException {
        Map<String, String> resident = find("residents.jsonl", "Aadhaar", aadhaar);
        if (resident == null) {
            return "N";
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        aadhaarOtps.put(aadhaar, otp);
        sms(text(resident.get("Mobile")), "Your Aadhaar OTP is " + otp);
        return "Y";
    }

    /** "Y|" and the resident's details (name at 2, age at 3; empty for none) in 32 fields, or "N|" and why. */
    private String eKycData(String aadhaar, String otp) throws IOException {
        Map<String, String> resident = find("residents.jsonl", "Aadhaar", aadhaar);
        if (resident == null || !otp.equals(aadhaarOtps.get(aadhaar))) {
            return "N|OTP does not match";
        }
        aadhaarOtps.remove(aadhaar);
        List<String> fields = new ArrayList<>(List.of("Y", aadhaar, text(resident.get("Name")), text(resident.get("Age")),
                text(resident.get("Gender")), text(resident.get("Mobile"))));
        while (fields.size() < 32) {
            fields.add("");
        }
        return String.join("|", fields);
    }

    private boolean registered(String mobile) throws IOException {
        return find("users.jsonl", "MobileNumber", mobile) != null;
    }

    /** The first row of the file whose key holds that value, or null. */
    private Map<String, String> find(String name, String key, String value) throws IOException {
        for (Map<String, String> row : read(name)) {
            if (text(row.get(key)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private void sms(String mobile, String text) throws IOException {
        Files.write(data.resolve("outbox.txt"), (mobile + "\t" + text + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private List<Map<String, String>> read(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        Path file = data.resolve(name);
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    rows.add(fields(line));
                }
            }
        }
        return rows;
    }

    private void write(String name, List<Map<String, String>> rows) throws IOException {
        StringBuilder lines = new StringBuilder();
        for (Map<String, String> row : rows) {
            lines.append(json(row)).append('\n');
        }
        Files.write(data.resolve(name), lines.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The app's replies: Data holds a JSON text as a string. */
    private static String envelope(String data) {
        return "{\"Status\":\"Success\",\"Message\":\"Done\",\"Data\":" + quote(data) + "}";
    }

    private static String result(String result) {
        return "{\"Result\":" + quote(result) + "}";
    }

    /** The fields of a flat JSON object, each value still in JSON form. */
    private static Map<String, String> fields(String json) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher field = FIELD.matcher(json);
        while (field.find()) {
            fields.put(text(field.group(1)), field.group(2));
        }
        return fields;
    }

    private static String json(Map<String, String> fields) {
        List<String> pairs = new ArrayList<>();
        fields.forEach((key, value) -> pairs.add(quote(key) + ":" + value));
        return "{" + String.join(",", pairs) + "}";
    }

    /** A JSON value as text: a string unquoted, anything else as it stands, null as "". */
    private static String text(String value) {
        if (value == null) {
            return "";
        } else if (!value.startsWith("\"")) {
            return value;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < value.length() - 1; i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                c = value.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(value.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if ("bfnrt".indexOf(c) >= 0) {
                    c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
            }
            text.append(c);
        }
        return text.toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
