/*
 * Stub server: a small stand-in for the app's backend, which is not available.
 * It was written from the app's own calls, not from the real server:
 * the Volley endpoints under /api/ (GET, but Login, Signup and ForgetPassword a form POST; always
 * HTTP 200 with a JSON array of objects), the four Retrofit multipart uploads under
 * /api/<X>/UploadData, the uploaded and seeded images under /images/, and the vendor portal pages
 * under /Home/.
 *
 * Everything the app writes (users, vendors, profiles, KYC, listings, reviews, bookmarks,
 * enquiries, images) is kept in memory and read back in the key spellings the app reads.
 * Reference data (states, cities, areas, categories) comes from seed.txt on the classpath.
 * Payment is a billing stand-in that always answers "unpaid"; only a test's Java call
 * markPaid(mobile) grants a vendor its plan's quota, and new listings stay pending until a test
 * calls approveListing(id) or approveAll(). No HTTP path does either.
 *
 * Run by itself: java stub.StubServer [port]   (default 8080)
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    private static final String[] HOURS = {"Mondayfrom", "Mondayto", "Tuesdayfrom", "Tuesdayto",
            "Wednesdayfrom", "Wednesdayto", "Thursdayfrom", "Thursdayto", "Fridayfrom", "Fridayto",
            "Saturdayfrom", "Saturdayto", "Sundayfrom", "Sundayto"};
    /** Listing text parts of Add_Listing / Edit_Listing, stored under the names they are written with. */
    private static final List<String> LISTING_PARTS = new ArrayList<>(Arrays.asList("Cat_id", "Cities",
            "Listing_name", "Tagline", "Description", "Starting_price", "Office_no", "Building", "Area",
            "Pincode", "mapurl", "Phone_number", "Whatsapp_no", "Email", "website", "Facebook_url",
            "Twitter_url", "Instagram_url", "Amenity", "Latitude", "Longitude"));
    /** Profile text parts of EditProfile, stored under the names they are written with. */
    private static final List<String> PROFILE_PARTS = Arrays.asList("name", "email", "phone_no", "description",
            "facebookurl", "twitterurl", "instagramurl", "mail_url", "city", "district", "pincode", "state");

    static {
        LISTING_PARTS.addAll(Arrays.asList(HOURS));
    }

    static final class User {
        String id, mobile, password, type, business = "", plan = "", sponsorid = "";
        String photo, kycImage;                           // image paths under /images/, null when none
        final Map<String, String> profile = new HashMap<>(); // EditProfile part name -> value
        Map<String, String> kyc;                          // UpdateKYC parts; null until submitted
    }

    static final class Listing {
        String id, owner;                                 // owner = vendor's mobile (the User_id part)
        boolean active;                                   // false = pending until approved
        final Map<String, String> f = new HashMap<>();    // listing part name -> value
        final String[] img = new String[7];               // [0] main image (File1), [1..6] GalleryN
    }

    static final class Review {
        String id, listingId, catId, title, text, name, email;
        int star;
    }

    static final class Bookmark {
        String id, listingId, mobile;
    }

    static final class Enquiry {
        String owner, listingId, name, email, mobile, message;
    }

    static final class Part {
        String name, filename, contentType;
        byte[] body;
    }

    /** One JSON object; values are strings or null. */
    static final class Row extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        Row with(String key, Object value) {
            put(key, value == null ? null : String.valueOf(value));
            return this;
        }
    }

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    private final List<String> states = new ArrayList<>();
    private final List<String[]> cities = new ArrayList<>();      // {state, city}
    private final List<String[]> areas = new ArrayList<>();       // {city, area}
    private final List<String[]> categories = new ArrayList<>();  // {Cat_id, name, icon path}
    private final String entryDate = LocalDate.now().toString();

    private final Map<String, User> users = new LinkedHashMap<>();       // by mobile
    private final Map<String, Listing> listings = new LinkedHashMap<>(); // by id
    private final List<Review> reviews = new ArrayList<>();
    private final List<Bookmark> bookmarks = new ArrayList<>();
    private final List<Enquiry> enquiries = new ArrayList<>();
    private final Set<String> paid = new HashSet<>();                    // mobiles marked paid by a test
    private final Map<String, byte[]> images = new HashMap<>();          // path under /images/ -> bytes
    private int userSeq, listingSeq, reviewSeq, bookmarkSeq, uploadSeq;

    public StubServer(int port) {
        this.requestedPort = port;
        loadSeed();
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.start();
        System.out.println("Stub server running at " + stub.hostUrl());
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(requestedPort), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String hostUrl() {
        return "http://localhost:" + port() + "/";
    }

    // ---- test hooks (no HTTP path does these) ----

    /** The vendor has paid: its plan's listings quota is granted. */
    public synchronized void markPaid(String mobile) {
        paid.add(mobile);
    }

    public synchronized void approveListing(String listingId) {
        Listing l = listings.get(listingId);
        if (l != null) {
            l.active = true;
        }
    }

    public synchronized void approveAll() {
        for (Listing l : listings.values()) {
            l.active = true;
        }
    }

    // ---- seed ----

    private void loadSeed() {
        InputStream in = StubServer.class.getResourceAsStream("seed.txt");
        if (in == null) {
            throw new IllegalStateException("stub/seed.txt is not on the classpath");
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                for (int i = 0; i < f.length; i++) {
                    f[i] = f[i].trim();
                }
                switch (f[0]) {
                    case "state": states.add(f[1]); break;
                    case "city": cities.add(new String[]{f[1], f[2]}); break;
                    case "area": areas.add(new String[]{f[1], f[2]}); break;
                    case "category":
                        String icon = "category/" + f[1] + ".png";
                        images.put(icon, icon(Integer.parseInt(f[3], 16)));
                        categories.add(new String[]{f[1], f[2], icon});
                        break;
                    default: break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x48 PNG: a filled disc of the given colour on white. */
    private static byte[] icon(int rgb) {
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0 + 0.5, dy = y - size / 2.0 + 0.5;
                int c = dx * dx + dy * dy <= 20 * 20 ? rgb : 0xFFFFFF;
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xFF);
        out.write(v >>> 8 & 0xFF);
        out.write(v & 0xFF);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            boolean form = lower.matches("/api/(login|signup|forgetpassword)/?");
            if (lower.startsWith("/api/") && "POST".equalsIgnoreCase(ex.getRequestMethod()) && !form) {
                upload(ex, lower);
            } else if (lower.startsWith("/api/")) {
                String name = path.substring(5).replaceAll("/+$", "");
                // The calls that carry a password take it from the form body of a POST, never from
                // the URL.
                Map<String, String> q = query(form ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                        : ex.getRequestURI().getRawQuery());
                List<Row> rows;
                try {
                    synchronized (this) {
                        rows = api(name.toLowerCase(Locale.ROOT), q);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    rows = new ArrayList<>();
                }
                send(ex, 200, "application/json", json(rows).getBytes(StandardCharsets.UTF_8));
            } else if (lower.startsWith("/images/")) {
                byte[] data;
                synchronized (this) {
                    data = images.get(path.substring(8));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, imageType(path), data);
                }
            } else if (lower.matches("/home/sign_up/?")) {
                String cancel = hostUrl() + "Home/PaymentCancel";
                html(ex, "Vendor sign-up", "<meta http-equiv=\"refresh\" content=\"0; url=" + cancel + "\">",
                        "<p>Online payment is not available here.</p><script>location.replace('" + cancel + "');</script>");
            } else if (lower.matches("/home/paymentcancel/?")) {
                html(ex, "Payment cancelled", "", "<p>Payment cancelled.</p>");
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (!type.startsWith("image/")) {
            ex.getResponseHeaders().set("Cache-Control", "no-store");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void html(HttpExchange ex, String title, String head, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>" + head
                + "</head><body><h1>" + title + "</h1>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String imageType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }

    /** Query parameters, '+' and %XX decoded (leniently) and trimmed; names kept case-sensitive. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty() && !q.containsKey(k)) {
                q.put(k, v.trim());
            }
        }
        return q;
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '+') {
                out.write(' ');
            } else if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        return Character.digit((char) c, 16);
    }

    static String json(List<Row> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (Row row : rows) {
            sb.append(sb.length() > 1 ? ",{" : "{");
            boolean first = true;
            for (Map.Entry<String, String> e : row.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                quote(sb, e.getKey()).append(':');
                if (e.getValue() == null) {
                    sb.append("null");
                } else {
                    quote(sb, e.getValue());
                }
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static StringBuilder quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"');
    }

    // ---- uploads ----

    private void upload(HttpExchange ex, String lowerPath) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> fields = new HashMap<>();
        List<Part> files = new ArrayList<>();
        for (Part p : multipart(body, type)) {
            if (p.filename == null) {
                fields.put(p.name, new String(p.body, StandardCharsets.UTF_8));
            } else if (!p.filename.trim().isEmpty() && p.body.length > 1) {
                files.add(p);
            }
        }
        boolean known = true;
        synchronized (this) {
            switch (lowerPath.replaceAll("/+$", "")) {
                case "/api/add_listing/uploaddata": addListing(fields, files); break;
                case "/api/edit_listing/uploaddata": editListing(fields, files); break;
                case "/api/editprofile/uploaddata": editProfile(fields, files); break;
                case "/api/updatekyc/uploaddata": updateKyc(fields, files); break;
                default: known = false;
            }
        }
        if (known) {
            send(ex, 200, "application/json",
                    "{\"status\":\"true\",\"message\":\"Updated\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern DISPOSITION = Pattern.compile(";\\s*(name|filename)\\s*=\\s*(?:\"([^\"]*)\"|([^;]*))",
            Pattern.CASE_INSENSITIVE);

    /** Parts of a multipart/form-data body. A part with no filename parameter is a text field. */
    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher bm = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!bm.find()) {
            return parts;
        }
        String boundary = bm.group(1) != null ? bm.group(1) : bm.group(2);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter may start the body without a preceding CRLF.
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + (pos == 0 || body[pos] != '\r' ? delimiter.length - 2 : delimiter.length);
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Part p = new Part();
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String h : headers.split("\r\n")) {
                int colon = h.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = h.substring(0, colon).trim();
                String value = h.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Disposition")) {
                    Matcher m = DISPOSITION.matcher(value);
                    while (m.find()) {
                        String v = m.group(2) != null ? m.group(2) : m.group(3).trim();
                        if (m.group(1).equalsIgnoreCase("name")) {
                            p.name = v;
                        } else {
                            p.filename = v;
                        }
                    }
                } else if (name.equalsIgnoreCase("Content-Type")) {
                    p.contentType = value;
                }
            }
            p.body = Arrays.copyOfRange(body, headersEnd + headerEnd.length, next);
            if (p.name != null) {
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Stores an uploaded file and returns its path under /images/ (unique, so no client cache hides a change). */
    private String store(Part p) {
        String safe = p.filename.trim().replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + (++uploadSeq) + "_" + safe;
        images.put(path, p.body);
        return path;
    }

    private void addListing(Map<String, String> fields, List<Part> files) {
        Listing l = new Listing();
        l.id = String.valueOf(++listingSeq);
        l.owner = fields.getOrDefault("User_id", "").trim();
        putListing(l, fields, files);
        listings.put(l.id, l);
    }

    private void editListing(Map<String, String> fields, List<Part> files) {
        Listing l = listings.get(fields.getOrDefault("Listing_id", "").trim());
        if (l != null) {
            putListing(l, fields, files); // state (pending/active) and owner stay as they are
        }
    }

    /** Text parts replace the stored values they name; File1 is the main image, GalleryN gallery slot N. */
    private void putListing(Listing l, Map<String, String> fields, List<Part> files) {
        for (String k : LISTING_PARTS) {
            if (fields.containsKey(k)) {
                l.f.put(k, fields.get(k));
            }
        }
        for (Part p : files) {
            int slot = p.name.equalsIgnoreCase("File1") ? 0 : -1;
            if (p.name.matches("(?i)Gallery[1-6]")) {
                slot = p.name.charAt(7) - '0';
            }
            for (int i = 0; slot < 0 && i < l.img.length; i++) {
                if (l.img[i] == null) {
                    slot = i; // unknown part name: next free slot in order of appearance
                }
            }
            if (slot >= 0) {
                l.img[slot] = store(p);
            }
        }
    }

    private void editProfile(Map<String, String> fields, List<Part> files) {
        User u = users.get(fields.getOrDefault("mobile", "").trim());
        if (u == null) {
            return;
        }
        for (String k : PROFILE_PARTS) {
            if (fields.containsKey(k)) {
                u.profile.put(k, fields.get(k));
            }
        }
        if (!files.isEmpty()) {
            u.photo = store(files.get(0));
        }
    }

    private void updateKyc(Map<String, String> fields, List<Part> files) {
        User u = users.get(fields.getOrDefault("mobile", "").trim());
        if (u == null) {
            u = byId(fields.getOrDefault("userid", "").trim());
        }
        if (u == null) {
            return;
        }
        u.kyc = new HashMap<>(fields);
        if (!files.isEmpty()) {
            u.kycImage = store(files.get(0));
        }
    }

    // ---- Volley endpoints (GET, and the POST forms of Login, Signup and ForgetPassword) ----

    private List<Row> api(String name, Map<String, String> q) {
        switch (name) {
            case "signup": return signup(q);
            case "login": return login(q);
            case "forgetpassword": return forgetPassword(q);
            case "payment": return payment(q);
            case "state": return state();
            case "city": return city(q);
            case "area": return area(q);
            case "category": return category();
            case "user_profile":
            case "vendor_profile": return profile(byId(p(q, "user_id")));
            case "ownerdetail": return ownerDetail(users.get(p(q, "mobile")));
            case "kyc_detail": return kycDetail(q);
            case "vendor_dashboard": return dashboard(q);
            case "sponsors": return sponsors(p(q, "mobile"));
            case "all_company_list": return companies(p(q, "city"));
            case "category_listing": return categoryListing(q);
            case "searchbar": return searchBar(q);
            case "listing_show": return listingShow(listings.get(p(q, "List_id")));
            case "getamenities": return amenities(listings.get(p(q, "listing_id")));
            case "vendor_active_listing": return ownerListings(p(q, "mobile"), true);
            case "vendor_unactive_listing": return ownerListings(p(q, "mobile"), false);
            case "reviewsend": return reviewSend(q);
            case "listingreviewshow": return reviewSummary(listings.get(p(q, "listing_id")), p(q, "mobile"));
            case "listing_review_list": return reviewList(p(q, "listing_id"));
            case "vendor_review": return vendorReviews(byId(p(q, "user_id")));
            case "listingbookmark": return bookmark(listings.get(p(q, "main_id")), p(q, "mobile"));
            case "vendor_bookmark": return bookmarks(p(q, "mobile"));
            case "bookmarkremove": return bookmarkRemove(p(q, "id"));
            case "contact": return contact(q);
            case "contact_show": return contactShow(p(q, "mobile"));
            default: return none();
        }
    }

    private static String p(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }

    /** Empty, or the literal "null" the app sends for a missing preference. */
    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equals("null");
    }

    private static List<Row> none() {
        return new ArrayList<>();
    }

    private static List<Row> one(Row row) {
        List<Row> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    private static Row row(String message) {
        return new Row().with("Status", "1").with("Message", message);
    }

    private static Row status(String message) {
        return new Row().with("status", "true").with("message", message);
    }

    private User byId(String id) {
        for (User u : users.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    // users, vendors, payment

    private List<Row> signup(Map<String, String> q) {
        String mobile = p(q, "mobile"), type = p(q, "type");
        if (blank(mobile) || blank(p(q, "password")) || users.containsKey(mobile)
                || !(type.equals("User") || type.equals("Customer"))) {
            return none();
        }
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.mobile = mobile;
        u.password = p(q, "password");
        u.type = type;
        u.profile.put("name", p(q, "name"));
        u.sponsorid = p(q, "sponsorid");
        if (type.equals("Customer")) {
            u.business = p(q, "business");
            u.plan = p(q, "plan");
            u.profile.put("state", p(q, "state"));
            u.profile.put("city", p(q, "city"));
        }
        users.put(mobile, u);
        return one(status("Registered").with("Id", u.id));
    }

    private List<Row> login(Map<String, String> q) {
        User u = users.get(p(q, "ID"));
        if (u == null || !u.password.equals(p(q, "password")) || !u.type.equals(p(q, "type"))) {
            return none();
        }
        return one(row("Login Successfully").with("Status", u.type.equals("Customer") ? "2" : "1")
                .with("Id", u.id).with("Mobile", u.mobile).with("count", left(u)));
    }

    private List<Row> forgetPassword(Map<String, String> q) {
        User u = users.get(p(q, "mobile"));
        if (u == null || blank(p(q, "password"))) {
            return none();
        }
        u.password = p(q, "password");
        return one(status("Password changed"));
    }

    /** Billing stand-in: "unpaid" unless a test called markPaid(mobile). Remembers the plan asked for. */
    private List<Row> payment(Map<String, String> q) {
        String mobile = p(q, "mobile");
        if (blank(mobile)) {
            return none();
        }
        return one(new Row().with("status", paid.contains(mobile) ? "paid" : "unpaid"));
    }

    private int quota(User u) {
        if (!u.type.equals("Customer") || !paid.contains(u.mobile)) {
            return 0;
        }
        return u.plan.equals("3") ? 10 : 5;
    }

    private int left(User u) {
        return Math.max(0, quota(u) - count(listings.values(), l -> l.owner.equals(u.mobile)));
    }

    private static String planName(String plan) {
        return plan.equals("2") ? "Silver" : plan.equals("3") ? "Gold" : "";
    }

    private static <T> int count(Iterable<T> items, Predicate<T> test) {
        int n = 0;
        for (T t : items) {
            if (test.test(t)) {
                n++;
            }
        }
        return n;
    }

    // reference data

    private List<Row> state() {
        List<Row> rows = none();
        for (String s : states) {
            rows.add(row("").with("state_name", s));
        }
        return rows;
    }

    private List<Row> city(Map<String, String> q) {
        List<Row> rows = none();
        for (int i = 0; i < cities.size(); i++) {
            String[] c = cities.get(i);
            if (c[0].equalsIgnoreCase(p(q, "state"))) {
                rows.add(row("").with("Id", i + 1).with("city_name", c[1]).with("state", c[0]));
            }
        }
        return rows;
    }

    private List<Row> area(Map<String, String> q) {
        List<Row> rows = none();
        for (int i = 0; i < areas.size(); i++) {
            String[] a = areas.get(i);
            if (a[0].equalsIgnoreCase(p(q, "city"))) {
                rows.add(row("").with("Id", i + 1).with("area_name", a[1]).with("city_name", a[0]));
            }
        }
        return rows;
    }

    private List<Row> category() {
        List<Row> rows = none();
        for (String[] c : categories) {
            rows.add(row("").with("Id", c[0]).with("Cat_id", c[0]).with("Category_name", c[1])
                    .with("category_icon", c[2]).with("Entry_date", entryDate));
        }
        return rows;
    }

    private String categoryName(String catId) {
        for (String[] c : categories) {
            if (c[0].equals(catId)) {
                return c[1];
            }
        }
        return "";
    }

    // profiles, KYC, dashboard, sponsors

    private List<Row> profile(User u) {
        if (u == null) {
            return none();
        }
        Map<String, String> pf = u.profile;
        return one(row("").with("Id", u.id).with("userid", u.id).with("Name", pf.getOrDefault("name", ""))
                .with("Mobile", u.mobile).with("Password", u.password).with("Email", pf.getOrDefault("email", ""))
                .with("Phone_no", pf.getOrDefault("phone_no", u.mobile)).with("Profile_photo", u.photo)
                .with("Description", pf.get("description")).with("Location", null)
                .with("Facebook_url", pf.get("facebookurl")).with("Twitter_url", pf.get("twitterurl"))
                .with("Instagram_url", pf.get("instagramurl")).with("Mail_url", pf.get("mail_url"))
                .with("otp", "").with("verifyotp", "").with("city", pf.getOrDefault("city", ""))
                .with("district", pf.getOrDefault("district", "")).with("pincode", pf.getOrDefault("pincode", ""))
                .with("state", pf.getOrDefault("state", "")).with("othercity", "").with("sponsorid", u.sponsorid)
                .with("Profile_count", "").with("Business_name", u.business));
    }

    private List<Row> ownerDetail(User u) {
        if (u == null) {
            return none();
        }
        return one(row("").with("Id", u.id).with("Name", u.profile.getOrDefault("name", ""))
                .with("Mobile", u.mobile).with("Profile_photo", u.photo));
    }

    /** Keyed by mobile (both writer and reader send it), else by user id. */
    private List<Row> kycDetail(Map<String, String> q) {
        User u = users.get(p(q, "mobile"));
        if (u == null) {
            u = byId(p(q, "userid"));
        }
        if (u == null) {
            return none();
        }
        if (u.kyc == null) {
            return one(new Row().with("status", "false").with("identity_type", "").with("number", "")
                    .with("kyc_image", null));
        }
        return one(new Row().with("status", "true").with("identity_type", u.kyc.getOrDefault("identity_type", ""))
                .with("number", u.kyc.getOrDefault("number", "")).with("kyc_image", u.kycImage)
                .with("name", u.kyc.getOrDefault("name", "")).with("mobile", u.mobile).with("userid", u.id));
    }

    private List<Row> dashboard(Map<String, String> q) {
        User u = byId(p(q, "user_id"));
        if (u == null) {
            u = users.get(p(q, "mobile"));
        }
        if (u == null) {
            return none();
        }
        String mobile = u.mobile;
        boolean isPaid = paid.contains(mobile);
        return one(row("")
                .with("active_listing", count(listings.values(), l -> l.owner.equals(mobile) && l.active))
                .with("active_bookmark", count(bookmarks, b -> b.mobile.equals(mobile)))
                .with("active_review", reviewsOnListingsOf(mobile).size())
                .with("package_name", planName(u.plan))
                .with("package_validity", isPaid ? "1 Year" : "Not paid")
                .with("Total_listing", quota(u)).with("Left_listing", left(u)));
    }

    /** Users who name this mobile as their sponsor. */
    private List<Row> sponsors(String mobile) {
        List<Row> rows = none();
        for (User u : users.values()) {
            if (!blank(mobile) && u.sponsorid.equals(mobile)) {
                rows.add(row("").with("Name", u.profile.getOrDefault("name", "")).with("Mobile", u.mobile)
                        .with("active_review", reviewsOnListingsOf(u.mobile).size()));
            }
        }
        return rows;
    }

    // listings

    private List<Listing> active(Predicate<Listing> test) {
        List<Listing> found = new ArrayList<>();
        for (Listing l : listings.values()) {
            if (l.active && test.test(l)) {
                found.add(l);
            }
        }
        return found;
    }

    private static String f(Listing l, String key) {
        return l.f.getOrDefault(key, "");
    }

    /** Keys common to every listing read; "Category" is the category name here. */
    private Row baseRow(Listing l) {
        return row("").with("Id", l.id).with("Listing_id", l.id).with("Cat_id", f(l, "Cat_id"))
                .with("Listing_name", f(l, "Listing_name")).with("Tagline", f(l, "Tagline"))
                .with("Description", f(l, "Description")).with("Category", categoryName(f(l, "Cat_id")))
                .with("Starting_price", f(l, "Starting_price")).with("Main_image", l.img[0])
                .with("Phone_number", f(l, "Phone_number")).with("Area", f(l, "Area")).with("Pincode", f(l, "Pincode"));
    }

    /** Category_listing / SearchBar row: address as officeno + Building, plus the average rating. */
    private Row searchRow(Listing l) {
        return baseRow(l).with("officeno", f(l, "Office_no")).with("Building", f(l, "Building"))
                .with("Average", average(reviewsOf(l.id)));
    }

    /** Vendor_active_listing / Vendor_unactive_listing row: address as Office_no + Building_name. */
    private Row ownerRow(Listing l) {
        return baseRow(l).with("Cities", f(l, "Cities")).with("Office_no", f(l, "Office_no"))
                .with("Building_name", f(l, "Building"));
    }

    private List<Row> rows(List<Listing> found, boolean forSearch) {
        List<Row> rows = none();
        for (Listing l : found) {
            rows.add(forSearch ? searchRow(l) : ownerRow(l));
        }
        return rows;
    }

    private List<Row> companies(String city) {
        List<Row> rows = none();
        for (Listing l : active(l -> f(l, "Cities").equalsIgnoreCase(city))) {
            rows.add(row("").with("listing_id", l.id).with("listing_name", f(l, "Listing_name")));
        }
        return rows;
    }

    /** category = Cat_id, location = the city. */
    private List<Row> categoryListing(Map<String, String> q) {
        return rows(active(l -> f(l, "Cat_id").equals(p(q, "category"))
                && f(l, "Cities").equalsIgnoreCase(p(q, "location"))), true);
    }

    /** value "1": cat_id is a Cat_id; "2": cat_id is a listing id; location = typed area; city = the city. */
    private List<Row> searchBar(Map<String, String> q) {
        String id = p(q, "cat_id"), area = p(q, "location").toLowerCase(Locale.ROOT), city = p(q, "city");
        return rows(active(l -> {
            if (!blank(city) && !f(l, "Cities").equalsIgnoreCase(city)) return false;
            if (p(q, "value").equals("1") && !blank(id) && !f(l, "Cat_id").equals(id)) return false;
            if (p(q, "value").equals("2") && !blank(id) && !l.id.equals(id)) return false;
            String address = String.join(" ", f(l, "Office_no"), f(l, "Building"), f(l, "Area"), f(l, "Pincode"));
            return blank(area) || address.toLowerCase(Locale.ROOT).contains(area);
        }), true);
    }

    /** The full record; here "Category" is the Cat_id (the edit form matches it against Category's Cat_id). */
    private List<Row> listingShow(Listing l) {
        if (l == null) {
            return none();
        }
        Row r = baseRow(l).with("Category", f(l, "Cat_id")).with("User_id", l.owner).with("Location", null)
                .with("Email", f(l, "Email")).with("website", f(l, "website"))
                .with("Facebook_url", f(l, "Facebook_url")).with("Twitter_url", f(l, "Twitter_url"))
                .with("Instagram_url", f(l, "Instagram_url")).with("Whatsapp_no", f(l, "Whatsapp_no"));
        for (String h : HOURS) {
            r.with(h, f(l, h));
        }
        r.with("Office_no", f(l, "Office_no")).with("Building_name", f(l, "Building"))
                .with("mapurl", f(l, "mapurl")).with("Cities", f(l, "Cities"));
        for (int i = 1; i <= 6; i++) {
            r.with("Gallery_" + i, l.img[i]);
        }
        return one(r.with("Latitude", number(f(l, "Latitude"))).with("Longitude", number(f(l, "Longitude"))));
    }

    /** A number string, or null when the value is not one (the app parses these as doubles). */
    private static String number(String s) {
        try {
            Double.parseDouble(s.trim());
            return s.trim();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<Row> amenities(Listing l) {
        return l == null ? none() : one(row("").with("Aminities", f(l, "Amenity")));
    }

    private List<Row> ownerListings(String mobile, boolean wantActive) {
        List<Listing> found = new ArrayList<>();
        for (Listing l : listings.values()) {
            if (!blank(mobile) && l.owner.equals(mobile) && l.active == wantActive) {
                found.add(l);
            }
        }
        return rows(found, false);
    }

    // reviews

    private List<Review> reviewsOf(String listingId) {
        List<Review> found = new ArrayList<>();
        for (Review r : reviews) {
            if (r.listingId.equals(listingId)) {
                found.add(r);
            }
        }
        return found;
    }

    private List<Review> reviewsOnListingsOf(String mobile) {
        List<Review> found = new ArrayList<>();
        for (Review r : reviews) {
            Listing l = listings.get(r.listingId);
            if (l != null && l.owner.equals(mobile)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Mean star rating to one decimal ("4.5", "4"), "0" when there are none. */
    private static String average(List<Review> rs) {
        if (rs.isEmpty()) {
            return "0";
        }
        double sum = 0;
        for (Review r : rs) {
            sum += r.star;
        }
        double avg = Math.round(sum / rs.size() * 10) / 10.0;
        return avg == Math.floor(avg) ? String.valueOf((long) avg) : String.valueOf(avg);
    }

    /** The writer's Userid is the listing owner; the stored listing says the same, so it is not kept twice. */
    private List<Row> reviewSend(Map<String, String> q) {
        Listing l = listings.get(p(q, "list_id"));
        if (l == null) {
            return none();
        }
        Review r = new Review();
        r.id = String.valueOf(++reviewSeq);
        r.listingId = l.id;
        r.catId = blank(p(q, "cat_id")) ? f(l, "Cat_id") : p(q, "cat_id");
        r.title = p(q, "titlereview");
        r.text = p(q, "reviewdes");
        r.name = p(q, "Name");
        r.email = p(q, "Email");
        try {
            r.star = Math.max(0, Math.min(5, Math.round(Float.parseFloat(p(q, "star")))));
        } catch (NumberFormatException e) {
            r.star = 0;
        }
        reviews.add(r);
        return one(status("Review submitted"));
    }

    private List<Row> reviewSummary(Listing l, String mobile) {
        if (l == null) {
            return none();
        }
        List<Review> rs = reviewsOf(l.id);
        int[] stars = new int[6];
        for (Review r : rs) {
            stars[r.star]++;
        }
        Row row = row("").with("revicnt", rs.size());
        for (int s = 1; s <= 5; s++) {
            row.with("rev" + s + "per", rs.isEmpty() ? 0 : Math.round(stars[s] * 100f / rs.size()));
        }
        return one(row.with("average", average(rs))
                .with("bookmark_status", findBookmark(l.id, mobile) != null ? "true" : "false"));
    }

    private Row reviewRow(Review r) {
        Listing l = listings.get(r.listingId);
        return row("").with("Id", r.id).with("User_id", l == null ? "" : l.owner).with("Cat_id", r.catId)
                .with("Listing_id", r.listingId).with("Review_title", r.title).with("Review_describe", r.text)
                .with("Star", r.star).with("Name", r.name).with("Email_id", r.email).with("Image", null);
    }

    private List<Row> reviewList(String listingId) {
        List<Row> rows = none();
        for (Review r : reviewsOf(listingId)) {
            rows.add(reviewRow(r));
        }
        return rows;
    }

    /** Reviews on the listings of the user with this Login Id. */
    private List<Row> vendorReviews(User u) {
        List<Row> rows = none();
        if (u != null) {
            for (Review r : reviewsOnListingsOf(u.mobile)) {
                rows.add(reviewRow(r));
            }
        }
        return rows;
    }

    // bookmarks

    private Bookmark findBookmark(String listingId, String mobile) {
        for (Bookmark b : bookmarks) {
            if (b.listingId.equals(listingId) && b.mobile.equals(mobile)) {
                return b;
            }
        }
        return null;
    }

    private List<Row> bookmark(Listing l, String mobile) {
        if (l == null || blank(mobile)) {
            return none();
        }
        Bookmark b = findBookmark(l.id, mobile);
        if (b == null) {
            b = new Bookmark();
            b.id = String.valueOf(++bookmarkSeq);
            b.listingId = l.id;
            b.mobile = mobile;
            bookmarks.add(b);
        }
        return one(row("Bookmarked").with("Id", b.id).with("Cat_id", f(l, "Cat_id")));
    }

    /** Bookmarks made by this mobile. */
    private List<Row> bookmarks(String mobile) {
        List<Row> rows = none();
        for (Bookmark b : bookmarks) {
            Listing l = listings.get(b.listingId);
            if (l == null || !b.mobile.equals(mobile)) {
                continue;
            }
            String area = f(l, "Area");
            rows.add(row("").with("ID", b.id).with("Listing_id", l.id).with("Listing_name", f(l, "Listing_name"))
                    .with("Cat_id", f(l, "Cat_id")).with("Cat_name", categoryName(f(l, "Cat_id")))
                    .with("User_id", l.owner).with("Book_userid", b.mobile).with("Image", l.img[0])
                    .with("location", area.isEmpty() ? f(l, "Cities") : area + ", " + f(l, "Cities")));
        }
        return rows;
    }

    private List<Row> bookmarkRemove(String id) {
        for (Bookmark b : bookmarks) {
            if (b.id.equals(id)) {
                bookmarks.remove(b);
                return one(status("Removed"));
            }
        }
        return none();
    }

    // enquiries

    /** userid is the listing owner's mobile (falls back to the stored owner when missing). */
    private List<Row> contact(Map<String, String> q) {
        Listing l = listings.get(p(q, "Listing_id"));
        if (l == null) {
            return none();
        }
        Enquiry e = new Enquiry();
        e.owner = blank(p(q, "userid")) ? l.owner : p(q, "userid");
        e.listingId = l.id;
        e.name = p(q, "name");
        e.email = p(q, "email");
        e.mobile = p(q, "mobile");
        e.message = p(q, "message");
        enquiries.add(e);
        return one(status("Enquiry sent"));
    }

    /** Enquiries sent to this owner; here "Message" is the enquiry text. */
    private List<Row> contactShow(String mobile) {
        List<Row> rows = none();
        for (Enquiry e : enquiries) {
            if (e.owner.equals(mobile)) {
                Listing l = listings.get(e.listingId);
                rows.add(row(e.message).with("listing_name", l == null ? "" : f(l, "Listing_name"))
                        .with("Name", e.name).with("Mobile", e.mobile).with("Email", e.email));
            }
        }
        return rows;
    }
}
