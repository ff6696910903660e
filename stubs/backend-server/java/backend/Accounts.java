// Stand-in for the vendor's backend server (not served), written from the app's calls: accounts,
// activation, sign-in (password, one-time code, Google stand-in), tokens, organisations, terms,
// the mails the server would send (kept in an outbox) and the user's notifications.
package backend;

import static backend.Server.Call;
import static backend.Server.Fail;
import static backend.Server.arr;
import static backend.Server.bool;
import static backend.Server.needStr;
import static backend.Server.o;
import static backend.Server.route;
import static backend.Server.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {
    static final long DAY = 24L * 3600 * 1000;
    static final long TOKEN_LIFE = 30 * DAY;
    static final long CODE_LIFE = 10 * 60 * 1000;
    static final long SHARED_ORG = 1;
    /** The terms-of-use version the server currently asks users to agree to. */
    static final int TERMS_VERSION = 1;
    /** Where the app's deep links point (MainActivity.handleAppUrl). */
    static final String LINK_HOST = "https://app.planner.example/";

    static final class Account {
        int id;
        String email, firstName, lastName, salt, hash, googleId, locale = "en";
        boolean active, agreedTos, newUser = true;
        Integer versionTos;
        int syncFlags, memberships;
        List<String> drones = new ArrayList<>();
    }

    static final class Org {
        long id;
        String name;
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        String status;
        String role;
    }

    static final class Session {
        String token;
        int userId;
        long orgId;
        long expires;
        /** The account's memberships count when the token was made: a token carries them, as a signed token's claims. */
        int memberships;
        Account account() { return byId.get(userId); }
    }

    static final class Code {
        String code;
        long expires;
        int attempts;
    }

    static final Map<Integer, Account> byId = new LinkedHashMap<>();
    static final Map<String, Account> byEmail = new HashMap<>();
    static final Map<Long, Org> orgs = new LinkedHashMap<>();
    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, Integer> activations = new HashMap<>();
    static final Map<String, Integer> resets = new HashMap<>();
    static final Map<String, Code> codes = new HashMap<>();
    static final Map<String, String> emailSignIns = new HashMap<>();
    static final List<JsonObject> outbox = new ArrayList<>();
    static final Map<Integer, List<JsonObject>> notifications = new HashMap<>();
    private static long notificationIds = 1;

    static void register() {
        Org shared = new Org();
        shared.id = SHARED_ORG;
        shared.name = "Shared team";
        orgs.put(shared.id, shared);

        route("POST auth/create", Accounts::create);
        route("GET auth/activate", Accounts::activate);
        route("POST auth", Accounts::signIn);
        route("POST auth/google", Accounts::google);
        route("POST auth/code", Accounts::requestCode);
        route("POST auth/login-with-code", Accounts::loginWithCode);
        route("POST auth/email-sign-in", Accounts::emailSignIn);
        route("POST auth/poll-email-sign-in", Accounts::pollEmailSignIn);
        route("POST auth/forgot", Accounts::forgot);
        route("POST auth/change-password", Accounts::changePassword);
        route("GET auth/prolong", Accounts::prolong);
        route("POST auth/terms", Accounts::terms);
        route("POST org/user", c -> membership(c, true));
        route("DELETE org/user", c -> membership(c, false));
        route("GET msg", Accounts::messages);
        route("POST mobile/sync/onboarding", Accounts::onboarding);
        route("GET mobile/sync/flags", c -> c.ok(o("syncFlags", c.session().account().syncFlags)));
        route("POST mobile/drones", Accounts::drones);
        route("GET outbox", c -> {
            String to = c.q("email");
            c.ok(arr(outbox.stream().filter(m -> to == null || to.equalsIgnoreCase(str(m, "to"))).toList()));
        });
    }

    // ---- tokens ----

    static Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expires < System.currentTimeMillis() || s.account() == null) {
            throw new Fail(401, "Unknown or expired token");
        }
        return s;
    }

    /** The user's live token for an organisation, made when there is none. */
    static Session tokenFor(Account a, long orgId, boolean fresh) {
        long now = System.currentTimeMillis();
        if (!fresh) {
            for (Session s : sessions.values()) {
                if (s.userId == a.id && s.orgId == orgId && s.expires > now) return s;
            }
        }
        Session s = new Session();
        s.token = Server.token();
        s.userId = a.id;
        s.orgId = orgId;
        s.expires = now + TOKEN_LIFE;
        s.memberships = a.memberships;
        sessions.put(s.token, s);
        return s;
    }

    static Org org(long id) {
        Org org = orgs.get(id);
        if (org == null) throw new Fail(404, "No such organization");
        return org;
    }

    static Org personalOrg(Account a) { return orgs.get(1000L + a.id); }

    /** All users who may see what a member of this organisation shares. */
    static boolean approved(Org org, int userId) {
        Member m = org == null ? null : org.members.get(userId);
        return m != null && "APPROVED".equals(m.status);
    }

    // ---- accounts ----

    private static void create(Call c) throws Exception {
        JsonObject b = c.obj();
        String email = needStr(b, "email").toLowerCase();
        String password = needStr(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Invalid e-mail address");
        if (password.length() < 6) throw new Fail(400, "The password must have at least 6 characters");
        if (byEmail.containsKey(email)) throw new Fail(409, "An account with this e-mail already exists");
        Account a = newAccount(email, str(b, "firstName"), str(b, "lastName"));
        setPassword(a, password);
        a.agreedTos = bool(b, "agreedTos");
        if (a.agreedTos) a.versionTos = TERMS_VERSION;
        mailActivation(a);
        c.ok();
    }

    static Account newAccount(String email, String first, String last) {
        Account a = new Account();
        a.id = byId.size() + 1;
        a.email = email;
        a.firstName = first;
        a.lastName = last;
        byId.put(a.id, a);
        byEmail.put(email, a);
        Org own = new Org();
        own.id = 1000L + a.id;
        own.name = first != null && last != null ? first + " " + last : email;
        member(own, a, "APPROVED", "Owner");
        orgs.put(own.id, own);
        member(orgs.get(SHARED_ORG), a, "INVITED", "Writer");
        notify(a, "Welcome", "Your account " + email + " was created.", null);
        notify(a, "Team invitation", "You are invited to join " + orgs.get(SHARED_ORG).name + ".", "Teams");
        return a;
    }

    private static void member(Org org, Account a, String status, String role) {
        Member m = new Member();
        m.status = status;
        m.role = role;
        org.members.put(a.id, m);
    }

    private static void mailActivation(Account a) {
        String t = Server.token();
        activations.put(t, a.id);
        String link = LINK_HOST + "auth/login?token=" + t;
        mail(a.email, "Activate your account", "Open " + link + " to activate your account.", link, null);
    }

    private static void activate(Call c) throws Exception {
        Integer id = activations.remove(c.need("token"));
        if (id == null) throw new Fail(404, "Unknown or used activation link");
        Account a = byId.get(id);
        a.active = true;
        c.ok(signInResponse(a, a.id + 1000L));
    }

    private static void signIn(Call c) throws Exception {
        JsonObject b = c.obj();
        Account a = byEmail.get(needStr(b, "email").toLowerCase());
        if (a == null || a.hash == null || !a.hash.equals(hash(a.salt, str(b, "password")))) {
            throw new Fail(401, "Wrong e-mail or password");
        }
        if (!a.active) throw new Fail(403, "The account is not activated yet; open the link in the activation e-mail");
        c.ok(signInResponse(a, a.id + 1000L));
    }

    /**
     * Sign-in service stand-in: the account named in the request (the e-mail in the ID token's
     * payload, or an e-mail given as the token or user id) is signed in, and made when new.
     */
    private static void google(Call c) throws Exception {
        JsonObject b = c.obj();
        String idToken = needStr(b, "googleToken");
        String userId = needStr(b, "googleUserId");
        String email = null, first = null, last = null;
        String[] jwt = idToken.split("\\.");
        if (jwt.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                email = str(claims, "email");
                first = str(claims, "given_name");
                last = str(claims, "family_name");
            } catch (RuntimeException ignored) {
                // not a readable ID token: fall back to the plain forms below
            }
        }
        if (email == null) email = idToken.contains("@") ? idToken : userId.contains("@") ? userId : null;
        Account a = null;
        for (Account x : byId.values()) if (userId.equals(x.googleId)) a = x;
        if (a == null && email != null) a = byEmail.get(email.toLowerCase());
        if (a == null) {
            if (email == null) throw new Fail(401, "The sign-in token names no account");
            a = newAccount(email.toLowerCase(), first, last);
        }
        a.googleId = userId;
        a.active = true;
        c.ok(signInResponse(a, a.id + 1000L));
    }

    private static void requestCode(Call c) throws Exception {
        JsonObject b = c.obj();
        String email = needStr(b, "email").toLowerCase();
        Account a = byEmail.get(email);
        if (a == null) throw new Fail(404, "No account with this e-mail");
        Code old = codes.get(email);
        if (old != null && old.expires > System.currentTimeMillis()) {
            throw new Fail(429, "You have already received a login code. It stays valid for 10 minutes.");
        }
        Code code = new Code();
        code.code = String.format("%06d", Server.RANDOM.nextInt(1_000_000));
        code.expires = System.currentTimeMillis() + CODE_LIFE;
        codes.put(email, code);
        mail(email, "Your login code", "Your login code for " + str(b, "device") + " is " + code.code + ".", null, code.code);
        c.ok();
    }

    private static void loginWithCode(Call c) throws Exception {
        JsonObject b = c.obj();
        String email = needStr(b, "email").toLowerCase();
        Code code = codes.get(email);
        if (code == null || code.expires < System.currentTimeMillis()) throw new Fail(400, "The login code is wrong or expired");
        if (!code.code.equals(needStr(b, "code"))) {
            if (++code.attempts >= 5) codes.remove(email);
            throw new Fail(400, "The login code is wrong or expired");
        }
        codes.remove(email);
        Account a = byEmail.get(email);
        a.active = true;
        c.ok(signInResponse(a, a.id + 1000L));
    }

    /** E-mail link sign-in: mails the web app's sign-in link and answers with the token the app polls. */
    private static void emailSignIn(Call c) throws Exception {
        JsonObject b = c.obj();
        String email = needStr(b, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Invalid e-mail address");
        String poll = Server.token();
        emailSignIns.put(poll, email);
        String link = LINK_HOST + "auth/email-sign-in?token=" + poll;
        mail(email, "Sign in", "Open " + link + " to sign in on " + str(b, "device") + ".", link, null);
        c.ok(o("token", poll));
    }

    /**
     * Stands in for the web app's validation too: the first poll of a token confirms its e-mail and
     * signs in that account (made when new); the token is then used up.
     */
    private static void pollEmailSignIn(Call c) throws Exception {
        String email = emailSignIns.remove(needStr(c.obj(), "token"));
        if (email == null) throw new Fail(404, "Unknown or used sign-in token");
        Account a = byEmail.get(email);
        if (a == null) a = newAccount(email, null, null);
        a.active = true;
        c.ok(signInResponse(a, a.id + 1000L));
    }

    /** An account not yet active gets its activation link again; an active one a reset link. */
    private static void forgot(Call c) throws Exception {
        Account a = byEmail.get(needStr(c.obj(), "email").toLowerCase());
        if (a == null) throw new Fail(404, "No account with this e-mail");
        if (!a.active) {
            mailActivation(a);
        } else {
            String t = Server.token();
            resets.put(t, a.id);
            String link = LINK_HOST + "auth/change-password?token=" + t;
            mail(a.email, "Reset your password", "Open " + link + " to choose a new password.", link, null);
        }
        c.ok();
    }

    /** Takes a reset token from the mailed link or a session token; answers with signed-in details. */
    private static void changePassword(Call c) throws Exception {
        String token = c.need("token");
        String password = needStr(c.obj(), "newPassword");
        if (password.length() < 6) throw new Fail(400, "The password must have at least 6 characters");
        Integer resetFor = resets.remove(token);
        Session s = resetFor != null ? tokenFor(byId.get(resetFor), resetFor + 1000L, true) : session(token);
        Account a = s.account();
        setPassword(a, password);
        a.active = true;
        c.ok(userDetails(s));
    }

    private static void prolong(Call c) throws Exception {
        Session s = c.session();
        if (orgs.get(s.orgId) == null || !approved(orgs.get(s.orgId), s.userId)) {
            sessions.remove(s.token);
            throw new Fail(401, "The token's organization is no longer available");
        }
        s.expires = System.currentTimeMillis() + TOKEN_LIFE;
        // after the user's teams changed, the token that told of them is replaced
        if (s.memberships != s.account().memberships) s = tokenFor(s.account(), s.orgId, true);
        c.ok(o("userDetails", userDetails(s), "userPreferences", Store.userPreferences(s)));
    }

    private static void terms(Call c) throws Exception {
        Account a = c.session().account();
        JsonObject b = c.obj();
        a.agreedTos = bool(b, "isAgree");
        a.versionTos = a.agreedTos ? (int) Server.num(b, "versionTos", TERMS_VERSION) : null;
        c.ok();
    }

    private static void onboarding(Call c) throws Exception {
        Account a = c.session().account();
        JsonObject b = c.obj();
        a.syncFlags = (int) Server.num(b, "syncFlags", 0);
        if (bool(b, "termsAgreed") && !a.agreedTos) {
            a.agreedTos = true;
            a.versionTos = TERMS_VERSION;
        }
        a.newUser = false;
        c.ok();
    }

    private static void drones(Call c) throws Exception {
        Account a = c.session().account();
        String drones = c.form().get("drones");
        if (drones == null) throw new Fail(400, "Missing field drones");
        a.drones.add(drones);
        c.ok();
    }

    /** Accepts an invitation (POST) or leaves a team (DELETE); owners cannot leave their own. */
    private static void membership(Call c, boolean accept) throws Exception {
        Session s = c.session();
        Org org = org((long) Server.num(c.obj(), "organizationId", -1));
        Member m = org.members.get(s.userId);
        if (m == null) throw new Fail(404, "You are not a member of this organization");
        if (accept) {
            if (!"INVITED".equals(m.status)) throw new Fail(409, "The invitation was already answered");
            m.status = "APPROVED";
        } else {
            if ("Owner".equals(m.role)) throw new Fail(403, "The owner cannot leave the organization");
            org.members.remove(s.userId);
            sessions.values().removeIf(x -> x.userId == s.userId && x.orgId == org.id);
        }
        s.account().memberships++;
        c.ok();
    }

    // ---- responses ----

    static JsonObject signInResponse(Account a, long orgId) {
        Session s = tokenFor(a, orgId, true);
        JsonObject r = o("userDetails", userDetails(s), "userPreferences", Store.userPreferences(s));
        a.newUser = false;
        return r;
    }

    static JsonObject userDetails(Session s) {
        Account a = s.account();
        JsonArray teams = new JsonArray();
        List<String> roles = new ArrayList<>();
        for (Org org : orgs.values()) {
            Member m = org.members.get(a.id);
            if (m == null) continue;
            boolean ok = "APPROVED".equals(m.status);
            if (org.id == s.orgId) roles.add(m.role);
            teams.add(o("status", m.status, "organizationId", org.id,
                    "authToken", ok ? (org.id == s.orgId ? s.token : tokenFor(a, org.id, false).token) : null,
                    "companyName", org.name, "userRoles", List.of(m.role)));
        }
        return o("userId", a.id, "authToken", s.token, "firstName", a.firstName, "lastName", a.lastName,
                "email", a.email, "locale", a.locale, "currentOrganizationId", s.orgId, "pictureUrl", null,
                "newUser", a.newUser, "agreedTos", a.agreedTos, "versionTos", a.versionTos,
                "syncFlags", a.syncFlags, "userRoles", roles, "organizations", teams,
                "appProfiles", Geo.appProfiles(s));
    }

    private static void messages(Call c) throws Exception {
        Session s = c.session();
        List<JsonObject> rows = new ArrayList<>(notifications.getOrDefault(s.userId, List.of()));
        java.util.Collections.reverse(rows);
        c.ok(Server.page(rows, 1, Math.max(20, rows.size())));
        rows.forEach(n -> n.addProperty("read", true));
    }

    static void notify(Account a, String title, String text, String linkLabel) {
        notifications.computeIfAbsent(a.id, k -> new ArrayList<>()).add(o("id", notificationIds++, "userId", a.id,
                "groups", "account", "title", title, "description", text, "linkLabel", linkLabel,
                "link", null, "locale", a.locale, "creationDate", System.currentTimeMillis(), "read", false));
    }

    /** The server sends no real mail: each message goes to the outbox (GET /outbox?email=) and the log. */
    static void mail(String to, String subject, String text, String link, String code) {
        outbox.add(o("to", to, "subject", subject, "text", text, "link", link, "code", code,
                "time", System.currentTimeMillis()));
        System.out.println("MAIL to " + to + ": " + subject + " - " + text);
    }

    private static void setPassword(Account a, String password) {
        a.salt = Server.token();
        a.hash = hash(a.salt, password);
    }

    private static String hash(String salt, String password) {
        return Server.digest("SHA-256", (salt + ":" + password).getBytes(StandardCharsets.UTF_8));
    }
}
