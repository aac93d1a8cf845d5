// Stand-in for the app's API server (https://api.liveapp.example/Api; not available): in-memory state, the
// {code,msg,data} envelope, reached through the https.proxyHost/https.proxyPort settings (a CONNECT tunnel that is the
// TLS endpoint, with a certificate for api.liveapp.example in api.liveapp.example.p12, made with keytool, that the JVM
// is set to trust) and, for plain image URLs, http.proxyHost/http.proxyPort. Test scope only.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import jdk.net.ExtendedSocketOptions;

public class ApiServer {
    public static final String HOST = "https://api.liveapp.example/Api";

    public static class Member {
        public String id, identifier, type = "", authtoken = "", token, cid = "", nickname = "", img = "", cover = "",
                sex = "1", age = "", city = "", signature = "", identity = "", bcode, fv = "1", phone = "",
                fsetup = "1", gsetup = "1", recommender = "", actImg = "", actHref = "", actTitle = "";
        public int dou, sumcharm, givenum, jytype, shared;
        public boolean banned;
        public String sig; // a userSig to issue instead of the right one (e.g. expired), for tests
    }

    public static class Follow {
        public String from, to, push = "1", seeding = "";
        public long time = now();
    }

    public static class Room {
        public String id, host, title = "", avatar = "", city = "";
        public int roomnum, charm, shares;
        public List<String> shareTypes = new ArrayList<>();   // the platform type of each share
        public long start = now(), end;
        public boolean live = true;
        public Set<String> viewers = new LinkedHashSet<>(), seen = new HashSet<>();
        public Map<String, Long> stay = new HashMap<>();
    }

    public static class Gift {
        public String id, img, title, host = "";
        public int price, cvalue, sort;
    }

    public static class Record {
        public String from, to, room, gift;
        public int num, price;
        public long time = now();
    }

    public static class Pkg {
        public String id, content = "", price;
        public int dou, song;
    }

    public static class Order {
        public String oid, orderno, member, shopid, price, paytype = "";
        public int dou, song, status = 1;
        public long time = now();
    }

    public static class Msg {
        public String id, member = "", type = "0", nickname = "", title = "", content = "";
        public long time = now();
    }

    public static class Version {
        public int ismust;
        public String versionname, content, download;
    }

    public static class Ad {
        public int action;
        public String type = "", img = "", href = "", title = "";
    }

    public final List<Member> members = new CopyOnWriteArrayList<>();
    public final List<Follow> follows = new CopyOnWriteArrayList<>();
    public final List<Room> rooms = new CopyOnWriteArrayList<>();
    public final List<Gift> gifts = new CopyOnWriteArrayList<>();
    public final List<Record> records = new CopyOnWriteArrayList<>();
    public final List<Pkg> packages = new CopyOnWriteArrayList<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    public final List<Msg> messages = new CopyOnWriteArrayList<>();
    public final List<Ad> ads = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile Version version;
    /** When above 0, a download's connection ends after this many bytes, before the announced length. */
    public volatile int downloadCut;
    public volatile CountDownLatch hold;   // while set, each answer waits for it to count down: a slow network, for tests
    public String noticeTitle = "公告", noticeContent = "欢迎来到直播间，请文明聊天，禁止发布违规内容", noticeHref = "";
    public int noticeType;
    public int port, connectPort;   // the plain proxy; the proxy that tunnels CONNECT to the TLS endpoint
    private int seq = 10000;
    private HttpServer http;
    private SSLSocketFactory tls;
    private ServerSocket proxy;
    private ExecutorService pool;
    static final String KEYS = "stubs/server/standin/api.liveapp.example.p12", PASS = "standin";

    static long now() { return System.currentTimeMillis() / 1000; }

    public ApiServer() {
        String[][] g = {{"玫瑰", "1", "ff3366"}, {"掌声", "2", "ffaa00"}, {"啤酒", "5", "ddaa33"}, {"蛋糕", "10", "ff88aa"},
                {"钻戒", "66", "66ccff"}, {"跑车", "288", "cc0000"}, {"游艇", "520", "0066cc"}, {"城堡", "1314", "9933cc"}};
        for (String[] a : g) addGift(a[0], Integer.parseInt(a[1]), "", pic(a[2]));
        int[][] p = {{6, 60, 0}, {30, 300, 30}, {98, 980, 100}, {298, 2980, 400}, {588, 5880, 1000}, {998, 9980, 2000}};
        for (int[] a : p) {
            Pkg k = new Pkg();
            k.id = "" + (packages.size() + 1);
            k.price = "" + a[0];
            k.dou = a[1];
            k.song = a[2];
            k.content = a[2] > 0 ? "送" + a[2] + "豆" : "";
            packages.add(k);
        }
        addAd(1, "0", pic("3366cc"), "", "");
        addAd(2, "1", pic("ff6633"), HOST + "/Standin/page/hot", "热门活动");
        addAd(2, "2", pic("33aa66"), HOST + "/Standin/page/new", "新人活动");
    }

