/*
 * Stand-in server (not part of the app): the hospitals' SOAP 1.2 registerService.asmx.
 * Departments, doctors, clinic sections, patients and registrations live in memory, loaded from
 * the seed. Each operation answers <opResponse><opResult> holding the <root>...</root> XML as
 * escaped text (CheckReged: true or false), written without whitespace between tags, as the app's tasks read it.
 */
package server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Keeps one in-memory schedule that every operation reads and that signRegist, signFirstRegist and
 * unRegist change; call is synchronized, so calls on one instance run one at a time. The
 * constructor builds the sections first, taking each section's department from its doctor. It then
 * replays the seed registrations through sign, so they face the same checks as live ones, and an
 * unknown slot, a repeat booking, or a full or past slot in the seed stops start-up. A slot's fill
 * count is its seeded booked number plus its stored registrations. A new registration gets the
 * highest number already issued for that slot plus one, or booked plus one if there is none, so
 * booked 12 gives 13. An operation name that no case matches gets null.
 */
final class Hospital {
    static final DateTimeFormatter AD = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    static final class Section {
        LocalDate date;
        String noon, sect, dept, doctor, locate, time;
        int max, booked, called;
    }

    static final class Reg {
        String area, idno, chart, name, noon, sect, tel;
        LocalDate date;
        int no;
    }

    private final List<Map<String, Object>> depts, doctors, patients, traffic;
    private final List<Section> sections = new ArrayList<>();
    private final List<Reg> regs = new ArrayList<>();

