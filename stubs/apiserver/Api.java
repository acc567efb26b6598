/*
 * Part of the stand-in for the app's API server (see ApiServer): the endpoints. Each answer is
 * computed from the seed data (Seed) and from what clients sent earlier, which stays in memory.
 * JSON keys are the field names of the app's beans (a bean field is named as its getter after
 * "get", first letter lower-cased); numbers the app reads as String are sent as strings.
 */
package apiserver;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

class Api {

    static final String EXPIRED = "登录已过期，请重新登录";
    static final String BAD_SIGN = "签名错误";
    static final String NO_COMPANY = "您还没有加入企业";

    /** The envelope of one answer. */
    static class Reply {
        final String status;
        final String info;
        final Object data;

        Reply(String status, String info, Object data) {
            this.status = status;
            this.info = info;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply("1", "请求成功", data);
        }

        static Reply ok(Object data, String info) {
            return new Reply("1", info, data);
        }

        static Reply refuse(String info) {
            return new Reply("0", info, "");
        }

        static Reply expired() {
            return new Reply("-99", EXPIRED, "");
        }
    }

    /**
     * Who may call an endpoint. LOGIN: anyone. PUBLIC: guests too, the token is not checked.
     * OPTIONAL: guests too, but a request carrying userid must carry that user's token. USER: a
     * logged-in user with a current token. SIGNED: a user identified by userid and a valid sign
     * (its caller sends no token).
     */
    enum Auth { LOGIN, PUBLIC, OPTIONAL, USER, SIGNED }

    interface Handler {
        Reply handle(Req req);
    }

    static class Req {
        final Map<String, String> params;
        final Seed.User user;

        Req(Map<String, String> params, Seed.User user) {
            this.params = params;
            this.user = user;
        }

        /** The param, or "" when absent. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !get(key).isEmpty();
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static class Endpoint {
        final Auth auth;
        final Handler handler;

        Endpoint(Auth auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Seed seed;
    private final String host;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** uid -> the token issued at that user's latest login. */
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(Seed seed, String host) {
        this.seed = seed;
        this.host = host;
        register();
    }