    // ---------- state helpers for tests ----------
    public static String pic(String rgb) { return HOST + "/Public/pic/" + rgb + ".png"; }

    public synchronized Member addMember(String nickname) {
        Member m = new Member();
        m.id = "" + (++seq);
        m.identifier = m.id;
        m.bcode = "" + (seq + 80000);
        m.nickname = nickname;
        m.token = UUID.randomUUID().toString().replace("-", "");
        members.add(m);
        return m;
    }

    public Member member(String id) {
        for (Member m : members) if (m.id.equals(id)) return m;
        return null;
    }

    public Follow follow(String from, String to) {
        for (Follow f : follows) if (f.from.equals(from) && f.to.equals(to)) return f;
        Follow f = new Follow();
        f.from = from;
        f.to = to;
        follows.add(f);
        return f;
    }

    public Follow findFollow(String from, String to) {
        for (Follow f : follows) if (f.from.equals(from) && f.to.equals(to)) return f;
        return null;
    }

    public synchronized Room startRoom(String host, String title, int roomnum) {
        endRoom(host);
        Member h = member(host);
        Room r = new Room();
        r.id = "" + (++seq);
        r.host = host;
        r.title = title == null ? "" : title;
        r.roomnum = roomnum > 0 ? roomnum : seq;
        r.avatar = h.cover.isEmpty() ? h.img : h.cover;
        r.city = h.city;
        rooms.add(r);
        return r;
    }

    public void endRoom(String host) {
        for (Room r : rooms) if (r.live && r.host.equals(host)) { r.live = false; r.end = now(); r.viewers.clear(); }
    }

    public Room room(String id) {
        for (Room r : rooms) if (r.id.equals(id)) return r;
        return null;
    }

    public Room liveRoomOf(String host) {
        for (Room r : rooms) if (r.live && r.host.equals(host)) return r;
        return null;
    }

    public Gift addGift(String title, int price, String host, String img) {
        Gift g = new Gift();
        g.id = "" + (gifts.size() + 1);
        g.title = title;
        g.price = price;
        g.cvalue = price;
        g.host = host;
        g.img = img;
        g.sort = (int) gifts.stream().filter(x -> x.host.equals(host)).count();
        gifts.add(g);
        return g;
    }

    public Gift gift(String id) {
        for (Gift g : gifts) if (g.id.equals(id)) return g;
        return null;
    }

    public Ad addAd(int action, String type, String img, String href, String title) {
        Ad a = new Ad();
        a.action = action;
        a.type = type;
        a.img = img;
        a.href = href;
        a.title = title;
        ads.add(a);
        return a;
    }

    public synchronized Msg addMessage(String member, String type, String title, String content) {
        Msg m = new Msg();
        m.id = "" + (++seq);
        m.member = member;
        m.type = type;
        m.nickname = "系统消息";
        m.title = title;
        m.content = content;
        messages.add(m);
        return m;
    }

    public Version setVersion(String versionname, int ismust, String content, byte[] apk) {
        Version v = new Version();
        v.versionname = versionname;
        v.ismust = ismust;
        v.content = content;
        v.download = HOST + "/Standin/download/biqu_" + versionname + ".apk";
        files.put(path(v.download), apk);
        version = v;
        return v;
    }

    /** The payment service's notice that an order was paid: marks it done and credits the beans. */
    public synchronized boolean pay(String oid) {
        for (Order o : orders)
            if (o.oid.equals(oid) && o.status == 1) {
                o.status = 2;
                member(o.member).dou += o.dou + o.song;
                return true;
            }
        return false;
    }

    static String path(String url) { return url.substring(url.indexOf("/Api/")).toLowerCase(); }

