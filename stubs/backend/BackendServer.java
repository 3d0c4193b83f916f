/*
 * Stand-in for the app's backend (remote/PoisonApi), which is not in this repo: an in-memory server on
 * JDK HttpServer + Gson, seeded from seed.json beside it. Tokens: "Authorization: Bearer <token>"
 * (or ?access-token=), HTTP Basic for "login"; errors as {"errors":[{"message":..}]}.
 * Test hook: photoLimit, the largest place photo in bytes it takes (422 above it).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final long EDIT_SECONDS = 1800;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    static class C { int id, order; String icon, title, title_en; List<C> subcategories; }
    static class U { long id; String first_name, last_name, email, password, token, socialType, socialIdx, photo; }
    static class P { long id, author, created, updated; String title, address, business_hours, status = "done"; Double lat, lon; int price_category, category_id; List<Integer> subcategories = new ArrayList<>(); }
    static class R { long id, place, user; int rating; String text, date; List<String> photos = new ArrayList<>(); Map<Long, Integer> votes = new HashMap<>(); }
    static class Pic {
        final long id, place, user;
        final String file, text, date = now();
        Pic(long id, long place, long user, String file, String text) { this.id = id; this.place = place; this.user = user; this.file = file; this.text = text; }
    }
    static class Seed { List<C> categories; List<U> users; List<P> places; List<R> reviews; }

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String message) { super(message); this.code = code; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Long, U> users = new LinkedHashMap<>();
    private final Map<Long, P> places = new LinkedHashMap<>();
    private final Map<Long, R> reviews = new LinkedHashMap<>();
    private final Map<Long, Pic> pics = new LinkedHashMap<>();
    private final List<P> deleted = new ArrayList<>();
    /** Wrong-info claims as "user place type". */
    public final List<String> claims = new ArrayList<>();
    private final List<C> categories;
    public int photoLimit = 2 << 20;
    private long seq = 1000;
    private String base;
    private U me;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
             InputStream avatar = BackendServer.class.getResourceAsStream("/backend/avatar.png")) {
            Seed seed = gson.fromJson(new InputStreamReader(in, UTF_8), Seed.class);
            categories = seed.categories;
            seed.users.forEach(u -> { u.token = token(); users.put(u.id, u); });
            seed.places.forEach(p -> places.put(p.id, p));
            seed.reviews.forEach(r -> reviews.put(r.id, r));
            files.put("avatar.png", avatar.readAllBytes());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer(port);
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req(ex);
            base = "http://" + Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("localhost:" + server.getAddress().getPort());
            String a = ex.getRequestHeaders().getFirst("Authorization"), t = a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : r.q("access-token");
            me = t == null ? null : users.values().stream().filter(u -> t.equals(u.token)).findFirst().orElse(null);
            out = route(r);
        } catch (Err e) {
            code = e.code;
            out = obj("errors", List.of(obj("message", e.getMessage())));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            code = 422;
            out = obj("errors", List.of(obj("message", "Неверный формат данных.")));
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = obj("errors", List.of(obj("message", e.toString())));
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : gson.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", !(out instanceof byte[]) ? "application/json; charset=UTF-8" : b[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private Object route(Req r) {
        String key = r.method + " " + r.segs[0] + (r.segs.length > 1 ? "/#" : "");
        switch (key) {
            case "GET categories": return categories(r.q("lang"));
            case "POST auth": return auth(r);
            case "GET login": return login(r);
            case "POST restore": {
                if (byEmail(r.f("email")) == null) throw new Err(422, "Пользователь с таким e-mail не найден.");
                System.out.println("backend: password restore mail to " + r.f("email"));
                return obj();
            }
            case "POST update": return update(r);
            case "GET user-full/#": {
                U u = found(users.get(r.id()));
                return obj("id", u.id, "first_name", u.first_name, "last_name", u.last_name, "photo", photo(u.photo),
                        "reviews", sorted(reviews.values().stream().filter(x -> x.user == u.id)));
            }
            case "GET place-search": {
                double a1 = r.d("lat1"), o1 = r.d("lon1"), a2 = r.d("lat"), o2 = r.d("lon");
                return places(r, p -> p.lat != null && Math.min(a1, a2) <= p.lat && p.lat <= Math.max(a1, a2)
                        && Math.min(o1, o2) <= p.lon && p.lon <= Math.max(o1, o2), null);
            }
            case "GET place-user-search": {
                if (r.q("lat") == null || r.q("lon") == null) return places(r, p -> true, null);
                double lat = r.d("lat"), k = Math.cos(Math.toRadians(lat)), lon = r.d("lon");
                return places(r, p -> p.lat != null, Comparator.comparingDouble(p -> Math.hypot(p.lat - lat, (p.lon - lon) * k)));
            }
            case "GET place": {
                String t = Optional.ofNullable(r.q("title")).orElse("").toLowerCase();
                return places(r, p -> p.title.toLowerCase().contains(t), null);
            }
            case "GET place/#": return place(found(places.get(r.id())));
            case "POST place": {
                P p = new P();
                p.id = ++seq;
                p.author = auth().id;
                p.created = p.updated = System.currentTimeMillis();
                p.status = "new";
                places.put(p.id, p);
                return place(p);
            }
            case "POST place/#": return editPlace(r, ownPlace(r.id()));
            case "DELETE place/#": {
                P p = ownPlace(r.id());
                places.remove(p.id);
                reviews.values().removeIf(x -> x.place == p.id);
                pics.values().removeIf(x -> x.place == p.id);
                p.updated = System.currentTimeMillis();
                deleted.add(p);
                return obj();
            }
            case "GET place-review/#": {
                P p = found(places.get(r.id()));
                return sorted(reviews.values().stream().filter(x -> x.place == p.id));
            }
            case "POST place-review/#": return addReview(r, found(places.get(r.id())));
            case "POST like/#": {
                R x = found(reviews.get(r.id()));
                String v = r.f("rating");
                if (!"like".equals(v) && !"dislike".equals(v)) throw new Err(422, "Неверное значение «rating».");
                int vote = v.equals("like") ? 1 : -1;
                if (Integer.valueOf(vote).equals(x.votes.get(auth().id))) x.votes.remove(me.id);
                else x.votes.put(me.id, vote);
                return review(x);
            }
            case "POST place-photo": {
                U u = auth();
                P p = found(places.get(Long.parseLong(r.f("placeIdx"))));
                byte[] img = r.files.get("img");
                if (!isImage(img)) throw new Err(422, "Загрузите изображение в формате JPEG или PNG.");
                if (img.length > photoLimit) throw new Err(422, "Файл слишком большой. Размер не должен превышать " + (photoLimit >> 10) + " KiB.");
                Pic x = new Pic(++seq, p.id, u.id, store(img), Optional.ofNullable(r.f("text")).orElse(""));
                pics.put(x.id, x);
                p.updated = System.currentTimeMillis();
                return placePhoto(x);
            }
            case "DELETE place-photo/#": {
                Pic x = found(pics.get(r.id()));
                if (x.user != auth().id) throw new Err(403, "Можно удалить только свою фотографию.");
                pics.remove(x.id);
                files.remove(x.file);
                return obj();
            }
            case "POST place-wronginfo": {
                U u = auth();
                P p = found(places.get(Long.parseLong(r.f("placeIdx"))));
                if (r.f("wrongInfoType") == null) throw new Err(422, "Необходимо заполнить «wrongInfoType».");
                claims.add(u.id + " " + p.id + " " + r.f("wrongInfoType"));
                System.out.println("backend: wrong-info claim " + claims.get(claims.size() - 1));
                return obj();
            }
            case "GET place-points": {
                long since = Long.parseLong(r.q("timestamp")) * 1000;
                return obj("add", places.values().stream().filter(p -> "done".equals(p.status) && p.updated >= since).map(this::point).toList(),
                        "delete", deleted.stream().filter(p -> p.updated >= since).map(this::point).toList());
            }
            case "GET files/#": return found(files.get(r.segs[1]));
            default: throw new Err(404, "Страница не найдена.");
        }
    }

    private Object categories(String lang) {
        boolean ru = "ru".equals(lang);
        return categories.stream().map(c -> obj("id", c.id, "order", c.order, "icon", c.icon, "title", ru ? c.title : c.title_en, "title_en", c.title_en,
                "subcategories", c.subcategories.stream().map(s -> obj("id", s.id, "title", ru ? s.title : s.title_en)).toList())).toList();
    }

    private Object auth(Req r) {
        String type = r.f("socialType"), idx = r.f("socialIdx");
        U u;
        if (type != null) {
            if (idx == null) throw new Err(422, "Необходимо заполнить «socialIdx».");
            u = users.values().stream().filter(x -> type.equals(x.socialType) && idx.equals(x.socialIdx)).findFirst().orElse(null);
            if (u != null) return account(u);
            u = newUser();
            u.socialType = type;
            u.socialIdx = idx;
            u.photo = r.f("imageUrl");
        } else {
            for (String k : new String[]{"firstname", "email", "password"})
                if (r.f(k) == null || r.f(k).isEmpty()) throw new Err(422, "Необходимо заполнить «" + k + "».");
            if (byEmail(r.f("email")) != null) throw new Err(422, "Значение «" + r.f("email") + "» для «Email» уже занято.");
            u = newUser();
            u.email = r.f("email");
            u.password = r.f("password");
            if (r.files.get("image") != null) u.photo = store(r.files.get("image"));
        }
        u.first_name = r.f("firstname");
        u.last_name = Optional.ofNullable(r.f("lastname")).orElse("");
        return account(u);
    }

    private Object login(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        String[] ep = h != null && h.startsWith("Basic ") ? new String(Base64.getDecoder().decode(h.substring(6).trim()), UTF_8).split(":", 2) : new String[0];
        U u = ep.length < 2 ? null : byEmail(ep[0]);
        if (u == null || !ep[1].equals(u.password)) throw new Err(401, "Неверный e-mail или пароль.");
        return account(u);
    }

    private Object update(Req r) {
        U u = auth();
        String email = r.f("email");
        if (email != null && byEmail(email) != null && byEmail(email) != u) throw new Err(422, "Значение «" + email + "» для «Email» уже занято.");
        if (email != null) u.email = email;
        if (r.f("firstname") != null) u.first_name = r.f("firstname");
        if (r.f("lastname") != null) u.last_name = r.f("lastname");
        if (r.f("imageUrl") != null) u.photo = r.f("imageUrl");
        if (r.files.get("image") != null) {
            if (!isImage(r.files.get("image"))) throw new Err(422, "Загрузите изображение в формате JPEG или PNG.");
            u.photo = store(r.files.get("image"));
        }
        return account(u);
    }

    private Object editPlace(Req r, P p) {
        if (timeLeft(p) == 0) throw new Err(422, "Время редактирования места истекло.");
        String title = r.f("title");
        if (title == null || title.trim().isEmpty()) throw new Err(422, "Необходимо заполнить «title».");
        List<String> ids = r.form.getOrDefault("category", List.of());
        if (ids.isEmpty()) throw new Err(422, "Необходимо выбрать категорию.");
        List<Integer> subs = new ArrayList<>();
        int category = 0;
        for (String s : ids) {
            int id = Integer.parseInt(s);
            C c = categories.stream().filter(x -> x.id == Math.abs(id) || x.subcategories.stream().anyMatch(y -> y.id == id)).findFirst()
                    .orElseThrow(() -> new Err(422, "Неизвестная категория " + id + "."));
            if (category == 0) category = c.id;
            if (id > 0 && c.id != id && c.id == category) subs.add(id);
        }
        p.lat = r.d2(r.f("lat"));
        p.lon = r.d2(r.f("lon"));
        p.address = r.f("addressString");
        p.title = title.trim();
        p.price_category = Integer.parseInt(r.f("price_category"));
        p.category_id = category;
        p.subcategories = subs;
        p.status = "done";
        p.updated = System.currentTimeMillis();
        return place(p);
    }

    private Object addReview(Req r, P p) {
        U u = auth();
        int rating = Integer.parseInt(Optional.ofNullable(r.f("rating")).orElse("0").trim());
        if (rating < 1 || rating > 5) throw new Err(422, "Оценка должна быть от 1 до 5.");
        List<String> photos = new ArrayList<>();
        r.files.keySet().stream().filter(k -> k.startsWith("photos[")).sorted(Comparator.comparingInt(k -> Integer.parseInt(k.replaceAll("\\D", ""))))
                .forEach(k -> {
                    if (!isImage(r.files.get(k))) throw new Err(422, "Загрузите изображение в формате JPEG или PNG.");
                    photos.add(store(r.files.get(k)));
                });
        R x = reviews.values().stream().filter(y -> y.place == p.id && y.user == u.id).findFirst().orElseGet(() -> {
            R y = new R();
            y.id = ++seq;
            y.place = p.id;
            y.user = u.id;
            reviews.put(y.id, y);
            return y;
        });
        x.photos.forEach(files::remove);
        x.rating = rating;
        x.text = Optional.ofNullable(r.f("text")).orElse("");
        x.date = now();
        x.photos = photos;
        p.updated = System.currentTimeMillis();
        return review(x);
    }

    private Object places(Req r, Predicate<P> where, Comparator<P> order) {
        Set<Integer> cats = ints(r.q("categories")), prices = ints(r.q("price_category"));
        Stream<P> s = places.values().stream().filter(p -> "done".equals(p.status) && where.test(p)
                && (prices.isEmpty() || prices.contains(p.price_category))
                && (cats.isEmpty() || cats.contains(p.category_id) || cats.contains(-p.category_id) || p.subcategories.stream().anyMatch(cats::contains)));
        return (order == null ? s : s.sorted(order).limit(50)).map(this::place).toList();
    }

    private Map<String, Object> place(P p) {
        List<R> rs = reviews.values().stream().filter(x -> x.place == p.id).toList();
        return obj("id", p.id, "title", p.title, "address", p.address, "geoPoint", p.lat == null ? null : obj("lat", p.lat, "lon", p.lon),
                "status", p.status, "business_hours", p.business_hours, "price_category", p.price_category, "category_id", p.category_id,
                "subcategories", p.subcategories, "rating", Math.round(rs.stream().mapToInt(x -> x.rating).average().orElse(0)),
                "placeReviewsCount", rs.size(), "time_left", timeLeft(p),
                "photos", pics.values().stream().filter(x -> x.place == p.id).map(this::placePhoto).toList());
    }

    private Object review(R x) {
        Integer vote = me == null ? null : x.votes.get(me.id);
        return obj("id", x.id, "rating", x.rating, "rate", x.votes.values().stream().mapToInt(Integer::intValue).sum(), "text", x.text,
                "date", x.date, "photos", x.photos.stream().map(this::photo).toList(), "user", user(users.get(x.user)),
                "user_rated", vote == null ? null : vote > 0 ? "like" : "dislike", "place", place(places.get(x.place)));
    }

    private Object sorted(Stream<R> rs) {
        return rs.sorted(Comparator.comparing((R x) -> x.date).reversed()).map(this::review).toList();
    }

    private Object placePhoto(Pic x) {
        String url = base + "/files/" + x.file;
        return obj("id", x.id, "small", url, "medium", url, "big", url, "photoReview", obj("user", user(users.get(x.user)), "date", x.date, "text", x.text));
    }

    private Object point(P p) {
        return obj("id", p.id, "latitude", p.lat, "longitude", p.lon, "category_id", p.category_id, "price_category", p.price_category);
    }

    private Object account(U u) {
        return obj("id", u.id, "first_name", u.first_name, "last_name", u.last_name, "email", u.email, "access_token", u.token, "photo", photo(u.photo));
    }

    private Object user(U u) {
        return obj("id", u.id, "first_name", u.first_name, "last_name", u.last_name, "photo", photo(u.photo));
    }

    /** A user without a picture gets the default avatar, since the app reads photo.medium unchecked. */
    private Object photo(String file) {
        String url = file == null ? base + "/files/avatar.png" : file.startsWith("http") ? file : base + "/files/" + file;
        return obj("small", url, "medium", url, "big", url);
    }

    private long timeLeft(P p) {
        return me == null || me.id != p.author ? 0 : Math.max(0, EDIT_SECONDS - (System.currentTimeMillis() - p.created) / 1000);
    }

    private U auth() {
        if (me == null) throw new Err(401, "Требуется авторизация.");
        return me;
    }

    private P ownPlace(long id) {
        P p = found(places.get(id));
        if (p.author != auth().id) throw new Err(403, "Нет прав на изменение этого места.");
        return p;
    }

    private U newUser() {
        U u = new U();
        u.id = ++seq;
        u.token = token();
        users.put(u.id, u);
        return u;
    }

    private U byEmail(String email) {
        return users.values().stream().filter(u -> u.email != null && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private String store(byte[] img) {
        String name = "f" + (++seq) + (img[0] == (byte) 0x89 ? ".png" : ".jpg");
        files.put(name, img);
        return name;
    }

    private static boolean isImage(byte[] b) {
        return b != null && b.length > 3 && (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 || b[0] == (byte) 0x89 && b[1] == 'P');
    }

    private static <T> T found(T t) {
        if (t == null) throw new Err(404, "Объект не найден.");
        return t;
    }

    private static Set<Integer> ints(String s) {
        Set<Integer> set = new HashSet<>();
        if (s != null) for (String i : s.split(",")) if (!i.trim().isEmpty()) set.add(Integer.parseInt(i.trim()));
        return set;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    /** A JSON object from key/value pairs; null values are left out (PlaceDeserializer throws on nulls). */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One request: path segments, query, form fields (url-encoded or multipart) and uploaded files. */
    static class Req {
        final HttpExchange ex;
        final String method;
        final String[] segs;
        final Map<String, List<String>> query = new HashMap<>(), form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            segs = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            decode(ex.getRequestURI().getRawQuery(), query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (type.startsWith("application/x-www-form-urlencoded")) decode(new String(body, UTF_8), form);
            else if (type.startsWith("multipart/form-data")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }

        private void multipart(byte[] body, String boundary) {
            byte[] b = new byte[body.length + 2], delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
            b[0] = '\r';
            b[1] = '\n';
            System.arraycopy(body, 0, b, 2, body.length);
            for (int i = indexOf(b, delim, 0); i >= 0 && b.length > i + delim.length + 1 && b[i + delim.length] != '-'; ) {
                int head = i + delim.length + 2, data = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), head) + 4, next = indexOf(b, delim, data);
                String h = new String(b, head, data - 4 - head, UTF_8);
                Matcher n = NAME.matcher(h);
                if (n.find()) {
                    byte[] v = Arrays.copyOfRange(b, data, next);
                    if (FILE.matcher(h).find()) files.put(n.group(1), v);
                    else form.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new String(v, UTF_8));
                }
                i = next;
            }
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = from; i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static void decode(String s, Map<String, List<String>> to) {
            if (s != null) for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                String[] p = kv.split("=", 2);
                to.computeIfAbsent(URLDecoder.decode(p[0], UTF_8), k -> new ArrayList<>()).add(p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
            }
        }

        String q(String k) { return query.containsKey(k) ? query.get(k).get(0) : null; }

        String f(String k) { return form.containsKey(k) ? form.get(k).get(0) : null; }

        long id() { return Long.parseLong(segs[1]); }

        double d(String k) { return d2(q(k)); }

        double d2(String v) {
            if (v == null) throw new Err(422, "Не хватает координат.");
            return Double.parseDouble(v);
        }
    }
}