    @SuppressWarnings("unchecked")
    Hospital(Map<String, Object> seed) {
        depts = (List<Map<String, Object>>) seed.get("departments");
        doctors = (List<Map<String, Object>>) seed.get("doctors");
        patients = (List<Map<String, Object>>) seed.get("patients");
        traffic = (List<Map<String, Object>>) seed.get("traffic");
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("sections")) {
            Section s = new Section();
            s.date = date(str(m, "date"));
            s.noon = str(m, "noon");
            s.sect = str(m, "sect");
            s.doctor = str(m, "doctor");
            s.dept = str(doctor(s.doctor), "dept");
            s.locate = str(m, "locate");
            s.time = str(m, "time");
            s.max = ((Number) m.get("max")).intValue();
            s.booked = ((Number) m.get("booked")).intValue();
            s.called = ((Number) m.get("called")).intValue();
            sections.add(s);
        }
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("registrations")) {
            Map<String, Object> p = find(patients, "idno", str(m, "idno"));
            String refused = sign(str(m, "area"), str(p, "idno"), str(p, "chart"), str(p, "name"), str(p, "tel"), str(m, "date"), str(m, "sect"), str(m, "noon"));
            if (refused != null) throw new IllegalStateException("seed registration refused: " + refused);
        }
    }

    /** Answers one SOAP call: op is the body's first element name, p its child elements. */
    synchronized String call(String op, Map<String, String> p) {
        switch (op) {
            case "getChartInfoByIdno": {
                StringBuilder b = new StringBuilder();
                for (Map<String, Object> pt : patients)
                    if (pt.get("idno").toString().equalsIgnoreCase(p.get("idno")) && birthMatches(pt, p.get("birth")))
                        b.append(el("chartInfo", el("IDNO", str(pt, "idno")) + el("CHART", str(pt, "chart")) + el("NAME", str(pt, "name"))
                                + el("FULLNAME", str(pt, "name")) + el("GENDER", str(pt, "gender")) + el("BIRTH", str(pt, "birth")) + el("REG_DATE", str(pt, "first"))));
                return root(b);
            }
            case "getDeptList": {
                LocalDate from = date(p.get("startDate")), to = date(p.get("endDate"));
                StringBuilder b = new StringBuilder();
                String group = p.getOrDefault("deptGroup", "");
                for (Map<String, Object> d : depts)
                    if (inGroup(group, str(d, "code")) && sections.stream().anyMatch(s -> s.dept.equals(d.get("code")) && within(s.date, from, to)))
                        b.append(el("dept", el("DEP_DEPT", str(d, "code")) + el("DEP_DNAM", str(d, "name"))));
                return root(el("deptList", b));
            }
            case "getSectByNoon":
                if (!p.getOrDefault("build", "").isEmpty()) return root(el("sectList", ""));
                return sectList(s -> s.dept.equals(p.get("dept")) && s.date.equals(date(p.get("yyyymmdd"))) && noon(s, p.get("noon")), false);
            case "getSchByDatePeriod":
                return sectList(s -> s.dept.equals(p.get("dept")) && within(s.date, date(p.get("StartDate")), date(p.get("UntilDate"))) && noon(s, p.get("noon")), true);
            case "getSectInfo": {
                Section s = section(p.get("yyyymmdd"), p.get("sect"), p.get("noon"));
                if (s == null) return root("");
                int count = count(s);
                return root(el("sectInfo", el("SECTDATE", AD.format(s.date)) + el("SECT", s.sect) + el("NOON", s.noon) + el("DEPT", s.dept)
                        + el("DEPTNAME", deptName(s.dept)) + el("DTNO", s.doctor) + el("DTNM", str(doctor(s.doctor), "name")) + el("LOCATE", s.locate)
                        + el("REG_COUNT", "" + count) + el("LOOKED", "" + looked(s)) + el("callNo", "" + s.called) + el("REG_MAX", "" + s.max)
                        + el("isFULL", count >= s.max ? "Y" : "N") + el("FREE", "1") + el("ORA_DOCT", s.doctor)
                        + el("ORA_DOCTNAME", str(doctor(s.doctor), "name")) + el("OPDTime", s.time)));
            }
            case "getSectInfoDetail": {
                Section s = section(p.get("yyyymmdd"), p.get("sect"), p.get("noon"));
                if (s == null) return root("");
                StringBuilder b = new StringBuilder();
                for (int n = 1; n <= count(s); n++)
                    b.append(el("Num", el("isCurrentNum", "" + (n == s.called)) + el("Reg_No", "" + n) + el("Reg_Chrg", n < s.called ? "Y" : "N")));
                return root(el("Detail", b));
            }
            case "isSectEnableWebRegist": {
                Section s = section(p.get("yyyymmdd"), p.get("sect"), p.get("noon"));
                String reason = s == null ? "查無此診次" : closed(s);
                return root(el("isSectEnableRegist", el("ENABLE", "" + (reason == null)) + el("REASON", reason == null ? "" : reason)));
            }
            case "getDoctInfo": {
                Map<String, Object> d = doctor(p.get("doctId"));
                if (d == null) return root("");
                return root(el("getDoctInfo", el("doctDepNO", str(d, "dept")) + el("doctDepNA", deptName(str(d, "dept"))) + el("doctNO", str(d, "no"))
                        + el("doctNA", str(d, "name")) + el("photoUrl", "https://www.hospital.example/photo/" + str(d, "no") + ".png")
                        + el("doctInfo", str(d, "info")) + el("doctBlogUrl", "https://www.hospital.example/doctor/" + str(d, "no"))));
            }
            case "getSectProgressByArea": {
                StringBuilder b = new StringBuilder();
                LocalDate day = date(p.get("yyyymmdd"));
                for (Section s : sections)
                    if (s.date.equals(day) && noon(s, p.get("noon")) && any(p.get("dept"), s.dept) && any(p.get("sect"), s.sect)) {
                        int count = count(s);
                        b.append(el("sectProgress", el("AREA", p.getOrDefault("area", "")) + el("DATE", roc(s.date)) + el("NOON", s.noon) + el("SECT", s.sect)
                                + el("LOCATE", s.locate) + el("DEPT", s.dept) + el("DEPTM", deptName(s.dept)) + el("DTNO", s.doctor)
                                + el("DTNM", str(doctor(s.doctor), "name")) + el("FREE", "1") + el("STRVALUES", "" + s.called) + el("TOTALREG", "" + count)
                                + el("LOOKED", "" + looked(s)) + el("NLOOKED", "" + (count - looked(s)))
                                + el("UPDATETIME", LocalTime.now().withNano(0).toString())));
                    }
                return root(el("sectList", b));
            }
            case "getPatientRegistList": {
                StringBuilder b = new StringBuilder();
                LocalDate from = date(p.get("yyyymmdd"));
                String chart = p.getOrDefault("chartNo", "");
                for (Reg r : regs)
                    if (r.idno.equalsIgnoreCase(p.get("idno")) && (chart.isEmpty() || chart.equals(r.chart)) && !r.date.isBefore(from) && area(r, p)) {
                        Section s = section(AD.format(r.date), r.sect, r.noon);
                        b.append(el("regList", el("REG_CHRT", r.chart) + el("REG_IDNO", r.idno) + el("REG_PNAM", r.name) + el("REG_DATE", roc(r.date))
                                + el("REG_NOON", r.noon) + el("REG_SECT", r.sect) + el("REG_RSEQ", "" + r.no) + el("REG_DEPT", s.dept)
                                + el("DEPTNAME", deptName(s.dept)) + el("DOCTNAME", str(doctor(s.doctor), "name")) + el("REGNO", "" + r.no)));
                    }
                return root(el("getPatientRegistList", b));
            }
            case "checkRegist": {
                Map<String, Object> pt = patient(p.get("idno"), p.get("birth"));
                String reason = pt == null ? "查無病歷資料，初診請使用初診掛號" : refusal(p.get("area"), pt.get("idno").toString(), p.get("yyyymmdd"), p.get("sect"), p.get("noon"));
                return root(el("checkRegist", el("ENABLE", "" + (reason == null)) + el("ISFIRST", "" + (pt == null)) + el("RESULT", reason == null ? "可以掛號" : reason)));
            }
            case "CheckReged": {
                LocalDate day = date(p.get("REG_DATE"));
                boolean taken = regs.stream().anyMatch(r -> r.chart.equals(p.get("REG_CHRT")) && r.date.equals(day) && r.noon.equals(p.get("REG_NOON"))
                        && r.sect.equals(p.get("REG_SECT")) && area(r, p));
                return "" + taken;
            }
            case "signRegist": {
                Map<String, Object> pt = patient(p.get("idno"), p.get("birth"));
                if (pt == null || !pt.get("chart").equals(p.get("chartNo"))) return root(el("signRegist", el("SUCCESS", "false") + el("RESULT", "查無病歷資料")));
                String refused = sign(p.get("area"), str(pt, "idno"), str(pt, "chart"), str(pt, "name"), str(pt, "tel"), p.get("yyyymmdd"), p.get("sect"), p.get("noon"));
                return root(el("signRegist", el("SUCCESS", "" + (refused == null)) + el("RESULT", refused == null ? "" + regs.get(regs.size() - 1).no : refused)));
            }
            case "unRegist": {
                LocalDate day = date(p.get("yyyymmdd"));
                boolean removed = regs.removeIf(r -> r.idno.equalsIgnoreCase(p.get("idno")) && r.chart.equals(p.getOrDefault("chartNo", "")) && r.date.equals(day)
                        && r.sect.equals(p.get("sect")) && r.noon.equals(p.get("noon")) && area(r, p));
                return root(el("unRegist", el("SUCCESS", "" + removed) + el("RESULT", removed ? "取消掛號成功" : "查無此筆掛號資料")));
            }
            case "checkFirstRegist": {
                Map<String, Object> pt = find(patients, "idno", p.get("idno"));
                String reason = pt != null ? "您已有病歷號，請使用複診掛號" : refusal(p.get("area"), p.get("idno"), p.get("yyyymmdd"), p.get("sect"), p.get("noon"));
                return root(el("checkFirstRegist", el("ENABLE", "" + (reason == null)) + el("ISFIRST", "" + (pt == null))
                        + el("CHARTNO", pt == null ? "" : str(pt, "chart")) + el("RESULT", reason == null ? "可以初診掛號" : reason)));
            }
            case "signFirstRegist": {
                String refused = find(patients, "idno", p.get("idno")) != null ? "您已有病歷號，請使用複診掛號"
                        : sign(p.get("area"), p.get("idno"), "", p.get("name"), p.get("tel"), p.get("yyyymmdd"), p.get("sect"), p.get("noon"));
                return root(el("signFirstRegist", el("SUCCESS", "" + (refused == null)) + el("RESULT", refused == null ? "" + regs.get(regs.size() - 1).no : refused)));
            }
            case "getFirstRegist": {
                StringBuilder b = new StringBuilder();
                for (Reg r : regs)
                    if (r.chart.isEmpty() && r.idno.equalsIgnoreCase(p.get("Idno")) && !r.date.isBefore(date(p.get("yyyymmdd"))) && area(r, p))
                        b.append(el("regist", el("VIS_DATE", AD.format(r.date)) + el("VIS_NOON", r.noon) + el("VIS_SECT", r.sect)
                                + el("VIS_DEPT", section(AD.format(r.date), r.sect, r.noon).dept) + el("VIS_CHRT", "") + el("VIS_PNAM", r.name)
                                + el("VIS_IDNO", r.idno) + el("VIS_TEL", r.tel)));
                return root(el("getFirstRegist", b));
            }
            case "GetDocList": {
                StringBuilder b = new StringBuilder();
                for (Map<String, Object> d : doctors)
                    if (sections.stream().anyMatch(s -> s.doctor.equals(d.get("no")) && within(s.date, date(p.get("DOC_BGDT")), date(p.get("DOC_ENDT")))))
                        b.append(el("DocData", el("DOC_DTNO", str(d, "no")) + el("DOC_DTNM", str(d, "name"))));
                return root(b.length() == 0 ? el("NODATA", "查無資料") : b);
            }
            case "GetDocDept": {
                Map<String, Object> d = doctor(p.get("DOC_DTNO"));
                return root(d == null ? el("NODATA", "查無資料") : el("DocData", el("DOC_DTNO", str(d, "no")) + el("DOC_DTNM", str(d, "name"))
                        + el("DEP_DEPT", str(d, "dept")) + el("DEP_DNAM", deptName(str(d, "dept")))));
            }
            case "SelDocList":
            case "SelDocData": {
                StringBuilder b = new StringBuilder();
                String dept = p.getOrDefault(op.equals("SelDocList") ? "DeptNo" : "DepNo", "");
                for (Map<String, Object> d : doctors)
                    if (any(dept, str(d, "dept")) && any(p.get("DrNo"), str(d, "no")) && str(d, "name").contains(p.getOrDefault("KeyWord", "")))
                        b.append(el("Doct", el("DEP_DEPT", str(d, "dept")) + el("DEP_DNAM", deptName(str(d, "dept"))) + el("DOC_DTNO", str(d, "no"))
                                + el("DOC_DTNM", str(d, "name"))));
                return root(b.length() == 0 ? el("NODATA", "查無資料") : el(op.equals("SelDocList") ? "DocData" : "sectInfo", b));
            }
            case "getTraItem":
            case "GetTraffic": {
                StringBuilder b = new StringBuilder();
                for (Map<String, Object> t : traffic)
                    if (op.equals("getTraItem") || t.get("VALUE").equals(p.get("NO")))
                        b.append(el("TraItem", el("TEXT", str(t, "TEXT")) + el("VALUE", str(t, "VALUE")) + el("TITLE", str(t, "TITLE")) + el("MAIN", str(t, "MAIN"))));
                return root(el("GetTraffic", b));
            }
            default:
                return null;
        }
    }

    /** Adds a registration with the slot's next number; returns why it was refused, or null. */
    private String sign(String area, String idno, String chart, String name, String tel, String day, String sect, String noon) {
        String refused = refusal(area, idno, day, sect, noon);
        if (refused != null) return refused;
        Section s = section(day, sect, noon);
        Reg r = new Reg();
        r.area = area == null ? "" : area;
        r.idno = idno;
        r.chart = chart;
        r.name = name;
        r.tel = tel;
        r.date = s.date;
        r.noon = s.noon;
        r.sect = s.sect;
        r.no = regs.stream().filter(o -> o.date.equals(s.date) && o.noon.equals(s.noon) && o.sect.equals(s.sect)).mapToInt(o -> o.no).max().orElse(s.booked) + 1;
        regs.add(r);
        return null;
    }

    private String refusal(String area, String idno, String day, String sect, String noon) {
        Section s = section(day, sect, noon);
        if (s == null) return "查無此診次";
        if (regs.stream().anyMatch(r -> r.idno.equalsIgnoreCase(idno) && r.date.equals(s.date) && r.noon.equals(s.noon) && r.sect.equals(s.sect)
                && r.area.equals(area == null ? "" : area))) return "該診次您已掛號，請勿重複掛號";
        return closed(s);
    }

    private String closed(Section s) {
        if (s.date.isBefore(LocalDate.now())) return "已過掛號時間";
        if (count(s) >= s.max) return "本診次已額滿";
        return null;
    }

    private int count(Section s) {
        return s.booked + (int) regs.stream().filter(r -> r.date.equals(s.date) && r.noon.equals(s.noon) && r.sect.equals(s.sect)).count();
    }

    private static int looked(Section s) {
        return Math.max(0, s.called - 1);
    }

    /** getSchByDatePeriod dates its sections in the ROC form (yyyMMdd), which its task converts; getSectByNoon as yyyy/MM/dd. */
    private String sectList(Predicate<Section> which, boolean rocDates) {
        StringBuilder b = new StringBuilder();
        for (Section s : sections)
            if (which.test(s))
                b.append(el("sect", el("LIM_DATE", rocDates ? roc(s.date) : AD.format(s.date)) + el("LIM_WEEK", "" + s.date.getDayOfWeek().getValue() % 7) + el("LIM_NOON", s.noon)
                        + el("LIM_SECT", s.sect) + el("LIM_DEPT", s.dept) + el("LIM_DTNO", s.doctor) + el("DOC_DTNM", str(doctor(s.doctor), "name"))));
        return root(el("sectList", b));
    }

    private Section section(String day, String sect, String noon) {
        LocalDate d = date(day);
        for (Section s : sections)
            if (s.date.equals(d) && s.sect.equals(sect) && s.noon.equals(noon)) return s;
        return null;
    }

    private Map<String, Object> patient(String idno, String birth) {
        for (Map<String, Object> pt : patients)
            if (pt.get("idno").toString().equalsIgnoreCase(idno) && birthMatches(pt, birth)) return pt;
        return null;
    }

    /** The app sends the birthday as MMdd; an empty one is not checked. */
    private static boolean birthMatches(Map<String, Object> pt, String birth) {
        return birth == null || birth.isEmpty() || pt.get("birth").toString().replace("/", "").endsWith(birth);
    }

    private Map<String, Object> doctor(String no) {
        return find(doctors, "no", no);
    }

    private String deptName(String code) {
        return str(find(depts, "code", code), "name");
    }

    private static boolean noon(Section s, String noon) {
        return noon == null || noon.isEmpty() || noon.equals("0") || noon.equals(s.noon);
    }

    /** deptGroup "M" or "S": codes starting with it; "!=MS": codes starting with neither; empty: all. */
    private static boolean inGroup(String group, String code) {
        return group.startsWith("!=") ? group.indexOf(code.charAt(0), 2) < 0 : code.startsWith(group);
    }

    private static boolean any(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(value);
    }

    private static boolean area(Reg r, Map<String, String> p) {
        return r.area.equals(p.getOrDefault("area", ""));
    }

    private static boolean within(LocalDate d, LocalDate from, LocalDate to) {
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list)
            if (String.valueOf(m.get(key)).equalsIgnoreCase(value)) return m;
        return null;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    /** Reads yyyy/MM/dd, yyyy-MM-dd, yyyyMMdd (a time may follow) or the ROC yyyMMdd form. */
    static LocalDate date(String text) {
        String d = text == null ? "" : text.replaceAll("\\D", "");
        if (d.length() >= 8) return LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8)));
        if (d.length() >= 6) return LocalDate.of(Integer.parseInt(d.substring(0, d.length() - 4)) + 1911,
                Integer.parseInt(d.substring(d.length() - 4, d.length() - 2)), Integer.parseInt(d.substring(d.length() - 2)));
        return null;
    }

    static String roc(LocalDate d) {
        return String.format("%d%02d%02d", d.getYear() - 1911, d.getMonthValue(), d.getDayOfMonth());
    }

    static String el(String name, Object content) {
        String c = content.toString();
        return "<" + name + ">" + (content instanceof StringBuilder || c.startsWith("<") ? c : esc(c)) + "</" + name + ">";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String root(Object content) {
        return "<root>" + content + "</root>";
    }
}