    /**
     * Unlike a Tencent userSig, which also carries an app id and expiry, this is a bare hex
     * HmacSHA256 of the identifier; it matches TIMManager.userSig, so the stub's login accepts it.
     */
    static String sig(String identifier) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("standin-im-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(identifier.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------- counts and JSON views ----------
    int fans(String id) { return (int) follows.stream().filter(f -> f.to.equals(id)).count(); }

    int follows(String id) { return (int) follows.stream().filter(f -> f.from.equals(id)).count(); }

    int ftype(Member viewer, String id) { return viewer != null && findFollow(viewer.id, id) != null ? 1 : 0; }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static int sexi(Member m) { return "1".equals(m.sex) ? 1 : 0; }

    JSONObject user(Member m) {
        return o("id", m.id, "identity", m.identity, "nickname", m.nickname, "sex", "" + sexi(m), "img", m.img, "fv", m.fv);
    }

    JSONObject info(Member m, Member viewer) {
        JSONObject j = o("id", m.id, "img", m.img, "nickname", m.nickname, "sex", m.sex.isEmpty() ? null : sexi(m),
                "age", m.age, "city", m.city,
                "signature", m.signature, "identity", m.identity, "bcode", m.bcode, "fans", "" + fans(m.id),
                "follow", "" + follows(m.id), "sumcharm", "" + m.sumcharm, "fv", m.fv, "givenum", "" + m.givenum,
                "ftype", ftype(viewer, m.id));
        j.put("flower", contributors(m.id).stream().limit(3)
                .map(c -> o("img", c.getString("img"), "num", c.getString("num"), "member_id", c.getString("id")))
                .collect(Collectors.toList()));
        Room r = liveRoomOf(m.id);
        j.put("seeding", r == null ? null : o("id", r.id, "avatar", r.avatar));
        return j;
    }

    public JSONObject usertx(Member m) {
        return o("identity", "0", "Identifier", m.identifier, "nick", m.nickname, "faceUrl", m.img, "sex", "" + sexi(m),
                "age", m.age, "city", m.city, "bcode", m.bcode, "signature", m.signature, "accountType", "0",
                "userSig", m.sig != null ? m.sig : sig(m.identifier), "follow", "" + follows(m.id), "fv", m.fv, "appid", "1400000000",
                "cover", m.cover, "phone", m.phone);
    }

    List<JSONObject> contributors(String to) {
        Map<String, Integer> sum = new LinkedHashMap<>();
        for (Record r : records) if (r.to.equals(to)) sum.merge(r.from, r.price * r.num, Integer::sum);
        List<JSONObject> l = new ArrayList<>();
        sum.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Member s = member(e.getKey());
            l.add(o("id", s.id, "nickname", s.nickname, "img", s.img, "sex", sexi(s), "fv", s.fv, "ftype", "0",
                    "num", "" + e.getValue(), "identity", s.identity));
        });
        return l;
    }

    JSONObject room(Room r, Member viewer) {
        return o("avatar", r.avatar, "id", r.id, "title", r.title, "chatroomid", "" + r.roomnum, "member_id", r.host,
                "audience", "" + r.viewers.size(), "city", r.city, "user", user(member(r.host)));
    }

    // ---------- request ----------
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    public class Req {
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public Member me;

        public String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        public int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }

        Member self() {
            if (me == null) throw new Fail(0, "登录已失效，请重新登录");
            return me;
        }

        Member who(String k) {
            String id = s(k);
            Member m = id.isEmpty() || id.equals("null") ? self() : member(id);
            if (m == null) throw new Fail(0, "用户不存在");
            return m;
        }

        Room room() {
            Room r = ApiServer.this.room(s("seeding_id"));
            if (r == null) throw new Fail(0, "直播间不存在");
            return r;
        }

        <T> List<T> page(List<T> l) {
            int page = Math.max(1, i("page", 1)), size = i("size", 0);
            if (size <= 0) return l;
            int from = Math.min(l.size(), (page - 1) * size);
            return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
        }
    }

    // ---------- endpoints ----------
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("/public/register", "/public/advertisement",
            "/public/version", "/public/shop", "/standin/stream_start", "/standin/stream_end"));

    void on(String path, Function<Req, Object> h) { routes.put(path.toLowerCase(), h); }

    {
        on("/public/register", q -> {
            String type = q.s("type"), auth = q.s("authtoken");
            if (auth.isEmpty()) throw new Fail(120, "请重新登录");
            Member m = null;
            for (Member x : members) if (x.type.equals(type) && x.authtoken.equals(auth)) m = x;
            if (m == null) {
                m = addMember(q.s("nickname"));
                m.type = type;
                m.authtoken = auth;
                m.img = q.s("img");
                m.sex = "1".equals(q.s("sex")) ? "1" : "0";
            }
            if (m.banned) throw new Fail(120, "账号已被禁用");
            if (m.token == null) m.token = UUID.randomUUID().toString().replace("-", "");
            m.cid = q.s("cid");
            if (m.city.isEmpty()) m.city = q.s("city");
            return o("usertx", usertx(m), "token", m.token, "member_id", m.id, "postpwd", q.s("postpwd"));
        });
        on("/public/advertisement", q -> ads.stream().filter(a -> a.action == q.i("action", 0)
                && (a.type.isEmpty() || a.type.equals(q.s("type"))))
                .map(a -> o("img", a.img, "href", a.href, "title", a.title)).collect(Collectors.toList()));
        on("/public/version", q -> {
            Version v = version;
            return v == null ? "" : o("ismust", v.ismust, "versionname", v.versionname, "download", v.download, "content", v.content);
        });
        on("/user/dou", q -> q.self().dou);
        on("/user/loginlog", q -> {
            q.self().city = q.s("city");
            return usertx(q.me);
        });
        on("/user/logout", q -> {
            q.self().token = null;
            return "";
        });
        on("/user/member_smallinfo", q -> info(q.who("member_id"), q.self()));
        on("/user/member_info", q -> info(q.who("member_id"), q.self()));
        on("/user/member_up", q -> {
            Member m = q.self();
            if (!q.s("nickname").isEmpty()) {
                m.nickname = q.s("nickname");
                if (!q.s("city").isEmpty()) m.city = q.s("city");
            }
            if (!q.s("img").isEmpty()) m.img = q.s("img");
            if (!q.s("cover").isEmpty()) m.cover = q.s("cover");
            if (!q.s("age").isEmpty()) m.age = q.s("age").replace("岁", "");
            if (!q.s("sex").isEmpty()) m.sex = q.s("sex");
            if (!q.s("signature").isEmpty()) m.signature = q.s("signature");
            if (!q.s("fsetup").isEmpty()) m.fsetup = q.s("fsetup");
            if (!q.s("gsetup").isEmpty()) m.gsetup = q.s("gsetup");
            return "";
        });
        on("/user/uploadfile", q -> {
            q.self();
            byte[] b = q.files.get("imgfile");
            if (b == null || b.length == 0) throw new Fail(0, "上传失败");
            String url;
            synchronized (this) { url = HOST + "/Standin/file/" + (++seq) + ".jpg"; }
            files.put(path(url), b);
            return o("img2", url);
        });
        on("/user/qupiao_get", q -> o("charm", "" + q.self().sumcharm,
                "money", String.format(Locale.US, "%.2f", q.me.sumcharm / 10.0)));
        on("/user/setup_ser", q -> o("fsetup", q.self().fsetup, "gsetup", q.me.gsetup));
        on("/user/tuisong_setup", q -> {
            Follow f = findFollow(q.self().id, q.s("tomember_id"));
            if (f == null) throw new Fail(0, "未关注该用户");
            f.push = q.s("type");
            return "";
        });
        on("/user/feedback", q -> {
            feedback.add(new HashMap<>(q.p));
            return "";
        });
        on("/user/recommend_add", q -> {
            if (members.stream().noneMatch(m -> m.bcode.equals(q.s("bcode")))) throw new Fail(0, "推荐人不存在");
            q.self().recommender = q.s("bcode");
            return "";
        });
        on("/user/recommend_ser", q -> members.stream().filter(m -> m.bcode.equals(q.self().recommender))
                .map(m -> o("id", m.id, "img", m.img, "nickname", m.nickname, "bcode", m.bcode)).collect(Collectors.toList()));
        on("/user/follow", q -> {
            Member to = q.who("tomember_id");
            if (to == q.self()) throw new Fail(0, "不能关注自己");
            follow(q.me.id, to.id).seeding = q.s("seeding_id");
            return "";
        });
        on("/user/delfollow", q -> {
            follows.remove(findFollow(q.self().id, q.s("tomember_id")));
            return "";
        });
        on("/user/follow_all", q -> {
            for (String id : q.s("tomember_id").split(","))
                if (member(id.trim()) != null && !id.trim().equals(q.self().id)) follow(q.me.id, id.trim());
            return "";
        });
        on("/user/follow_list", q -> {
            Member m = q.who("tomember_id"), me = q.self();
            boolean fans = "2".equals(q.s("type"));
            List<Follow> l = newest(follows.stream().filter(f -> (fans ? f.to : f.from).equals(m.id)), f -> f.time);
            return q.page(l).stream().map(f -> {
                Member x = member(fans ? f.from : f.to);
                Follow mine = findFollow(me.id, x.id);
                return o("member_id", x.id, "nickname", x.nickname, "img", x.img, "sex", "" + sexi(x), "fv", x.fv,
                        "identity", x.identity, "ftype", mine != null ? "1" : "0",
                        "hxtype", findFollow(x.id, me.id) != null ? "1" : "0", "type", mine != null ? mine.push : "0");
            }).collect(Collectors.toList());
        });
        on("/user/follow_tuijian", q -> members.stream()
                .filter(m -> m != q.self() && findFollow(q.me.id, m.id) == null)
                .sorted((a, b) -> fans(b.id) - fans(a.id))
                .map(m -> o("id", m.id, "nickname", m.nickname, "img", m.img, "isFollow", false)).collect(Collectors.toList()));
        on("/user/seach_user", q -> {
            Member me = q.self();
            String key = q.s("key");
            if (key.isEmpty()) return new ArrayList<>();
            return q.page(members.stream().filter(m -> m.id.equals(key) || m.bcode.equals(key) || m.nickname.contains(key))
                    .collect(Collectors.toList())).stream()
                    .map(m -> o("id", m.id, "img", m.img, "nickname", m.nickname, "identity", m.identity, "bcode", m.bcode,
                            "fv", m.fv, "sex", sexi(m), "ftype", ftype(me, m.id))).collect(Collectors.toList());
        });
        on("/user/seeding_list", q -> {
            Member me = q.self();
            List<Room> l = newest(rooms.stream().filter(r -> r.live), r -> r.start);
            if (!"3".equals(q.s("type"))) l.sort((a, b) -> b.viewers.size() - a.viewers.size());
            return q.page(l)
                    .stream().map(r -> room(r, me)).collect(Collectors.toList());
        });
        on("/user/seeding_info", q -> {
            Member me = q.self();
            Room r = q.room();
            return o("user", info(member(r.host), me), "avatar", r.avatar, "chatroomid", r.roomnum,
                    "ftype", me.id.equals(r.host) ? 1 : ftype(me, r.host), "member_id", r.host, "audience", r.viewers.size(),
                    "sunaudience", "" + r.seen.size(), "title", r.title, "jytype", me.jytype);
        });
        on("/user/seeding_entry", q -> {
            Member me = q.self();
            Room r = q.room();
            synchronized (r) {
                if ("1".equals(q.s("action"))) {
                    if (!r.host.equals(me.id) && r.live) { r.viewers.add(me.id); r.seen.add(me.id); }
                } else {
                    r.viewers.remove(me.id);
                    r.stay.merge(me.id, (long) q.i("ktime", 0), Long::sum);
                }
            }
            return "";
        });
        on("/user/seeding_user", q -> {
            q.self();
            Room r = q.room();
            List<Member> l;
            synchronized (r) { l = r.viewers.stream().map(ApiServer.this::member).collect(Collectors.toList()); }
            l.sort((a, b) -> Integer.parseInt(b.fv) - Integer.parseInt(a.fv));
            return q.page(l).stream().map(m -> o("id", m.id, "identity", m.identity, "nickname", m.nickname,
                    "img", m.img, "fv", m.fv)).collect(Collectors.toList());
        });
        on("/user/seeding_pay", q -> {
            Member me = q.self();
            Room r = q.room();
            Gift g = gift(q.s("shopid"));
            int num = q.i("num", 0);
            if (g == null || num <= 0) throw new Fail(0, "礼物不存在");
            synchronized (this) {
                int cost = g.price * num;
                if (me.dou < cost) throw new Fail(2, "余额不足");
                me.dou -= cost;
                me.givenum += cost;
                Member h = member(r.host);
                h.sumcharm += cost;
                r.charm += cost;
                Record rec = new Record();
                rec.from = me.id;
                rec.to = h.id;
                rec.room = r.id;
                rec.gift = g.id;
                rec.num = num;
                rec.price = g.price;
                records.add(rec);
                // No app code sends the gift message, so the server does (as through the IM REST API): to the room's
                // group as the app admin, so every member, the giver too, gets it (msgType 5) with the host's new charm.
                TIMTextElem e = new TIMTextElem();
                e.setText(o("msgType", "5", "nickname", me.nickname, "member_id", me.id, "img", me.img, "fv", me.fv,
                        "giftname", g.title, "giftimg", g.img, "giftnnum", "" + num, "sumcharm", "" + h.sumcharm).toJSONString());
                TIMMessage m = new TIMMessage();
                m.addElement(e);
                TIMManager.sendGroupMessageAs("admin", "" + r.roomnum, m);
            }
            return "";
        });
        on("/user/share_con", q -> {
            q.self();
            Room r = q.room();
            Member h = member(r.host);
            String t = r.title.isEmpty() ? q.s("title") : r.title;
            return o("title", h.nickname + "的直播", "content", h.nickname + "正在直播：" + t, "url",
                    HOST + "/Standin/page/live" + r.id, "img", r.avatar.isEmpty() ? h.img : r.avatar,
                    "wbcontent", h.nickname + "正在直播：" + t + " " + HOST + "/Standin/page/live" + r.id);
        });
        on("/user/seeding_share", q -> {
            q.self();
            Room r = q.room();
            r.shares++;
            r.shareTypes.add(q.s("type"));
            member(r.host).shared++;
            return "";
        });
        on("/public/shop", q -> o("gift", gifts(""), "notice", o("title", noticeTitle, "type", noticeType,
                "href", noticeHref, "content", noticeContent, "gtime", "" + now())));
        on("/user/shopexclusive", q -> {
            q.self();
            Member h = q.who("member_id");
            return o("gift", gifts(h.id), "activity", o("img", h.actImg, "href", h.actHref, "title", h.actTitle));
        });
        on("/user/ranking_list", q -> {
            Member me = q.self();
            if (q.s("type").isEmpty()) {
                List<JSONObject> l = contributors(q.who("tomember_id").id);
                for (JSONObject j : l) j.put("ftype", "" + ftype(me, j.getString("id")));
                return l;
            }
            int t = q.i("type", 1);
            return members.stream().map(m -> new Object[]{m, t == 1 ? m.givenum : t == 2 ? m.sumcharm : t == 3 ? fans(m.id) : m.shared})
                    .filter(a -> (int) a[1] > 0).sorted((a, b) -> (int) b[1] - (int) a[1]).map(a -> {
                        Member m = (Member) a[0];
                        return o("id", m.id, "img", m.img, "nickname", m.nickname, "ftype", "" + ftype(me, m.id),
                                "fv", m.fv, "sex", "" + sexi(m), "num", "" + a[1], "identity", m.identity);
                    }).collect(Collectors.toList());
        });
        on("/user/liwu_list", q -> {
            Member m = q.who("tomember_id");
            boolean sent = "1".equals(q.s("type"));
            long since = now() - 30 * 86400L;
            List<Record> l = newest(records.stream().filter(r -> (sent ? r.from : r.to).equals(m.id) && r.time >= since), r -> r.time);
            return o("member", o("sumcharm", "" + m.sumcharm, "givenum", "" + m.givenum), "list", q.page(l).stream().map(r -> {
                Member x = member(sent ? r.to : r.from);
                Gift g = gift(r.gift);
                return o("img", x.img, "nickname", x.nickname, "sex", "" + sexi(x), "num", "" + r.num, "fv", x.fv,
                        "identity", x.identity, "member_id", x.id, "price", "" + r.price, "lwtitle", g.title,
                        "cvalue", "" + r.num, "addtime", String.format("%tF %<tR", r.time * 1000));
            }).collect(Collectors.toList()));
        });
        on("/user/member_sys", q -> {
            Member me = q.self();
            List<Msg> l = newest(messages.stream().filter(m -> m.member.isEmpty() || m.member.equals(me.id)), m -> m.time);
            Msg b = l.stream().filter(m -> "0".equals(m.type)).findFirst().orElse(null);
            return o("list", q.page(l).stream().map(m -> o("id", m.id, "type", m.type, "nickname", m.nickname,
                    "content", m.content, "gtime", "" + m.time, "addtime", "" + m.time, "title", m.title))
                    .collect(Collectors.toList()), "biqu", b == null ? o("id", "", "content", "", "title", "", "gtime", "")
                    : o("id", b.id, "content", b.content, "title", b.title, "gtime", "" + b.time));
        });
        on("/payment/chong_list", q -> o("surplusdou", "" + q.self().dou, "list", packages.stream().map(k ->
                o("id", k.id, "dou", "" + k.dou, "song", "" + k.song, "content", k.content, "price", k.price))
                .collect(Collectors.toList())));
        on("/payment/dou_order", q -> {
            Member me = q.self();
            Pkg k = packages.stream().filter(x -> x.id.equals(q.s("shopid"))).findFirst().orElse(null);
            if (k == null) throw new Fail(0, "充值套餐不存在");
            Order o = new Order();
            synchronized (this) { o.oid = "" + (++seq); }
            o.orderno = "BQ" + o.time + o.oid;
            o.member = me.id;
            o.shopid = k.id;
            o.price = k.price;
            o.dou = k.dou;
            o.song = k.song;
            orders.add(o);
            return o("oid", o.oid, "orderno", o.orderno, "money", o.price);
        });
        on("/payment/orderpay", q -> {
            Member me = q.self();
            Order o = orders.stream().filter(x -> x.oid.equals(q.s("oid")) && x.member.equals(me.id)).findFirst().orElse(null);
            if (o == null || o.status != 1) throw new Fail(0, "订单不存在");
            o.paytype = q.s("type");
            String nonce = Integer.toHexString(o.orderno.hashCode()), ts = "" + now();
            // Each sign here is the HmacSHA256 of the order number alone, not the signature over
            // the order's fields that Alipay or WeChat Pay checks, so the real pay SDKs would
            // refuse these orders.
            if ("1".equals(q.s("type")))
                return o("RSA", "out_trade_no=\"" + o.orderno + "\"&subject=\"" + o.dou + "豆\"&total_fee=\"" + o.price
                        + "\"&sign=\"" + sig(o.orderno) + "\"");
            if ("2".equals(q.s("type")))
                return o("RSA", o("appid", "YOUR_WX_APP_ID", "noncestr", nonce, "partnerid", "standin", "prepayid",
                        o.orderno, "sign", sig(o.orderno), "timestamp", ts));
            return o("RSA", o("appid", "YOUR_WX_APP_ID", "timestamp", ts, "package1", "Sign=WXPay", "partnerid",
                    "standin", "prepayid", o.orderno, "noncestr", nonce, "sign", sig(o.orderno)));
        });
        on("/user/member_rechargerecord", q -> {
            Member me = q.self();
            return q.page(newest(orders.stream().filter(o -> o.member.equals(me.id)), o -> o.time)).stream().map(o -> o("addtime", "" + o.time, "dou", "" + o.dou,
                    "orderno", o.orderno, "price", o.price, "song", "" + o.song, "status", "" + o.status))
                    .collect(Collectors.toList());
        });
        on("/standin/stream_start", q -> {
            Member h = member(q.s("member_id"));
            if (h == null) throw new Fail(0, "用户不存在");
            Room r = startRoom(h.id, q.s("title"), q.i("roomnum", 0));
            if (!q.s("cover").isEmpty()) r.avatar = q.s("cover");
            return o("seeding_id", r.id, "roomnum", r.roomnum, "chatroomid", "" + r.roomnum);
        });
        on("/standin/stream_end", q -> {
            endRoom(q.s("member_id"));
            return "";
        });
    }

    static <T> List<T> newest(java.util.stream.Stream<T> s, java.util.function.ToLongFunction<T> time) {
        List<T> l = s.collect(Collectors.toList());
        Collections.reverse(l);
        l.sort(Comparator.comparingLong(time).reversed());
        return l;
    }

    List<JSONObject> gifts(String host) {
        return gifts.stream().filter(g -> g.host.equals(host)).map(g -> o("id", g.id, "sort", g.sort, "img", g.img,
                "cvalue", "" + g.cvalue, "price", "" + g.price, "title", g.title)).collect(Collectors.toList());
    }

    // ---------- transport ----------
    public static ApiServer start() {
        try {
            ApiServer s = new ApiServer();
            s.pool = java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-api");
                t.setDaemon(true);
                return t;
            });
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::handle);
            s.http.setExecutor(s.pool);
            s.http.start();
            s.port = s.http.getAddress().getPort();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYS)) { keys.load(in, PASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASS.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            s.tls = tls.getSocketFactory();
            s.proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            s.connectPort = s.proxy.getLocalPort();
            s.pool.execute(s::accept);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + s.port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", "" + s.connectPort);
            // The JVM's default trust (okhttp's and HttpsURLConnection's) is the stand-in's certificate.
            System.setProperty("javax.net.ssl.trustStore", new File(KEYS).getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
        try { proxy.close(); } catch (IOException ignored) { }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    void accept() {
        try {
            while (true) {
                Socket c = proxy.accept();
                pool.execute(() -> tunnel(c));
            }
        } catch (IOException closed) { }
    }

    // A proxy CONNECT: read its head and answer it; the tunnel is then the TLS endpoint for api.liveapp.example, and
    // the requests it carries go on to the server.
    void tunnel(Socket c) {
        try (Socket c1 = c; Socket b = new Socket("127.0.0.1", port)) {
            c.setTcpNoDelay(true);
            b.setTcpNoDelay(true);
            InputStream in = c.getInputStream();
            int k = 0;
            while (k < 4) {
                int ch = in.read();
                if (ch < 0) return;
                k = ch == "\r\n\r\n".charAt(k) ? k + 1 : ch == '\r' ? 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket t = (SSLSocket) tls.createSocket(c, "127.0.0.1", c.getPort(), true);
            t.setUseClientMode(false);
            t.startHandshake();
            // Acknowledge the client's Finished at once: its request, held back until then (Nagle), would else wait
            // for the delayed ack (40 ms), which a plain connection never did.
            if (c.supportedOptions().contains(ExtendedSocketOptions.TCP_QUICKACK)) c.setOption(ExtendedSocketOptions.TCP_QUICKACK, true);
            pool.execute(() -> {
                try { b.getInputStream().transferTo(t.getOutputStream()); } catch (IOException ignored) { }
                try { t.close(); } catch (IOException ignored) { }
            });
            t.getInputStream().transferTo(b.getOutputStream());
        } catch (IOException ignored) { }
    }

    void handle(HttpExchange ex) {
        try {
            CountDownLatch wait = hold;
            if (wait != null) wait.await();
            String path = ex.getRequestURI().getPath(), low = path.toLowerCase();
            if (low.startsWith("/api/")) low = low.substring(4);
            if (ex.getRequestMethod().equals("GET")) { get(ex, low); return; }
            Req q = new Req();
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(q, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            else form(q.p, new String(body, StandardCharsets.UTF_8));
            if (!q.s("token").isEmpty()) for (Member m : members) if (q.s("token").equals(m.token)) q.me = m;
            Function<Req, Object> h = routes.get(low);
            JSONObject env;
            if (h == null) env = o("code", 0, "msg", "接口不存在", "data", "");
            else if (q.me == null && !OPEN.contains(low)) env = o("code", 0, "msg", "登录已失效，请重新登录", "data", "");
            else try {
                Object d = h.apply(q);
                env = o("code", 1, "msg", "成功", "data", d == null ? "" : d);
            } catch (Fail f) {
                env = o("code", f.code, "msg", f.getMessage(), "data", "");
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    void get(HttpExchange ex, String low) throws Exception {
        byte[] f = files.get("/api" + low);
        if (f != null && downloadCut > 0 && low.endsWith(".apk")) {
            ex.sendResponseHeaders(200, f.length);
            ex.getResponseBody().write(f, 0, downloadCut);
            ex.getResponseBody().flush();
            ex.close();
            return;
        }
        if (f != null) { send(ex, 200, low.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", f); return; }
        String[] s = low.split("/");
        if (low.startsWith("/public/pic/")) send(ex, 200, "image/png", png(Integer.parseInt(s[3].replace(".png", ""), 16), 64, 64));
        else if (low.startsWith("/public/level")) {
            int fv = Integer.parseInt(s[4].replaceAll("\\D", "0"));
            send(ex, 200, "image/png", png(java.awt.Color.HSBtoRGB((fv % 12) / 12f, 0.7f, 0.9f), s[2].equals("leveltop") ? 16 : 36, 16));
        } else if (low.startsWith("/standin/page/") || low.startsWith("/appembed/")) {
            Map<String, String> p = new HashMap<>();
            form(p, String.valueOf(ex.getRequestURI().getRawQuery()));
            Member m = member(String.valueOf(p.get("mid")));
            String t = m != null ? m.nickname + " 等级 " + m.fv : s[s.length - 1];
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h2>" + t + "</h2></body></html>").getBytes(StandardCharsets.UTF_8));
        } else send(ex, 404, "text/plain", new byte[0]);
    }

    static byte[] png(int rgb, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static void form(Map<String, String> p, String s) throws Exception {
        for (String kv : s.split("&")) {
            if (kv.isEmpty() || kv.equals("null")) continue;
            int e = kv.indexOf('=');
            p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    static void multipart(Req q, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            String v = part.substring(he + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            byte[] b = v.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) q.files.put(n.group(1), b);
            else q.p.put(n.group(1), new String(b, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start();
        System.out.println("standin ApiServer on 127.0.0.1:" + s.port);
        Thread.currentThread().join();
    }
}