    /** Runs one request; null when the path is not an endpoint. */
    synchronized Reply call(String path, Map<String, String> params) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return null;
        }
        Req probe = new Req(params, null);
        String userid = probe.get("userid");
        Seed.User user = null;
        switch (endpoint.auth) {
            case LOGIN:
            case PUBLIC:
                user = userid.isEmpty() ? null : findUser(userid);
                break;
            case OPTIONAL:
                if (!userid.isEmpty()) {
                    user = checkToken(userid, probe.get("qmct_token"));
                    if (user == null) {
                        return Reply.expired();
                    }
                }
                break;
            case USER:
                user = checkToken(userid, probe.get("qmct_token"));
                if (user == null) {
                    return Reply.expired();
                }
                break;
            case SIGNED:
                if (!probe.has("sign")) {
                    return Reply.refuse(BAD_SIGN);
                }
                user = findUser(userid);
                if (user == null || !tokens.containsKey(user.uid)) {
                    return Reply.expired();
                }
                break;
        }
        if (params.containsKey("sign")) {
            String expected = md5(userid + probe.get("timestamp") + probe.get("str"));
            if (!expected.equalsIgnoreCase(probe.get("sign"))) {
                return Reply.refuse(BAD_SIGN);
            }
        }
        return endpoint.handler.handle(new Req(params, user));
    }

    private Seed.User checkToken(String userid, String token) {
        if (userid.isEmpty() || token.isEmpty()) {
            return null;
        }
        String current = tokens.get(userid);
        if (current == null || !current.equals(token)) {
            return null;
        }
        return findUser(userid);
    }

    private void on(String path, Auth auth, Handler handler) {
        endpoints.put(path, new Endpoint(auth, handler));
    }

    private void register() {
        on("user/login", Auth.LOGIN, new Handler() {
            public Reply handle(Req req) {
                return login(req);
            }
        });
        on("user/userInfo", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return Reply.ok(userInfo(req.user));
            }
        });
        on("user/delRegistrationId", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                req.user.registration_id = "";
                return Reply.ok("", "推送注册ID已清除");
            }
        });
        on("user/editUserInfo", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return editUserInfo(req);
            }
        });
        on("user/postChangePhoneForm", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return changePhone(req);
            }
        });
        on("getUserCompany", Auth.SIGNED, new Handler() {
            public Reply handle(Req req) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("company_id", companyIdOf(req.user));
                return Reply.ok(data);
            }
        });
        on("company/companyIndex", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return companyIndex(req);
            }
        });
        on("class/hasNewClass", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return hasNewClass(req);
            }
        });
        on("organ/getOrganizationList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return organizationList(req);
            }
        });
        on("myClass", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return myClass(req);
            }
        });
        on("class/classDetail", Auth.OPTIONAL, new Handler() {
            public Reply handle(Req req) {
                return classDetail(req);
            }
        });
        on("class/getClassCategoryList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                Seed.Company company = companyOf(req.user);
                if (company == null) {
                    return Reply.refuse(NO_COMPANY);
                }
                // the list ends with the "all categories" entry, id "-1" as myClass reads it
                List<Object> list = categoryList(company);
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("class_category_id", "-1");
                all.put("category_name", "全部");
                all.put("category_image", "");
                list.add(all);
                return Reply.ok(list);
            }
        });
        on("pub/getLobbyIndex", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return lobbyIndex();
            }
        });
        on("pub/getLobbyRecommendCourse", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return Reply.ok(courseModels(limit(recommendedCourses(), req.getInt("limit", 0))));
            }
        });
        on("pub/getLobbyHotCourse", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return Reply.ok(courseModels(limit(hotCourses(req.get("teacher_id")), req.getInt("limit", 0))));
            }
        });
        on("pub/getLobbyCoursePoolList", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return coursePool(req);
            }
        });
        on("pub/getAbleLobbyClassCategoryList", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return lobbyCategories(req);
            }
        });
        on("pub/getLobbyRecommendTeacher", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return recommendTeachers(req);
            }
        });
        on("exam/myExam", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return myExam(req);
            }
        });
        on("org/getJobList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return jobList(req);
            }
        });
        on("activity/activitySignList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return activitySignList(req);
            }
        });
        on("activity/activitySingIn", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return activitySignIn(req);
            }
        });
        on("user/myPointsDetail", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return pointsDetail(req);
            }
        });
        on("buy/getCartList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return Reply.ok(cartList(req.user));
            }
        });
        on("buy/delCart", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return deleteCart(req);
            }
        });
        on("alipay/orderList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return orderList(req);
            }
        });
        on("alipay/orderPay", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return orderPay(req);
            }
        });
        on("oss/upload", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return Reply.ok(host + "/img/upload_" + Math.abs(req.get("file").hashCode()) + ".png");
            }
        });
        on("alipay/againOrderPay", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return payAgain(req);
            }
        });
        on("alipay/cancelOrder", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return cancelOrder(req);
            }
        });
        on("live/getLiveList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return liveList(req);
            }
        });
        on("live/createLiveRoom", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return createLiveRoom(req);
            }
        });
        on("live/enterLiveRoom", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return enterLiveRoom(req);
            }
        });
        // the classroom's document server and the translation service, at the host's root
        on("/live/GetDocServer", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return docServer();
            }
        });
        on("/live/get_timestamp", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return serverTime();
            }
        });
        on("/live/LogUpload", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return logUpload(req);
            }
        });
        on("/openapi.do", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return translate(req);
            }
        });
        // the PK board and its likes, my study rank, the user's current activity
        on("company/pkList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return pkList(req);
            }
        });
        on("company/pkPrise", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return pkPrise(req);
            }
        });
        on("company/studyRank", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return studyRank(req);
            }
        });
        on("activity/currentActivity", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return currentActivity(req);
            }
        });
        // the web pages WebviewActivity opens by key, answered as plain HTML (see ApiServer)
        on("h5/help", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return helpPage();
            }
        });
        on("h5/news", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return newsPage(req);
            }
        });
        on("h5/exams", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return examsPage(req);
            }
        });
        on("h5/paper", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return paperPage(req);
            }
        });
        on("h5/wrong", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return wrongPage(req);
            }
        });
        // the classroom's courseware, on the document server (at the host's root) and the API
        on("/live/file_upload", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return fileUpload(req);
            }
        });
        on("/live/usergetfilestatus", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                return Reply.ok(DocServer.state(docs.byExId(req.get("FileID"))));
            }
        });
        on("/live/checkfileuploaded", Auth.PUBLIC, new Handler() {
            public Reply handle(Req req) {
                DocServer.Doc doc = docs.byHash(req.get("FileHash"));
                return Reply.ok(doc == null ? Collections.singletonMap("Result", false) : DocServer.uploadResult(doc));
            }
        });
        on("live/createFile", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return createFile(req);
            }
        });
        on("live/getFileList", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return Reply.ok(docs.savedOf(req.user.uid));
            }
        });
        on("live/saveFile", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return saveFile(req);
            }
        });
        on("live/bindFile", Auth.USER, new Handler() {
            public Reply handle(Req req) {
                return bindFile(req);
            }
        });
    }

    // ======================================================================================
    // user
    // ======================================================================================

    private Reply login(Req req) {
        String phone = req.get("phone");
        String password = req.get("password");
        Seed.User user = null;
        if (!phone.isEmpty()) {
            for (Seed.User u : seed.users) {
                if (phone.equals(u.phone)) {
                    user = u;
                    break;
                }
            }
        }
        if (user == null || user.password == null || !user.password.equals(password)) {
            return Reply.refuse("账号或密码错误");
        }
        String token = newToken();
        tokens.put(user.uid, token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", user.uid);
        data.put("qmct_token", token);
        data.put("ry_token", orEmpty(user.ry_token));
        data.put("phone", orEmpty(user.phone));
        data.put("company_id", companyIdOf(user));
        data.put("is_teacher", isTeacher(user));
        data.put("job_summary_id", orEmpty(user.job_summary_id));
        data.put("user_info", userInfo(user));
        return Reply.ok(data, "登录成功");
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** UserInfo. member_level is computed from the user's points (10 points a level). */
    private Map<String, Object> userInfo(Seed.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("company_id", companyIdOf(u));
        m.put("is_teacher", isTeacher(u));
        m.put("job_summary_id", orEmpty(u.job_summary_id));
        m.put("head_image", img(u.head_image));
        m.put("nickname", orEmpty(u.nickname));
        m.put("member_level", String.valueOf(totalPoints(u) / 10));
        m.put("signature", orEmpty(u.signature));
        m.put("birthday", orEmpty(u.birthday));
        m.put("member_name", orEmpty(u.member_name));
        m.put("tel", orEmpty(u.phone));
        m.put("sex", orEmpty(u.sex));
        m.put("marry", orEmpty(u.marry));
        m.put("work_number", orEmpty(u.work_number));
        Seed.Department dep = departmentOf(u);
        m.put("department_name", dep == null ? "" : orEmpty(dep.dep_name));
        Seed.Job job = jobOf(u);
        m.put("job_name", job == null ? "" : orEmpty(job.job_name));
        m.put("user_name", orEmpty(u.user_name));
        return m;
    }

    private static final List<String> EDITABLE = Arrays.asList(
            "birthday", "sex", "marry", "head_image", "nickname", "user_name", "member_name", "signature");

    private Reply editUserInfo(Req req) {
        boolean changed = false;
        for (String key : EDITABLE) {
            if (!req.params.containsKey(key)) {
                continue;
            }
            String value = req.get(key);
            Seed.User u = req.user;
            if ("birthday".equals(key)) {
                u.birthday = value;
            } else if ("sex".equals(key)) {
                u.sex = value;
            } else if ("marry".equals(key)) {
                u.marry = value;
            } else if ("head_image".equals(key)) {
                u.head_image = value;
            } else if ("nickname".equals(key)) {
                u.nickname = value;
            } else if ("user_name".equals(key)) {
                u.user_name = value;
            } else if ("member_name".equals(key)) {
                u.member_name = value;
            } else if ("signature".equals(key)) {
                u.signature = value;
            }
            changed = true;
        }
        if (!changed) {
            return Reply.refuse("没有要修改的内容");
        }
        return Reply.ok(userInfo(req.user), "修改成功");
    }

    /**
     * The phone-change form: work number and name must match the member's record and the old
     * phone the account's phone. The new phone replaces the old one at once, and the session ends
     * (the app sends the user to log in again).
     */
    private Reply changePhone(Req req) {
        Seed.User u = req.user;
        String workNum = req.get("work_num");
        String name = req.get("name");
        String oldPhone = req.get("old_phone");
        String newPhone = req.get("new_phone");
        if (!workNum.equals(orEmpty(u.work_number)) || !name.equals(orEmpty(u.member_name))) {
            return Reply.refuse("工号或姓名与登记信息不符");
        }
        if (!oldPhone.equals(orEmpty(u.phone))) {
            return Reply.refuse("原手机号不正确");
        }
        if (!newPhone.matches("1\\d{10}")) {
            return Reply.refuse("新手机号格式不正确");
        }
        if (newPhone.equals(oldPhone)) {
            return Reply.refuse("新手机号与原手机号相同");
        }
        for (Seed.User other : seed.users) {
            if (newPhone.equals(other.phone)) {
                return Reply.refuse("新手机号已被使用");
            }
        }
        u.phone = newPhone;
        tokens.remove(u.uid);
        return Reply.ok("", "手机号已修改，请使用新手机号登录");
    }

    // ======================================================================================
    // company
    // ======================================================================================

    private Reply companyIndex(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        String asked = req.get("company_id");
        if (!asked.isEmpty() && !asked.equals(company.enid)) {
            return Reply.refuse("您不是该企业的成员");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ename", orEmpty(company.ename));
        info.put("enid", company.enid);
        info.put("elogo", img(company.elogo));
        info.put("enotice", orEmpty(company.enotice));
        info.put("live_type", orEmpty(company.live_type));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enterpriseinfo", info);
        data.put("bannerList", banners(company.banners));
        data.put("categoryList", categoryList(company));
        data.put("member_rank", memberRank(company, req.user));
        return Reply.ok(data);
    }

    /** MemberRankModel, computed over the company's members. */
    private Map<String, Object> memberRank(Seed.Company company, Seed.User me) {
        List<Seed.User> members = membersOf(company.enid);
        int myTime = studyTime(me);
        int myRate = scoreRate(me);
        int maxTime = 0;
        int timeRank = 1;
        int rateRank = 1;
        for (Seed.User m : members) {
            int t = studyTime(m);
            maxTime = Math.max(maxTime, t);
            if (t > myTime) {
                timeRank++;
            }
            if (scoreRate(m) > myRate) {
                rateRank++;
            }
        }
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("study_time", String.valueOf(myTime));
        rank.put("study_time_max", String.valueOf(maxTime));
        rank.put("total_member", String.valueOf(members.size()));
        rank.put("study_time_rank", String.valueOf(timeRank));
        rank.put("score_rate_rank", String.valueOf(rateRank));
        rank.put("score_rate", String.valueOf(myRate));
        return rank;
    }

    /** Seconds studied over all the member's task courses. */
    private int studyTime(Seed.User u) {
        int total = 0;
        for (Seed.Study st : seed.studies) {
            if (u.uid.equals(st.uid)) {
                total += st.study_time;
            }
        }
        return total;
    }

    /** Average, over the papers the member sat, of the best score as a percentage (0 if none). */
    private int scoreRate(Seed.User u) {
        Map<String, Integer> best = new LinkedHashMap<>();
        for (Seed.ExamRecord r : seed.examRecords) {
            if (!u.uid.equals(r.uid)) {
                continue;
            }
            Seed.Paper p = paper(r.exam_paper_id);
            if (p == null || p.total_score <= 0) {
                continue;
            }
            int percent = r.score * 100 / p.total_score;
            Integer old = best.get(p.exam_paper_id);
            if (old == null || percent > old) {
                best.put(p.exam_paper_id, percent);
            }
        }
        if (best.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (int v : best.values()) {
            sum += v;
        }
        return Math.round((float) sum / best.size());
    }

    private Reply hasNewClass(Req req) {
        boolean hasNew = false;
        Seed.Company company = companyOf(req.user);
        if (company != null) {
            for (Seed.Study st : seed.studies) {
                Seed.Course c = course(st.class_id);
                if (req.user.uid.equals(st.uid) && c != null && company.enid.equals(c.company_id) && st.process == 0) {
                    hasNew = true;
                    break;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_new", hasNew ? "1" : "0");
        return Reply.ok(data);
    }

    private Reply organizationList(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        String asked = req.get("company_id");
        if (!asked.isEmpty() && !asked.equals(company.enid)) {
            return Reply.refuse("您不是该企业的成员");
        }
        List<Seed.User> members = membersOf(company.enid);
        List<Object> deps = new ArrayList<>();
        for (Seed.Department d : company.departments) {
            int people = 0;
            for (Seed.User m : members) {
                Seed.Department md = department(company, m.department_id);
                if (md != null && (md.did.equals(d.did) || isAncestor(company, d.did, md))) {
                    people++;
                }
            }
            Map<String, Object> dep = new LinkedHashMap<>();
            dep.put("all_parent_id", parentChain(company, d));
            dep.put("company_id", company.enid);
            dep.put("dep_name", orEmpty(d.dep_name));
            dep.put("did", d.did);
            dep.put("num", orEmpty(d.num));
            dep.put("people_num", String.valueOf(people));
            dep.put("pid", orEmpty(d.pid));
            deps.add(dep);
        }
        List<Object> list = new ArrayList<>();
        for (Seed.User m : members) {
            Seed.Department d = department(company, m.department_id);
            Seed.Job job = jobOf(m);
            Map<String, Object> mem = new LinkedHashMap<>();
            mem.put("all_parent_id", d == null ? "0" : parentChain(company, d) + "," + d.did);
            mem.put("company_id", company.enid);
            mem.put("department_id", orEmpty(m.department_id));
            mem.put("department_name", d == null ? "" : orEmpty(d.dep_name));
            mem.put("head_image", img(m.head_image));
            mem.put("job_id", orEmpty(m.job_id));
            mem.put("job_name", job == null ? "" : orEmpty(job.job_name));
            mem.put("member_name", orEmpty(m.member_name));
            mem.put("member_name_pinyin", orEmpty(m.member_name_pinyin));
            mem.put("ry_token", orEmpty(m.ry_token));
            mem.put("uid", m.uid);
            mem.put("is_teacher", isTeacher(m));
            mem.put("sex", orEmpty(m.sex));
            mem.put("job_summary_id", orEmpty(m.job_summary_id));
            list.add(mem);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("depList", deps);
        data.put("memberList", list);
        return Reply.ok(data);
    }

    /** Ids from the root down to d's parent, joined by ","; "0" for a top department. */
    private String parentChain(Seed.Company company, Seed.Department d) {
        List<String> chain = new ArrayList<>();
        String pid = orEmpty(d.pid);
        Set<String> seen = new HashSet<>();
        while (!pid.isEmpty() && !"0".equals(pid) && seen.add(pid)) {
            chain.add(0, pid);
            Seed.Department parent = department(company, pid);
            pid = parent == null ? "" : orEmpty(parent.pid);
        }
        chain.add(0, "0");
        StringBuilder sb = new StringBuilder();
        for (String id : chain) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    private boolean isAncestor(Seed.Company company, String ancestorId, Seed.Department d) {
        String pid = orEmpty(d.pid);
        Set<String> seen = new HashSet<>();
        while (!pid.isEmpty() && !"0".equals(pid) && seen.add(pid)) {
            if (pid.equals(ancestorId)) {
                return true;
            }
            Seed.Department parent = department(company, pid);
            pid = parent == null ? "" : orEmpty(parent.pid);
        }
        return false;
    }

    private Reply jobList(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        List<Object> list = new ArrayList<>();
        for (Seed.Job j : company.jobs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("job_summary_id", j.job_summary_id);
            m.put("job_name", orEmpty(j.job_name));
            list.add(m);
        }
        return Reply.ok(list);
    }

    private List<Object> categoryList(Seed.Company company) {
        List<Object> list = new ArrayList<>();
        for (Seed.Category c : company.categories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("class_category_id", c.class_category_id);
            m.put("category_name", orEmpty(c.category_name));
            m.put("category_image", img(c.category_image));
            list.add(m);
        }
        return list;
    }

    // ======================================================================================
    // enterprise courses and exams
    // ======================================================================================

    /**
     * The member's enterprise courses as EntCourseInfo rows. is_task_class "1" = the courses
     * assigned to the member, otherwise every course of the company. class_category_id "-1" (or
     * none) = all categories. class_status "0" = still to study (progress below 100), "1" = to
     * sit the exam (studied, has a paper, not passed), "2" (or none) = all.
     * The app reads the whole body as EnterMyCourseInfo{data:[EntCourseInfo]} (and some callers
     * data as a list), so data is the list itself.
     */
    private Reply myClass(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        boolean tasksOnly = "1".equals(req.get("is_task_class"));
        String category = req.get("class_category_id");
        boolean allCategories = category.isEmpty() || "-1".equals(category) || "0".equals(category);
        String status = req.get("class_status");
        List<Object> rows = new ArrayList<>();
        for (Seed.Course c : seed.courses) {
            if (!company.enid.equals(c.company_id)) {
                continue;
            }
            Seed.Study st = study(req.user.uid, c.class_id);
            if (tasksOnly && st == null) {
                continue;
            }
            if (!allCategories && !category.equals(c.class_category_id)) {
                continue;
            }
            int process = st == null ? 0 : st.process;
            boolean hasPaper = hasPaper(c);
            boolean passed = hasPaper && passed(req.user.uid, c.paper_id);
            if ("0".equals(status) && process >= 100) {
                continue;
            }
            if ("1".equals(status) && !(process >= 100 && hasPaper && !passed)) {
                continue;
            }
            rows.add(entCourseInfo(c, st, req.user));
        }
        return Reply.ok(rows);
    }

    /** EntCourseInfo (also the shape of CourseInfo). st and user may be null. */
    private Map<String, Object> entCourseInfo(Seed.Course c, Seed.Study st, Seed.User user) {
        int process = st == null ? 0 : st.process;
        boolean hasPaper = hasPaper(c);
        int attempts = user == null || !hasPaper ? 0 : attempts(user.uid, c.paper_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("class_integral", orEmpty(c.class_integral));
        m.put("courseId", c.class_id);
        m.put("courseImage", img(c.class_pic));
        m.put("company_id", orEmpty(c.company_id));
        m.put("courseInfo", orEmpty(c.class_desc));
        m.put("courseName", orEmpty(c.class_name));
        m.put("coursePrice", c.price == null ? "0.00" : c.price);
        m.put("end_time", st == null ? "" : orEmpty(st.end_time));
        m.put("exam_pass", user != null && hasPaper && passed(user.uid, c.paper_id) ? "1" : "0");
        m.put("examCount", String.valueOf(Math.max(0, c.test_exam_times - attempts)));
        m.put("is_must", st == null ? "0" : orEmpty(st.is_must));
        m.put("is_new", st != null && st.process == 0 ? "1" : "0");
        m.put("paperid", hasPaper ? c.paper_id : "0");
        m.put("pricetype", orEmpty(c.pricetype));
        m.put("process", String.valueOf(process));
        m.put("teacherName", teacherName(c.teacher_id));
        m.put("praise", orEmpty(c.praise));
        m.put("collections", orEmpty(c.collections));
        m.put("study_num", String.valueOf(learners(c)));
        m.put("test_exam_times", String.valueOf(c.test_exam_times));
        return m;
    }

    /** Coursrdetail{coursr_detail: CourseInfo, comments: the latest CommentInfo}. */
    private Reply classDetail(Req req) {
        String id = req.has("courseId") ? req.get("courseId") : req.get("class_id");
        Seed.Course c = course(id);
        if (c == null) {
            return Reply.refuse("课程不存在");
        }
        if (!isPublic(c)) {
            if (req.user == null) {
                return Reply.expired();
            }
            if (!c.company_id.equals(companyIdOf(req.user))) {
                return Reply.refuse("您没有权限查看该课程");
            }
        }
        Seed.Study st = req.user == null ? null : study(req.user.uid, c.class_id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coursr_detail", entCourseInfo(c, st, req.user));
        Seed.Comment latest = null;
        for (Seed.Comment cm : seed.comments) {
            if (c.class_id.equals(cm.class_id) && (latest == null || orEmpty(cm.create_date).compareTo(orEmpty(latest.create_date)) > 0)) {
                latest = cm;
            }
        }
        if (latest != null) {
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("evaluation", orEmpty(latest.evaluation));
            cm.put("create_date", orEmpty(latest.create_date));
            cm.put("username", orEmpty(latest.username));
            cm.put("rate", orEmpty(latest.rate));
            cm.put("head_image", img(latest.head_image));
            data.put("comments", cm);
        }
        return Reply.ok(data);
    }

    /**
     * [MyExamModel{class_name, error_number, exam_list:[TestRecordsModel]}], one per course the
     * user sat an exam of. answer_count is the attempt number on that paper; error_number sums the
     * wrong answers over the course's attempts.
     */
    private Reply myExam(Req req) {
        List<Seed.ExamRecord> mine = new ArrayList<>();
        for (Seed.ExamRecord r : seed.examRecords) {
            if (req.user.uid.equals(r.uid) && paper(r.exam_paper_id) != null) {
                mine.add(r);
            }
        }
        Collections.sort(mine, new Comparator<Seed.ExamRecord>() {
            public int compare(Seed.ExamRecord a, Seed.ExamRecord b) {
                return orEmpty(a.created_at).compareTo(orEmpty(b.created_at));
            }
        });
        Map<String, List<Object>> byClass = new LinkedHashMap<>();
        Map<String, Integer> errors = new HashMap<>();
        Map<String, Integer> attemptNo = new HashMap<>();
        for (Seed.ExamRecord r : mine) {
            Seed.Paper p = paper(r.exam_paper_id);
            Integer n = attemptNo.get(p.exam_paper_id);
            n = n == null ? 1 : n + 1;
            attemptNo.put(p.exam_paper_id, n);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("exam_paper_id", p.exam_paper_id);
            t.put("class_id", orEmpty(p.class_id));
            t.put("answer_count", String.valueOf(n));
            t.put("score", String.valueOf(r.score));
            t.put("pass_status", r.score >= p.pass_score ? "1" : "0");
            t.put("pass_score", String.valueOf(p.pass_score));
            t.put("total_score", String.valueOf(p.total_score));
            t.put("created_at", orEmpty(r.created_at));
            t.put("paper_name", orEmpty(p.paper_name));
            List<Object> list = byClass.get(orEmpty(p.class_id));
            if (list == null) {
                list = new ArrayList<>();
                byClass.put(orEmpty(p.class_id), list);
            }
            list.add(t);
            Integer e = errors.get(orEmpty(p.class_id));
            errors.put(orEmpty(p.class_id), (e == null ? 0 : e) + r.error_count);
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, List<Object>> en : byClass.entrySet()) {
            Seed.Course c = course(en.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("error_number", String.valueOf(errors.get(en.getKey())));
            m.put("class_name", c == null ? "" : orEmpty(c.class_name));
            m.put("exam_list", en.getValue());
            data.add(m);
        }
        return Reply.ok(data);
    }

    /**
     * IntegraDetail{last_page, rows:[IntegraDetailModel]}, newest first, 10 a page: type "1" for
     * each finished task course (its class_integral), type "2" for each paper's first pass (its
     * points).
     */
    private Reply pointsDetail(Req req) {
        List<Map<String, Object>> rows = pointRows(req.user);
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("created_at")).compareTo(String.valueOf(a.get("created_at")));
            }
        });
        int size = pageSize(req, 10);
        int page = pageNo(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("last_page", String.valueOf(lastPage(rows.size(), size)));
        data.put("rows", page(rows, page, size));
        return Reply.ok(data);
    }

    private List<Map<String, Object>> pointRows(Seed.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Seed.Study st : seed.studies) {
            Seed.Course c = course(st.class_id);
            if (!u.uid.equals(st.uid) || c == null || st.process < 100) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("class_id", c.class_id);
            m.put("class_name", orEmpty(c.class_name));
            m.put("created_at", orEmpty(st.finished_at));
            m.put("exam_paper_id", "");
            m.put("paper_name", "");
            m.put("score_points", orEmpty(c.class_integral).isEmpty() ? "0" : c.class_integral);
            m.put("type", "1");
            rows.add(m);
        }
        Set<String> counted = new HashSet<>();
        List<Seed.ExamRecord> records = new ArrayList<>(seed.examRecords);
        Collections.sort(records, new Comparator<Seed.ExamRecord>() {
            public int compare(Seed.ExamRecord a, Seed.ExamRecord b) {
                return orEmpty(a.created_at).compareTo(orEmpty(b.created_at));
            }
        });
        for (Seed.ExamRecord r : records) {
            Seed.Paper p = paper(r.exam_paper_id);
            if (!u.uid.equals(r.uid) || p == null || r.score < p.pass_score || !counted.add(p.exam_paper_id)) {
                continue;
            }
            Seed.Course c = course(p.class_id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("class_id", orEmpty(p.class_id));
            m.put("class_name", c == null ? "" : orEmpty(c.class_name));
            m.put("created_at", orEmpty(r.created_at));
            m.put("exam_paper_id", p.exam_paper_id);
            m.put("paper_name", orEmpty(p.paper_name));
            m.put("score_points", String.valueOf(p.points));
            m.put("type", "2");
            rows.add(m);
        }
        return rows;
    }

    private int totalPoints(Seed.User u) {
        int total = 0;
        for (Map<String, Object> row : pointRows(u)) {
            try {
                total += Integer.parseInt(String.valueOf(row.get("score_points")));
            } catch (NumberFormatException ignored) {
                // a non-numeric class_integral counts as 0
            }
        }
        return total;
    }

    // ======================================================================================
    // activities
    // ======================================================================================

    private Reply activitySignList(Req req) {
        String activityId = req.get("activity_id");
        if (activity(activityId) == null) {
            return Reply.refuse("活动不存在");
        }
        List<Object> list = new ArrayList<>();
        Seed.ActivitySign current = currentSlot(activityId, req.user);
        for (Seed.ActivitySign slot : seed.activitySigns) {
            if (slot != current) {
                continue;
            }
            Seed.SignRecord rec = signRecord(req.user.uid, slot.activity_sign_id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activity_sign_id", slot.activity_sign_id);
            m.put("activity_id", slot.activity_id);
            m.put("start_time", orEmpty(slot.start_time));
            m.put("end_time", orEmpty(slot.end_time));
            m.put("latitude", orEmpty(slot.latitude));
            m.put("longitude", orEmpty(slot.longitude));
            m.put("is_location", orEmpty(slot.is_location));
            m.put("sign_in_status", rec != null && !orEmpty(rec.sign_in_date).isEmpty() ? "Y" : "N");
            m.put("sign_in_date", rec == null ? "" : orEmpty(rec.sign_in_date));
            m.put("sign_out_status", rec != null && !orEmpty(rec.sign_out_date).isEmpty() ? "Y" : "N");
            m.put("sign_out_date", rec == null ? "" : orEmpty(rec.sign_out_date));
            list.add(m);
        }
        return Reply.ok(list);
    }

    /** sign_type "1" = sign in, "2" = sign out, on the slot activity_sign_id. */
    private Reply activitySignIn(Req req) {
        String slotId = req.get("activity_sign_id");
        Seed.ActivitySign slot = null;
        for (Seed.ActivitySign a : seed.activitySigns) {
            if (a.activity_sign_id.equals(slotId)) {
                slot = a;
            }
        }
        if (slot == null) {
            return Reply.refuse("签到不存在");
        }
        String type = req.get("sign_type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.refuse("签到类型错误");
        }
        if ("1".equals(slot.is_location) && !near(req, slot)) {
            return Reply.refuse("不在签到范围内");
        }
        Seed.SignRecord rec = signRecord(req.user.uid, slotId);
        if (rec == null) {
            rec = new Seed.SignRecord();
            rec.uid = req.user.uid;
            rec.activity_sign_id = slotId;
            seed.signRecords.add(rec);
        }
        rec.address = req.get("address");
        if ("1".equals(type)) {
            if (!orEmpty(rec.sign_in_date).isEmpty()) {
                return Reply.refuse("您已经签到过了");
            }
            rec.sign_in_date = now();
            return Reply.ok("", "签到成功");
        }
        if (orEmpty(rec.sign_in_date).isEmpty()) {
            return Reply.refuse("请先签到");
        }
        if (!orEmpty(rec.sign_out_date).isEmpty()) {
            return Reply.refuse("您已经签退过了");
        }
        rec.sign_out_date = now();
        return Reply.ok("", "签退成功");
    }

    // ======================================================================================
    // lobby (public courses)
    // ======================================================================================

    /** HomeInfo{topImg, recommendCourse, hotCourse, recommendTeacher, activityList}. */
    private Reply lobbyIndex() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topImg", banners(seed.lobbyBanners));
        data.put("recommendCourse", courseModels(limit(recommendedCourses(), 6)));
        data.put("hotCourse", courseModels(limit(hotCourses(""), 6)));
        List<Object> teachers = new ArrayList<>();
        for (Seed.Teacher t : seed.teachers) {
            if ("1".equals(t.recommend)) {
                teachers.add(teacherModel(t));
            }
        }
        data.put("recommendTeacher", teachers);
        List<Object> activities = new ArrayList<>();
        for (Seed.Activity a : seed.activities) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activity_id", a.activity_id);
            m.put("activity_name", orEmpty(a.activity_name));
            m.put("activity_img", img(a.activity_img));
            m.put("address", orEmpty(a.address));
            m.put("start_time", orEmpty(a.start_time));
            m.put("end_time", orEmpty(a.end_time));
            activities.add(m);
        }
        data.put("activityList", activities);
        return Reply.ok(data);
    }

    private List<Seed.Course> recommendedCourses() {
        List<Seed.Course> list = new ArrayList<>();
        for (Seed.Course c : seed.courses) {
            if (isPublic(c) && "1".equals(c.is_recommend)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Hot public courses (of one teacher if given), most studied first. */
    private List<Seed.Course> hotCourses(String teacherId) {
        List<Seed.Course> list = new ArrayList<>();
        for (Seed.Course c : seed.courses) {
            if (isPublic(c) && "1".equals(c.is_hot) && (teacherId.isEmpty() || teacherId.equals(c.teacher_id))) {
                list.add(c);
            }
        }
        Collections.sort(list, BY_POPULARITY);
        return list;
    }

    private static final Comparator<Seed.Course> BY_POPULARITY = new Comparator<Seed.Course>() {
        public int compare(Seed.Course a, Seed.Course b) {
            return b.dummy_study_num - a.dummy_study_num;
        }
    };

    /**
     * AllCourseModel{last_page, rows:[CourseModel]} over the public courses. Filters: category_id
     * ("0" or none = all), teacher_id, search (in the name or description). order: "0" default
     * (by id), "1" popularity, "2" newest first. Paging: limit (or rows/perPage) and page (or p);
     * without a limit every match is on one page.
     */
    private Reply coursePool(Req req) {
        String category = req.get("category_id");
        String teacher = req.get("teacher_id");
        String search = req.get("search");
        List<Seed.Course> list = new ArrayList<>();
        for (Seed.Course c : seed.courses) {
            if (!isPublic(c)) {
                continue;
            }
            if (!category.isEmpty() && !"0".equals(category) && !category.equals(c.category_id)) {
                continue;
            }
            if (!teacher.isEmpty() && !"0".equals(teacher) && !teacher.equals(c.teacher_id)) {
                continue;
            }
            if (!search.isEmpty() && !orEmpty(c.class_name).contains(search) && !orEmpty(c.class_desc).contains(search)) {
                continue;
            }
            list.add(c);
        }
        String order = req.get("order");
        if ("1".equals(order)) {
            Collections.sort(list, BY_POPULARITY);
        } else if ("2".equals(order)) {
            Collections.sort(list, new Comparator<Seed.Course>() {
                public int compare(Seed.Course a, Seed.Course b) {
                    return orEmpty(b.created_at).compareTo(orEmpty(a.created_at));
                }
            });
        }
        int size = pageSize(req, 0);
        int page = pageNo(req);
        Map<String, Object> data = new LinkedHashMap<>();
        if (size <= 0) {
            data.put("last_page", "1");
            data.put("rows", courseModels(page == 1 ? list : new ArrayList<Seed.Course>()));
        } else {
            data.put("last_page", String.valueOf(lastPage(list.size(), size)));
            data.put("rows", courseModels(page(list, page, size)));
        }
        return Reply.ok(data);
    }

    /** [CategorModel{category_id, category_name}]: "全部" (id "0") and each category with a public course. */
    private Reply lobbyCategories(Req req) {
        List<Object> list = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("category_id", "0");
        all.put("category_name", "全部");
        list.add(all);
        for (Seed.LobbyCategory cat : seed.lobbyCategories) {
            boolean used = false;
            for (Seed.Course c : seed.courses) {
                if (isPublic(c) && cat.category_id.equals(c.category_id)) {
                    used = true;
                    break;
                }
            }
            if (used) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("category_id", cat.category_id);
                m.put("category_name", orEmpty(cat.category_name));
                list.add(m);
            }
        }
        int limit = req.getInt("limit", 0);
        return Reply.ok(limit > 0 && list.size() > limit ? list.subList(0, limit) : list);
    }

    /** [TeacherModel]: the recommended teachers, the asked teacher (teacher_id) first. */
    private Reply recommendTeachers(Req req) {
        String first = req.get("teacher_id");
        List<Object> list = new ArrayList<>();
        for (Seed.Teacher t : seed.teachers) {
            if (t.teacher_id.equals(first)) {
                list.add(teacherModel(t));
            }
        }
        for (Seed.Teacher t : seed.teachers) {
            if ("1".equals(t.recommend) && !t.teacher_id.equals(first)) {
                list.add(teacherModel(t));
            }
        }
        return Reply.ok(list);
    }

    private List<Object> courseModels(List<Seed.Course> courses) {
        List<Object> list = new ArrayList<>();
        for (Seed.Course c : courses) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("class_id", c.class_id);
            m.put("class_name", orEmpty(c.class_name));
            m.put("class_desc", orEmpty(c.class_desc));
            m.put("class_pic", img(c.class_pic));
            m.put("teacher_id", orEmpty(c.teacher_id));
            m.put("teacher_name", teacherName(c.teacher_id));
            m.put("dummy_study_num", String.valueOf(c.dummy_study_num));
            m.put("category_id", orEmpty(c.category_id));
            m.put("price", c.price == null ? "0.00" : c.price);
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> teacherModel(Seed.Teacher t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("teacher_id", t.teacher_id);
        m.put("teacher_name", orEmpty(t.teacher_name));
        m.put("teacher_photo_url", img(t.teacher_photo_url));
        m.put("teacher_info", orEmpty(t.teacher_info));
        m.put("teacher_field", orEmpty(t.teacher_field));
        return m;
    }

    // ======================================================================================
    // cart and orders (no payment provider here: paying always stays unpaid)
    // ======================================================================================

    /** [BuyCartModel], grouped by course; chapters already bought are left out. */
    private List<Object> cartList(Seed.User u) {
        Set<String> bought = boughtChapters(u);
        List<Seed.CartItem> items = new ArrayList<>();
        for (Seed.CartItem item : seed.carts) {
            if (u.uid.equals(item.uid) && !bought.contains(item.chapter_id) && chapterCourse(item.chapter_id) != null) {
                items.add(item);
            }
        }
        Collections.sort(items, new Comparator<Seed.CartItem>() {
            public int compare(Seed.CartItem a, Seed.CartItem b) {
                int byCourse = chapterCourse(a.chapter_id).class_id.compareTo(chapterCourse(b.chapter_id).class_id);
                return byCourse != 0 ? byCourse : a.chapter_id.compareTo(b.chapter_id);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Seed.CartItem item : items) {
            Seed.Course c = chapterCourse(item.chapter_id);
            Seed.Chapter ch = chapter(item.chapter_id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("price", String.valueOf(ch.price));
            m.put("chapter_id", ch.chapter_id);
            m.put("chapter_name", orEmpty(ch.chapter_name));
            m.put("class_pic", img(c.class_pic));
            m.put("updated_at", orEmpty(item.updated_at));
            m.put("show_price", yuan(ch.price));
            m.put("class_name", orEmpty(c.class_name));
            list.add(m);
        }
        return list;
    }

    private Reply deleteCart(Req req) {
        Set<String> ids = new HashSet<>();
        for (String id : req.get("chapter_id").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        int removed = 0;
        for (int i = seed.carts.size() - 1; i >= 0; i--) {
            Seed.CartItem item = seed.carts.get(i);
            if (req.user.uid.equals(item.uid) && ids.contains(item.chapter_id)) {
                seed.carts.remove(i);
                removed++;
            }
        }
        if (removed == 0) {
            return Reply.refuse("购物车中没有该章节");
        }
        return Reply.ok("", "删除成功");
    }

    /** OrderListModel{last_page, rows:[OrderList]}. status "0" (or none) = all. */
    private Reply orderList(Req req) {
        String status = req.get("status");
        List<Seed.Order> orders = new ArrayList<>();
        for (Seed.Order o : seed.orders) {
            if (req.user.uid.equals(o.uid) && (status.isEmpty() || "0".equals(status) || status.equals(o.status))) {
                orders.add(o);
            }
        }
        Collections.sort(orders, new Comparator<Seed.Order>() {
            public int compare(Seed.Order a, Seed.Order b) {
                return orEmpty(b.created_at).compareTo(orEmpty(a.created_at));
            }
        });
        int size = pageSize(req, 10);
        int page = pageNo(req);
        List<Object> rows = new ArrayList<>();
        for (Seed.Order o : page(orders, page, size)) {
            int total = 0;
            List<Object> chapters = new ArrayList<>();
            for (String id : o.chapter_ids) {
                Seed.Chapter ch = chapter(id);
                Seed.Course c = chapterCourse(id);
                if (ch == null || c == null) {
                    continue;
                }
                total += ch.price;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("chapter_id", ch.chapter_id);
                m.put("chapter_name", orEmpty(ch.chapter_name));
                m.put("class_id", c.class_id);
                m.put("class_name", orEmpty(c.class_name));
                m.put("class_pic", img(c.class_pic));
                m.put("price", String.valueOf(ch.price));
                m.put("show_price", yuan(ch.price));
                chapters.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.order_id);
            m.put("order_num", orEmpty(o.order_num));
            m.put("status", orEmpty(o.status));
            m.put("created_at", orEmpty(o.created_at));
            m.put("total_price", String.valueOf(total));
            m.put("show_price", yuan(total));
            m.put("order_class", chapters);
            rows.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("last_page", String.valueOf(lastPage(orders.size(), size)));
        data.put("rows", rows);
        return Reply.ok(data);
    }

    /** Places an order (status "1", unpaid) for the chosen chapters and answers its order text. */
    private Reply orderPay(Req req) {
        Seed.Order o = new Seed.Order();
        for (String id : req.get("chapter_ids").split(",")) {
            if (chapter(id.trim()) != null) {
                o.chapter_ids.add(id.trim());
            }
        }
        if (o.chapter_ids.isEmpty()) {
            return Reply.refuse("请选择要购买的章节");
        }
        o.order_id = String.valueOf(9001 + seed.orders.size());
        o.order_num = "NO" + System.currentTimeMillis();
        o.uid = req.user.uid;
        o.status = "1";
        o.created_at = now();
        seed.orders.add(o);
        return Reply.ok("out_trade_no=" + o.order_num + "&total_amount=" + req.get("chapter_price"));
    }

    private Reply payAgain(Req req) {
        Seed.Order o = order(req.user, req.get("order_id"));
        if (o == null) {
            return Reply.refuse("订单不存在");
        }
        if (!"1".equals(o.status)) {
            return Reply.refuse("该订单不是待支付状态");
        }
        return Reply.refuse("订单未支付：没有可用的支付服务");
    }

    private Reply cancelOrder(Req req) {
        Seed.Order o = order(req.user, req.get("order_id"));
        if (o == null) {
            return Reply.refuse("订单不存在");
        }
        if (!"1".equals(o.status)) {
            return Reply.refuse("该订单不能取消");
        }
        o.status = "4";
        return Reply.ok("", "订单已取消");
    }

    private Set<String> boughtChapters(Seed.User u) {
        Set<String> set = new HashSet<>();
        for (Seed.Order o : seed.orders) {
            if (u.uid.equals(o.uid) && "2".equals(o.status)) {
                set.addAll(o.chapter_ids);
            }
        }
        return set;
    }

    private Seed.Order order(Seed.User u, String orderId) {
        for (Seed.Order o : seed.orders) {
            if (o.order_id.equals(orderId) && u.uid.equals(o.uid)) {
                return o;
            }
        }
        return null;
    }

    // ======================================================================================
    // live rooms (the room list and the entry voucher; the classroom server itself is not here)
    // ======================================================================================

    /** [LiveCourseInfo]: the company's rooms this member hosts or may join, latest start first. */
    private Reply liveList(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        List<Seed.LiveRoom> rooms = new ArrayList<>();
        for (Seed.LiveRoom r : seed.liveRooms) {
            if (company.enid.equals(r.company_id) && mayJoin(r, req.user)) {
                rooms.add(r);
            }
        }
        Collections.sort(rooms, new Comparator<Seed.LiveRoom>() {
            public int compare(Seed.LiveRoom a, Seed.LiveRoom b) {
                return orEmpty(b.start_time).compareTo(orEmpty(a.start_time));
            }
        });
        List<Object> list = new ArrayList<>();
        for (Seed.LiveRoom r : rooms) {
            Seed.User host = findUser(r.host_uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_title", orEmpty(r.room_title));
            m.put("teacher_name", host == null ? "" : orEmpty(host.member_name));
            m.put("room_img", img(r.room_img));
            m.put("room_type", orEmpty(r.room_type));
            m.put("start_time", orEmpty(r.start_time));
            m.put("end_time", orEmpty(r.end_time));
            m.put("live_type", orEmpty(r.live_type));
            m.put("web_live_url", img(r.web_live_url));
            m.put("live_id", r.live_id);
            list.add(m);
        }
        return Reply.ok(list);
    }

    private boolean mayJoin(Seed.LiveRoom r, Seed.User u) {
        if (u.uid.equals(r.host_uid) || orEmpty(r.student_ids).isEmpty()) {
            return true;
        }
        for (String id : r.student_ids.split("[;,]")) {
            if (u.uid.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    /** LiveStateModel{RoomID, Result}. The caller becomes the room's host. */
    private Reply createLiveRoom(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        if (!req.has("room_title")) {
            return Reply.refuse("请输入直播间标题");
        }
        if (!req.has("start_time") || !req.has("end_time")) {
            return Reply.refuse("请选择直播时间");
        }
        if (req.get("end_time").compareTo(req.get("start_time")) <= 0) {
            return Reply.refuse("结束时间必须晚于开始时间");
        }
        int max = 0;
        for (Seed.LiveRoom r : seed.liveRooms) {
            try {
                max = Math.max(max, Integer.parseInt(r.live_id));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part in numbering
            }
        }
        Seed.LiveRoom room = new Seed.LiveRoom();
        room.live_id = String.valueOf(max + 1);
        room.company_id = company.enid;
        room.host_uid = req.user.uid;
        room.room_title = req.get("room_title");
        room.room_img = req.get("room_img");
        room.room_type = req.has("room_type") ? req.get("room_type") : "3";
        room.start_time = req.get("start_time");
        room.end_time = req.get("end_time");
        room.live_type = req.has("live_type") ? req.get("live_type") : "1";
        room.web_live_url = "2".equals(room.live_type) ? "/page/live_" + room.live_id + ".html" : "";
        room.student_ids = req.get("student_ids");
        seed.liveRooms.add(room);
        if (docs.byExId(req.get("file_id")) != null) {
            docs.bind(room.live_id, docs.byExId(req.get("file_id")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("RoomID", room.live_id);
        data.put("Result", "1");
        return Reply.ok(data, "创建成功");
    }

    /**
     * LiveRoomInfo{url, Result}: url is the classroom voucher "eclass://" + Base64(JSON) with
     * UserID, UserName, UserType (1 host, 2 student), Timestamp (Unix seconds), RoomInfo and
     * FileInfo.
     */
    private Reply enterLiveRoom(Req req) {
        String id = req.get("live_id");
        Seed.LiveRoom room = null;
        for (Seed.LiveRoom r : seed.liveRooms) {
            if (r.live_id.equals(id)) {
                room = r;
            }
        }
        if (room == null || !room.company_id.equals(companyIdOf(req.user))) {
            return Reply.refuse("直播间不存在");
        }
        if (!mayJoin(room, req.user)) {
            return Reply.refuse("您不是该直播间的成员");
        }
        boolean host = req.user.uid.equals(room.host_uid);
        Map<String, Object> roomInfo = new LinkedHashMap<>();
        roomInfo.put("HostID", number(room.host_uid));
        roomInfo.put("RoomType", number(room.room_type));
        roomInfo.put("RoomID", number(room.live_id));
        roomInfo.put("RoomName", orEmpty(room.room_title));
        roomInfo.put("NeedPassword", false);
        roomInfo.put("Password", "");
        Map<String, Object> voucher = new LinkedHashMap<>();
        voucher.put("UserID", number(req.user.uid));
        voucher.put("UserName", orEmpty(req.user.member_name));
        voucher.put("UserType", host ? 1 : 2);
        voucher.put("Timestamp", System.currentTimeMillis() / 1000);
        voucher.put("RoomInfo", roomInfo);
        voucher.put("FileInfo", docs.fileInfo(room.live_id));
        String json = new Gson().toJson(voucher);
        String url;
        try {
            url = "eclass://" + Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        data.put("Result", true);
        return Reply.ok(data);
    }

    // ======================================================================================
    // PK board, study rank, current activity
    // ======================================================================================

    /** uid of a member -> the uids who liked that member on the PK board. */
    private final Map<String, Set<String>> pkLikes = new HashMap<>();

    /**
     * [EntActivityPkModel], first place first: the company's members holding one of the jobs
     * job_summary_ids ("2" or "2,4"), ranked by their points.
     */
    private Reply pkList(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        List<String> jobs = Arrays.asList(req.get("job_summary_ids").split(","));
        List<Seed.User> members = new ArrayList<>();
        for (Seed.User m : membersOf(company.enid)) {
            if (jobs.contains(orEmpty(m.job_summary_id))) {
                members.add(m);
            }
        }
        Collections.sort(members, new Comparator<Seed.User>() {
            public int compare(Seed.User a, Seed.User b) {
                int byPoints = totalPoints(b) - totalPoints(a);
                return byPoints != 0 ? byPoints : a.uid.compareTo(b.uid);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Seed.User m : members) {
            Set<String> likes = likesOf(m.uid);
            Seed.Job job = jobOf(m);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("member_id", m.uid);
            row.put("is_prise", likes.contains(req.user.uid) ? "1" : "0");
            row.put("head_image", img(m.head_image));
            row.put("member_name", orEmpty(m.member_name));
            row.put("job_name", job == null ? "" : orEmpty(job.job_name));
            row.put("score", String.valueOf(totalPoints(m)));
            row.put("prise", String.valueOf(likes.size()));
            if (m == req.user) {
                row.put("tag", "我");
            }
            list.add(row);
        }
        return Reply.ok(list);
    }

    private Set<String> likesOf(String uid) {
        Set<String> likes = pkLikes.get(uid);
        if (likes == null) {
            likes = new HashSet<>();
            pkLikes.put(uid, likes);
        }
        return likes;
    }

    /** A like for a member of the user's company, once per member. */
    private Reply pkPrise(Req req) {
        Seed.User member = findUser(req.get("member_id"));
        if (member == null || !companyIdOf(member).equals(companyIdOf(req.user))) {
            return Reply.refuse("成员不存在");
        }
        if (!likesOf(member.uid).add(req.user.uid)) {
            return Reply.refuse("您已经赞过了");
        }
        return Reply.ok("", "点赞成功");
    }

    /**
     * [RankInfo] of the company's members from their study logs (times in minutes): today,
     * the last 7 and the last 30 days, each rank 1 + the members with more time; allRanking by
     * all the time studied. Ordered by the period of type ("1" today, "2" week, "3" month).
     */
    private Reply studyRank(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        final List<Seed.User> members = membersOf(company.enid);
        final int period = Math.max(0, Math.min(2, req.getInt("type", 1) - 1));
        final int[] days = {1, 7, 30};
        Collections.sort(members, new Comparator<Seed.User>() {
            public int compare(Seed.User a, Seed.User b) {
                int byTime = loggedMinutes(b, days[period]) - loggedMinutes(a, days[period]);
                return byTime != 0 ? byTime : a.uid.compareTo(b.uid);
            }
        });
        String[] names = {"today", "week", "month"};
        List<Object> list = new ArrayList<>();
        for (Seed.User m : members) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", m.uid);
            row.put("member_name", orEmpty(m.member_name));
            row.put("head_image", img(m.head_image));
            for (int i = 0; i < days.length; i++) {
                int mine = loggedMinutes(m, days[i]);
                int rank = 1;
                for (Seed.User other : members) {
                    if (loggedMinutes(other, days[i]) > mine) {
                        rank++;
                    }
                }
                row.put(names[i] + "StudyTime", String.valueOf(mine));
                row.put(names[i] + "Rank", String.valueOf(rank));
            }
            int allRank = 1;
            for (Seed.User other : members) {
                if (studyTime(other) > studyTime(m)) {
                    allRank++;
                }
            }
            row.put("allRanking", String.valueOf(allRank));
            list.add(row);
        }
        return Reply.ok(list);
    }

    /** Minutes the member studied in the last days days (days_ago 0 = today). */
    private int loggedMinutes(Seed.User u, int days) {
        int seconds = 0;
        for (Seed.StudyLog log : seed.studyLogs) {
            if (u.uid.equals(log.uid) && log.days_ago >= 0 && log.days_ago < days) {
                seconds += log.seconds;
            }
        }
        return seconds / 60;
    }

    /**
     * SignInfo of the user's current activity: the one with a sign slot open now or next (else
     * the latest one), with that slot's times and place.
     */
    private Reply currentActivity(Req req) {
        String now = now();
        Seed.ActivitySign next = null;
        Seed.ActivitySign latest = null;
        for (Seed.ActivitySign slot : seed.activitySigns) {
            if (activity(slot.activity_id) == null) {
                continue;
            }
            if (orEmpty(slot.end_time).compareTo(now) >= 0
                    && (next == null || orEmpty(slot.start_time).compareTo(orEmpty(next.start_time)) < 0)) {
                next = slot;
            }
            if (latest == null || orEmpty(slot.start_time).compareTo(orEmpty(latest.start_time)) > 0) {
                latest = slot;
            }
        }
        if (next == null) {
            next = latest;
        }
        if (next == null) {
            return Reply.refuse("暂无进行中的活动");
        }
        Seed.ActivitySign slot = currentSlot(next.activity_id, req.user);
        Seed.Activity a = activity(slot.activity_id);
        Seed.SignRecord rec = signRecord(req.user.uid, slot.activity_sign_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activity_id", a.activity_id);
        m.put("activity_name", orEmpty(a.activity_name));
        m.put("address", orEmpty(a.address));
        m.put("activity_sign_id", slot.activity_sign_id);
        m.put("startsign_time", orEmpty(slot.start_time));
        m.put("endsignend_time", orEmpty(slot.end_time));
        m.put("is_location", orEmpty(slot.is_location));
        m.put("latitude", orEmpty(slot.latitude));
        m.put("longitude", orEmpty(slot.longitude));
        m.put("signin_status", rec != null && !orEmpty(rec.sign_in_date).isEmpty() ? "Y" : "N");
        m.put("fact_signin_time", rec == null ? "" : orEmpty(rec.sign_in_date));
        m.put("signout_status", rec != null && !orEmpty(rec.sign_out_date).isEmpty() ? "Y" : "N");
        m.put("fact_signout_time", rec == null ? "" : orEmpty(rec.sign_out_date));
        return Reply.ok(m);
    }

    /** The activity's first sign slot the user has not signed out of, else its last one. */
    private Seed.ActivitySign currentSlot(String activityId, Seed.User u) {
        Seed.ActivitySign last = null;
        for (Seed.ActivitySign slot : seed.activitySigns) {
            if (!activityId.equals(slot.activity_id)) {
                continue;
            }
            Seed.SignRecord rec = signRecord(u.uid, slot.activity_sign_id);
            if (rec == null || orEmpty(rec.sign_out_date).isEmpty()) {
                return slot;
            }
            last = slot;
        }
        return last;
    }

    /** Whether the latitude and longitude sent lie within 1 km of the slot's place. */
    private static boolean near(Req req, Seed.ActivitySign slot) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(req.get("latitude")));
            double lng1 = Math.toRadians(Double.parseDouble(req.get("longitude")));
            double lat2 = Math.toRadians(Double.parseDouble(orEmpty(slot.latitude)));
            double lng2 = Math.toRadians(Double.parseDouble(orEmpty(slot.longitude)));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h)) <= 1000;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ======================================================================================
    // the web pages (h5/...): each answer's data is the page's HTML
    // ======================================================================================

    private Reply helpPage() {
        StringBuilder body = new StringBuilder();
        for (Seed.Help h : seed.help) {
            body.append("<h3>").append(esc(h.question)).append("</h3><p>").append(esc(h.answer)).append("</p>");
        }
        return Reply.ok(page("帮助反馈", body.toString()));
    }

    /** The news of the user's company (entid, when given, must be it), newest first. */
    private Reply newsPage(Req req) {
        Seed.Company company = companyOf(req.user);
        if (company == null) {
            return Reply.refuse(NO_COMPANY);
        }
        if (req.has("entid") && !req.get("entid").equals(company.enid)) {
            return Reply.refuse("您没有权限查看该企业的资讯");
        }
        List<Seed.News> list = new ArrayList<>();
        for (Seed.News n : seed.news) {
            if (company.enid.equals(n.company_id)) {
                list.add(n);
            }
        }
        Collections.sort(list, new Comparator<Seed.News>() {
            public int compare(Seed.News a, Seed.News b) {
                return orEmpty(b.created_at).compareTo(orEmpty(a.created_at));
            }
        });
        StringBuilder body = new StringBuilder("<h2>").append(esc(company.ename)).append("</h2>");
        for (Seed.News n : list) {
            body.append("<h3>").append(esc(n.title)).append("</h3><p>").append(esc(n.created_at))
                    .append("</p><p>").append(esc(n.content)).append("</p>");
        }
        if (list.isEmpty()) {
            body.append("<p>暂无资讯</p>");
        }
        return Reply.ok(page("企业资讯", body.toString()));
    }

    /** The user's exam records, newest first. */
    private Reply examsPage(Req req) {
        List<Seed.ExamRecord> mine = new ArrayList<>();
        for (Seed.ExamRecord r : seed.examRecords) {
            if (req.user.uid.equals(r.uid) && paper(r.exam_paper_id) != null) {
                mine.add(r);
            }
        }
        Collections.sort(mine, new Comparator<Seed.ExamRecord>() {
            public int compare(Seed.ExamRecord a, Seed.ExamRecord b) {
                return orEmpty(b.created_at).compareTo(orEmpty(a.created_at));
            }
        });
        StringBuilder body = new StringBuilder("<table><tr><th>试卷</th><th>得分</th><th>结果</th><th>时间</th></tr>");
        for (Seed.ExamRecord r : mine) {
            Seed.Paper p = paper(r.exam_paper_id);
            body.append("<tr><td>").append(esc(p.paper_name)).append("</td><td>").append(r.score).append('/')
                    .append(p.total_score).append("</td><td>").append(r.score >= p.pass_score ? "通过" : "未通过")
                    .append("</td><td>").append(esc(r.created_at)).append("</td></tr>");
        }
        body.append("</table>");
        if (mine.isEmpty()) {
            body.append("<p>暂无考试记录</p>");
        }
        return Reply.ok(page("我的考试", body.toString()));
    }

    /** The questions of a paper (paperid) of a public course or of the user's company. */
    private Reply paperPage(Req req) {
        Seed.Paper p = paper(req.get("paperid"));
        Seed.Course c = p == null ? null : course(p.class_id);
        if (c == null) {
            return Reply.refuse("试卷不存在");
        }
        if (!isPublic(c) && !c.company_id.equals(companyIdOf(req.user))) {
            return Reply.refuse("您没有权限查看该试卷");
        }
        StringBuilder body = new StringBuilder("<h2>").append(esc(p.paper_name)).append("</h2><p>总分 ")
                .append(p.total_score).append("，及格 ").append(p.pass_score).append("</p><ol>");
        for (Seed.Question q : seed.questions) {
            if (p.exam_paper_id.equals(q.exam_paper_id)) {
                body.append("<li>").append(esc(q.question));
                for (int i = 0; i < q.options.size(); i++) {
                    body.append("<br>").append((char) ('A' + i)).append(". ").append(esc(q.options.get(i)));
                }
                body.append("</li>");
            }
        }
        return Reply.ok(page("考试", body.append("</ol>").toString()));
    }

    /** The user's wrong answers to the questions of the papers of a course (courseId). */
    private Reply wrongPage(Req req) {
        Seed.Course c = course(req.get("courseId"));
        if (c == null) {
            return Reply.refuse("课程不存在");
        }
        StringBuilder body = new StringBuilder("<h2>").append(esc(c.class_name)).append("</h2><ol>");
        int count = 0;
        for (Seed.WrongAnswer w : seed.wrongAnswers) {
            Seed.Question q = question(w.question_id);
            Seed.Paper p = q == null ? null : paper(q.exam_paper_id);
            if (req.user.uid.equals(w.uid) && p != null && c.class_id.equals(p.class_id)) {
                count++;
                body.append("<li>").append(esc(q.question)).append("<br>你的答案：").append(esc(w.answer))
                        .append("，正确答案：").append(esc(q.answer)).append("</li>");
            }
        }
        body.append("</ol>");
        if (count == 0) {
            body.append("<p>暂无错题</p>");
        }
        return Reply.ok(page("错题练习", body.toString()));
    }

    private Seed.Question question(String id) {
        for (Seed.Question q : seed.questions) {
            if (q.question_id.equals(id)) {
                return q;
            }
        }
        return null;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return orEmpty(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ======================================================================================
    // lookups and helpers
    // ======================================================================================

    private Seed.User findUser(String uid) {
        for (Seed.User u : seed.users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    private static String companyIdOf(Seed.User u) {
        String id = u == null ? "" : orEmpty(u.company_id);
        return id.isEmpty() ? "0" : id;
    }

    private static String isTeacher(Seed.User u) {
        return "1".equals(u.is_teacher) ? "1" : "0";
    }

    private Seed.Company companyOf(Seed.User u) {
        String id = companyIdOf(u);
        for (Seed.Company c : seed.companies) {
            if (c.enid.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private List<Seed.User> membersOf(String companyId) {
        List<Seed.User> list = new ArrayList<>();
        for (Seed.User u : seed.users) {
            if (companyId.equals(u.company_id)) {
                list.add(u);
            }
        }
        return list;
    }

    private Seed.Department departmentOf(Seed.User u) {
        Seed.Company c = companyOf(u);
        return c == null ? null : department(c, u.department_id);
    }

    private static Seed.Department department(Seed.Company c, String did) {
        for (Seed.Department d : c.departments) {
            if (d.did.equals(did)) {
                return d;
            }
        }
        return null;
    }

    private Seed.Job jobOf(Seed.User u) {
        Seed.Company c = companyOf(u);
        if (c == null) {
            return null;
        }
        for (Seed.Job j : c.jobs) {
            if (j.job_summary_id.equals(u.job_summary_id)) {
                return j;
            }
        }
        return null;
    }

    private Seed.Course course(String id) {
        for (Seed.Course c : seed.courses) {
            if (c.class_id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static boolean isPublic(Seed.Course c) {
        return c.company_id == null || c.company_id.isEmpty() || "0".equals(c.company_id);
    }

    private static boolean hasPaper(Seed.Course c) {
        return c.paper_id != null && !c.paper_id.isEmpty() && !"0".equals(c.paper_id);
    }

    private Seed.Study study(String uid, String classId) {
        for (Seed.Study st : seed.studies) {
            if (st.uid.equals(uid) && st.class_id.equals(classId)) {
                return st;
            }
        }
        return null;
    }

    /** Members who have started the course; for a public course its study count. */
    private int learners(Seed.Course c) {
        if (isPublic(c)) {
            return c.dummy_study_num;
        }
        int n = 0;
        for (Seed.Study st : seed.studies) {
            if (c.class_id.equals(st.class_id) && st.process > 0) {
                n++;
            }
        }
        return n;
    }

    private Seed.Paper paper(String id) {
        for (Seed.Paper p : seed.papers) {
            if (p.exam_paper_id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private int attempts(String uid, String paperId) {
        int n = 0;
        for (Seed.ExamRecord r : seed.examRecords) {
            if (r.uid.equals(uid) && r.exam_paper_id.equals(paperId)) {
                n++;
            }
        }
        return n;
    }

    private boolean passed(String uid, String paperId) {
        Seed.Paper p = paper(paperId);
        if (p == null) {
            return false;
        }
        for (Seed.ExamRecord r : seed.examRecords) {
            if (r.uid.equals(uid) && r.exam_paper_id.equals(paperId) && r.score >= p.pass_score) {
                return true;
            }
        }
        return false;
    }

    private String teacherName(String teacherId) {
        for (Seed.Teacher t : seed.teachers) {
            if (t.teacher_id.equals(teacherId)) {
                return orEmpty(t.teacher_name);
            }
        }
        return "";
    }

    private Seed.Activity activity(String id) {
        for (Seed.Activity a : seed.activities) {
            if (a.activity_id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Seed.SignRecord signRecord(String uid, String slotId) {
        for (Seed.SignRecord r : seed.signRecords) {
            if (r.uid.equals(uid) && r.activity_sign_id.equals(slotId)) {
                return r;
            }
        }
        return null;
    }

    private Seed.Chapter chapter(String id) {
        for (Seed.Course c : seed.courses) {
            for (Seed.Chapter ch : c.chapters) {
                if (ch.chapter_id.equals(id)) {
                    return ch;
                }
            }
        }
        return null;
    }

    private Seed.Course chapterCourse(String chapterId) {
        for (Seed.Course c : seed.courses) {
            for (Seed.Chapter ch : c.chapters) {
                if (ch.chapter_id.equals(chapterId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private List<Object> banners(List<Seed.Banner> banners) {
        List<Object> list = new ArrayList<>();
        for (Seed.Banner b : banners) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("img_url", img(b.img_url));
            m.put("jump_url", img(b.jump_url));
            list.add(m);
        }
        return list;
    }

    /** A seed path "/img/x.png" (or any path starting with "/") made absolute on this server. */
    private String img(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("/") ? host + path : path;
    }

    private static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    private static String yuan(int fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ======================================================================================
    // live classroom servers: served at the host's root in plain JSON, without the
    // envelope; the chat server itself is chatserver.ChatServer
    // ======================================================================================

    /** Port of the chat stand-in, set by ApiServer when it starts it. */
    int chatPort;
    /** File names of the crash logs clients uploaded. */
    private final List<String> logUploads = new ArrayList<>();

    /** Whether a path at the host's root (not under the API prefix) is an endpoint. */
    synchronized boolean servesRoot(String path) {
        return path.startsWith("/") && endpoints.containsKey(path);
    }

    /**
     * DocServerBean: every server of the classroom is this host; the chat server is listed for both
     * countries with Priority 1, as Type 1 (the address the client connects to) and Type 3.
     */
    private Reply docServer() {
        String self = host.substring(host.indexOf("://") + 3);
        List<Object> ims = new ArrayList<>();
        for (int type : new int[]{1, 3}) {
            Map<String, Object> ip = new LinkedHashMap<>();
            ip.put("Type", type);
            ip.put("Priority", 1);
            ip.put("IP", "127.0.0.1:" + chatPort);
            ims.add(ip);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("CN", ims);
        list.put("EN", ims);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Result", true);
        data.put("CountryCode", "CN");
        data.put("ClientIP", "127.0.0.1");
        data.put("API", self);
        data.put("Domain", self);
        data.put("DocServer", self);
        data.put("FileTransfer", self);
        data.put("IMIPList", list);
        return Reply.ok(data);
    }

    /** {Result, Unix}: the server's time in Unix seconds, against which a voucher's age is checked. */
    private Reply serverTime() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Result", "true");
        data.put("Unix", String.valueOf(System.currentTimeMillis() / 1000));
        return Reply.ok(data);
    }

    private Reply logUpload(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Result", req.has("file"));
        if (req.has("file")) {
            logUploads.add(req.has("FileName") ? req.get("FileName") : req.get("file"));
            data.put("FileName", logUploads.get(logUploads.size() - 1));
        }
        return Reply.ok(data);
    }

    /**
     * The translation service's answer for q, from the seed's dictionary: query, translation,
     * basic {uk-phonetic, us-phonetic, explains} and web [{key, value}]; a word it does not hold
     * gets an empty translation and no basic part; a text over 200 characters gets error code 20
     * (text too long) and no translation at all.
     */
    private Reply translate(Req req) {
        String query = req.get("q");
        Seed.Word word = seed.dictionary.get(query.toLowerCase());
        boolean tooLong = query.length() > 200;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("errorCode", tooLong ? 20 : 0);
        data.put("query", query);
        if (tooLong) {
            return Reply.ok(data);
        }
        data.put("translation", word == null ? new ArrayList<String>() : word.translation);
        if (word != null) {
            Map<String, Object> basic = new LinkedHashMap<>();
            basic.put("uk-phonetic", orEmpty(word.uk_phonetic));
            basic.put("us-phonetic", orEmpty(word.us_phonetic));
            basic.put("explains", word.explains);
            data.put("basic", basic);
            List<Object> web = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : word.web.entrySet()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("key", e.getKey());
                entry.put("value", e.getValue());
                web.add(entry);
            }
            data.put("web", web);
        }
        return Reply.ok(data);
    }

    // ======================================================================================
    // live classroom courseware: the document server's uploads and the API's lists;
    // the files themselves are kept and converted by DocServer
    // ======================================================================================

    final DocServer docs = new DocServer();

    /** The uploaded part's bytes (see ApiServer.parseMultipart), or null when none was sent. */
    private static byte[] upload(Req req, String part) {
        String content = req.params.get(part + ".content");
        return content == null ? null : content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * live/file_upload: a courseware file or a photo (file1, named FileName) is stored and converted;
     * without a file, RoomID and FileID attach an uploaded file to a room.
     */
    private Reply fileUpload(Req req) {
        byte[] data = upload(req, "file1");
        if (data == null) {
            DocServer.Doc doc = docs.byExId(req.get("FileID"));
            if (doc == null || !req.has("RoomID")) {
                return Reply.ok(Collections.singletonMap("Result", false));
            }
            docs.bind(req.get("RoomID"), doc);
            return Reply.ok(DocServer.uploadResult(doc));
        }
        String name = req.has("FileName") ? req.get("FileName") : req.get("file1");
        DocServer.Doc doc = docs.upload(name, data);
        if (req.has("RoomID") && !"0".equals(req.get("RoomID"))) {
            docs.bind(req.get("RoomID"), doc);
        }
        return Reply.ok(DocServer.uploadResult(doc));
    }

    /** live/createFile: a courseware file (file) uploaded from the app, saved in the user's list. */
    private Reply createFile(Req req) {
        byte[] data = upload(req, "file");
        if (data == null) {
            return Reply.refuse("请选择课件");
        }
        DocServer.Doc doc = docs.upload(req.get("file"), data);
        if (doc.content == null) {
            return Reply.refuse("文件格式无法转换");
        }
        docs.save(req.user.uid, doc, doc.fileName);
        Map<String, Object> data1 = new LinkedHashMap<>();
        data1.put("file_id", String.valueOf(doc.fileExId));
        data1.put("file_name", doc.fileName);
        return Reply.ok(data1, "上传成功");
    }

    private Reply saveFile(Req req) {
        DocServer.Doc doc = docs.byExId(req.get("file_id"));
        if (doc == null) {
            return Reply.refuse("文件不存在");
        }
        docs.save(req.user.uid, doc, req.get("save_name"));
        return Reply.ok("", "保存成功");
    }

    /** live/bindFile: the host binds a file to the room; vouchers of the room carry it from then on. */
    private Reply bindFile(Req req) {
        DocServer.Doc doc = docs.byExId(req.get("file_id"));
        Seed.LiveRoom room = liveRoom(req.get("live_id"));
        if (doc == null || room == null) {
            return Reply.refuse(doc == null ? "文件不存在" : "直播间不存在");
        }
        if (!req.user.uid.equals(room.host_uid)) {
            return Reply.refuse("只有主讲老师可以绑定课件");
        }
        docs.bind(room.live_id, doc);
        return Reply.ok("", "绑定成功");
    }

    private Seed.LiveRoom liveRoom(String id) {
        for (Seed.LiveRoom r : seed.liveRooms) {
            if (r.live_id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static <T> List<T> limit(List<T> list, int limit) {
        return limit > 0 && list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
    }

    /** Page size from limit, rows or perPage; def when none is given. */
    private static int pageSize(Req req, int def) {
        for (String key : new String[]{"limit", "rows", "perPage"}) {
            int v = req.getInt(key, 0);
            if (v > 0) {
                return v;
            }
        }
        return def;
    }

    /** Page number (1-based) from page or p. */
    private static int pageNo(Req req) {
        int page = req.getInt("page", 0);
        if (page <= 0) {
            page = req.getInt("p", 1);
        }
        return Math.max(1, page);
    }

    private static int lastPage(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
