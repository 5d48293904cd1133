/*
 * Stand-in server (not part of the app): the member/records REST backend (.../HMBackendWeb/api/...),
 * the eBaby API and the static JSON files (.../Content/HosptialMemberAppData/*.txt). One member
 * account with its families, readings, calendar, profiles and reservations lives in memory,
 * loaded from the seed. REST replies use the envelope {statusCode, message, connectionId, result}.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Backend {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private final Map<String, Object> seed, member;
    private final List<Map<String, Object>> families, profiles = new ArrayList<>(), reservations = new ArrayList<>();
    private final Map<String, Object> devices = new LinkedHashMap<>();
    private int nextId = 100;

    @SuppressWarnings("unchecked")
    Backend(Map<String, Object> seed) {
        this.seed = seed;
        member = (Map<String, Object>) seed.get("member");
        families = (List<Map<String, Object>>) member.get("families");
        for (Map<String, Object> e : list("calendarEvents")) e.put("id", nextId++);
    }

    /** One REST call; path is what follows /HMBackendWeb/api/. Returns null for an unknown path. */
    synchronized Map<String, Object> rest(String path, String query, Object body) {
        Map<String, Object> b = body instanceof Map ? cast(body) : new LinkedHashMap<>();
        String[] part = path.split("/");
        switch (part[0] + "/" + (part.length > 1 ? part[1] : "")) {
            case "Hospital/GetHospData": {
                Map<String, Object> h = Hospital.find(list("hospitals"), "code", part.length > 2 ? part[2] : "");
                return h == null ? reply(3, null) : reply(0, h);
            }
            case "Hospital/ParkingSpace": {
                Map<String, Object> space = Hospital.find(list("parkingSpaces"), "code", part.length > 2 ? part[2] : "");
                return space == null ? reply(3, null) : reply(0, space);
            }
            case "Hospital/CarGPSSearch": {
                String carNo = query == null ? "" : query.replaceAll(".*_carNo=([^&]*).*", "$1");
                Map<String, Object> car = list("parkedCars").stream().filter(c -> c.get("carNo").toString().equalsIgnoreCase(carNo)
                        && c.get("code").toString().equals(part.length > 2 ? part[2] : "")).findFirst().orElse(null);
                return car == null ? reply(3, null) : reply(0, car);
            }
            case "Member/Info": {
                Map<String, Object> m = new LinkedHashMap<>(member);
                m.remove("password");
                return reply(0, m);
            }
            case "Member/SaveFamilyData": {
                Map<String, Object> f = families.stream().filter(o -> o.get("id").toString().equals(s(b, "Id"))).findFirst().orElse(null);
                if (f == null && !s(b, "Id").isEmpty()) return reply(3, null);
                if (s(b, "IdentityCard").isEmpty()) return reply(2, null);
                if (f == null) {
                    f = new LinkedHashMap<>();
                    f.put("id", nextId++);
                    families.add(f);
                }
                f.put("lastName", s(b, "LastName"));
                f.put("firstName", s(b, "FirstName"));
                f.put("name", s(b, "LastName") + s(b, "FirstName"));
                for (String k : new String[]{"IdentityCard", "Relative", "RelativeType", "BirthDay", "Gender", "Contact"}) f.put(lower(k), s(b, k));
                // the sent branches' charts replace theirs; the other branches' charts stay
                List<?> cases = b.get("CasesList") instanceof List ? (List<?>) b.get("CasesList") : List.of();
                List<Object> charts = new ArrayList<>();
                for (Object c : f.get("chartNoList") instanceof List ? (List<?>) f.get("chartNoList") : List.of())
                    if (cases.stream().noneMatch(o -> s(cast(o), "HospitalCode").equals(s(cast(c), "code")))) charts.add(c);
                for (Object c : cases)
                    charts.add(obj("chartNo", s(cast(c), "ChartNo"), "code", s(cast(c), "HospitalCode")));
                f.put("chartNoList", charts);
                return reply(0, f.get("id"));
            }
            case "Member/DeleteFamilyData":
                return reply(families.removeIf(f -> part.length > 2 && f.get("id").toString().equals(part[2])) ? 0 : 3, null);
            case "Member/ChangePassword":
                if (!member.get("password").equals(s(b, "OldPassword")) || s(b, "NewPassword").isEmpty()) return reply(2, null);
                member.put("password", s(b, "NewPassword"));
                return reply(0, null);
            case "Member/ConsentRecord":
                return reply(0, list("consents"));
            case "Member/ProfileInfo": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> p : profiles)
                    if ((s(b, "Id").isEmpty() || s(b, "Id").equals(s(p, "id"))) && (s(b, "Code").isEmpty() || s(b, "Code").equals(s(p, "code")))) out.add(p);
                return reply(0, out);
            }
            case "Member/SaveProfile": {
                Map<String, Object> p = profiles.stream().filter(o -> s(o, "id").equals(s(b, "Id"))).findFirst().orElse(null);
                if (p == null && !s(b, "Id").isEmpty() && !s(b, "Id").equals("0")) return reply(3, null);
                if (p != null && s(b, "DataStatus").equals("1")) {
                    profiles.remove(p);
                    return reply(0, null);
                }
                if (p == null) {
                    p = obj("id", nextId++);
                    profiles.add(p);
                }
                p.put("type", s(b, "Type"));
                p.put("profileType", s(b, "Type"));
                for (String k : new String[]{"Code", "Start", "End", "Content"}) p.put(lower(k), s(b, k));
                return reply(0, null);
            }
            case "Member/GetCalendarEvent": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> e : list("calendarEvents"))
                    if (between(s(e, "remindDate"), s(b, "StartDate"), s(b, "EndDate"))) {
                        Map<String, Object> c = new LinkedHashMap<>(e);
                        c.put("type", s(Hospital.find(list("calendarTypes"), "id", s(e, "typeId")), "content"));
                        out.add(c);
                    }
                return out.isEmpty() ? reply(3, null) : reply(0, out);
            }
            case "Member/GetCalendarType":
                return reply(0, list("calendarTypes"));
            case "Member/EditCalendarEvent":
            case "Member/EditCalendarEventList": {
                for (Object o : body instanceof List ? (List<?>) body : List.of(b)) {
                    Map<String, Object> in = cast(o);
                    List<Map<String, Object>> events = list("calendarEvents");
                    Map<String, Object> e = events.stream().filter(x -> s(x, "id").equals(s(in, "Id"))).findFirst().orElse(null);
                    if (s(in, "Status").equals("1")) {
                        events.remove(e);
                        continue;
                    }
                    if (e == null) {
                        e = obj("id", nextId++);
                        events.add(e);
                    }
                    e.put("typeId", in.get("TypeId"));
                    e.put("calendarTytle", s(in, "Tytle"));
                    for (String k : new String[]{"Content", "RemindDate", "AlertDate"}) e.put(lower(k), s(in, k));
                    e.put("remarks", s(in, "remarks"));
                }
                return reply(0, null);
            }
            case "Member/GetMessage": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : list("messages"))
                    if (s(b, "Id").isEmpty() || s(b, "Id").equals(s(m, "id"))) {
                        if (!s(b, "Id").isEmpty()) m.put("isRead", true);
                        out.add(m);
                    }
                int skip = num(b, "Skip", 0), take = num(b, "Take", out.size());
                return reply(0, obj("skip", skip, "take", take, "total", out.size(), "message", out.subList(Math.min(skip, out.size()), Math.min(out.size(), skip + take))));
            }
            case "Member/PushReg":
            case "Member/PushOut":
            case "Member/Recorder": {
                if (part[1].equals("PushOut")) devices.remove("PushReg" + s(b, "UserPK"));
                else devices.put(part[1] + s(b, "UserPK"), b);
                return reply(0, null);
            }
            case "Member/LongTermReservationList":
            case "Member/LongTermReservationForVisitors": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> r : reservations)
                    if (s(r, "chartNo").equals(s(b, "ChartNo")) && (part[1].endsWith("List") || s(r, "notifyUserPk").equals(s(b, "UserPK")))) out.add(r);
                return reply(0, out);
            }
            case "Member/CallLongTermReservation":
            case "Member/CallLongTermReservationForVisitors": {
                Map<String, Object> r = reservations.stream().filter(o -> s(o, "id").equals(s(b, "id"))).findFirst().orElse(null);
                if (r == null) {
                    if (reservations.stream().anyMatch(o -> s(o, "chartNo").equals(s(b, "ChartNo")) && s(o, "longTermCode").equals(s(b, "LongTermCode"))
                            && s(o, "registeredDate").equals(s(b, "RegisteredDate")) && period(o.get("remark")) == period(b.get("remark")))) return reply(6, null);
                    String fail = pickupFail(b);
                    r = obj("id", nextId++, "status", fail.isEmpty() ? "Success" : "Fail", "createDate", LocalDateTime.now().format(STAMP), "failCode", fail, "getDrugCode", "A" + nextId,
                            "hospitalCode", hospitalOf(s(b, "ChartNo")), "familyId", b.get("FamilyId"), "idCard", s(b, "IdCard"), "notifyUserPk", s(b, "NotifyUserPk"));
                    reservations.add(r);
                }
                r.put("chartNo", s(b, "ChartNo"));
                r.put("longTermCode", s(b, "LongTermCode"));
                r.put("registeredDate", s(b, "RegisteredDate"));
                r.put("remark", s(b, "remark"));
                return reply(0, null);
            }
            case "HISData/LongTermMedicine": {
                List<Map<String, Object>> rows = rows("longTermMedicines", b, "Chrt");
                rows.removeIf(m -> !between(s(m, "lonDate"), s(b, "StartTime"), s(b, "EndTime")));
                return page(b, rows, "list", obj("name", patientName(s(b, "Chrt"))));
            }
            case "HISData/TakeMedicine": {
                List<Map<String, Object>> longs = rows("longTermMedicines", b, "Chrt");
                longs.removeIf(m -> !s(b, "LongNo").isEmpty() && !s(m, "lonLong").equals(s(b, "LongNo")));
                return reply(0, obj("name", patientName(s(b, "Chrt")), "takeMedicines", rows("takeMedicines", b, "Chrt"), "longMedicines", longs));
            }
            case "HISData/TreatmentData":
                return page(b, rows("treatments", b, "Chrt"), "list", obj("name", patientName(s(b, "Chrt"))));
            case "HISData/DoctorsData": {
                String dept = query.replaceFirst("^.*_code=", "").replaceFirst("&.*$", "");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> d : list("doctors"))
                    if (dept.isEmpty() || dept.equals(d.get("dept"))) out.add(obj("code", d.get("no"), "name", d.get("name"), "dept", d.get("dept")));
                return reply(0, out);
            }
            case "Physical/BloodPressureInfo":
                return readings("bloodPressure", "pressureList", b);
            case "Physical/BloodSugarInfo":
                return readings("bloodSugar", "sugarList", b);
            case "Physical/BMIInfo":
                return readings("bmi", "bmiList", b);
            case "Physical/SaveBloodPressure":
                return save("bloodPressure", b);
            case "Physical/SaveBloodSugar":
                return save("bloodSugar", b);
            case "Physical/SaveBMI":
                return save("bmi", b);
            default:
                return null;
        }
    }

    /** The readings of one family member (by FamilyId, else by IdentityCard) inside the date range, newest first; none is Data Not Find. */
    private Map<String, Object> readings(String kind, String listName, Map<String, Object> b) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list(kind))
            if ((num(b, "FamilyId", 0) > 0 ? s(r, "hospitalMemberFamilyId").equals(s(b, "FamilyId")) : s(r, "identityCard").equalsIgnoreCase(s(b, "IdentityCard")))
                    && between(s(r, "date"), s(b, "StartDate"), s(b, "EndDate"))) out.add(r);
        out.sort((x, y) -> digits(s(y, "date")).compareTo(digits(s(x, "date"))));
        return out.isEmpty() ? reply(3, null) : page(b, out, listName, new LinkedHashMap<>());
    }

    /** Stores each item of List with the person's keys; Time becomes date, other keys start lower case. */
    private Map<String, Object> save(String kind, Map<String, Object> b) {
        if (!(b.get("List") instanceof List) || ((List<?>) b.get("List")).isEmpty() || s(b, "IdentityCard").isEmpty()) return reply(2, null);
        for (Object o : (List<?>) b.get("List")) {
            Map<String, Object> r = obj("identityCard", s(b, "IdentityCard"), "birthdayNum", s(b, "BirthdayNum"), "hospitalMemberFamilyId", b.get("FamilyId"));
            for (Map.Entry<String, Object> e : cast(o).entrySet()) r.put(e.getKey().equals("Time") ? "date" : lower(e.getKey()), e.getValue());
            list(kind).add(r);
        }
        return reply(0, null);
    }

    private Map<String, Object> page(Map<String, Object> b, List<Map<String, Object>> rows, String listName, Map<String, Object> result) {
        int skip = num(b, "Skip", 0), take = num(b, "Take", rows.size());
        result.put(listName, rows.subList(Math.min(skip, rows.size()), Math.min(rows.size(), skip + take)));
        result.put("total", rows.size());
        result.put("skip", skip);
        result.put("take", take);
        return reply(0, result);
    }

    private List<Map<String, Object>> rows(String kind, Map<String, Object> b, String chartKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list(kind))
            if (s(m, "chart").equals(s(b, chartKey))) out.add(m);
        return out;
    }

    /**
     * The hospital's decision on a new refill booking, registered today: "" (Success) when today lies in the
     * pickup period it books (its remark's longTermCount) and that period is still to collect, else the fail
     * code: 1 no such prescription, 15 the period not yet open, 24 the period over or collected. A period's
     * window is the prescription's lndExsdtN..lndExedtN, else the last 7 of its lonLday days from lonDate.
     */
    private String pickupFail(Map<String, Object> b) {
        Map<String, Object> m = Hospital.find(list("longTermMedicines"), "lonLong", s(b, "LongTermCode"));
        if (m == null) return "1";
        int n = period(b.get("remark")), days = num(m, "lonLday", 28);
        LocalDate today = LocalDate.now(), from = Hospital.date(s(m, "lonDate"));
        LocalDate start = m.containsKey("lndExsdt" + n) ? Hospital.date(s(m, "lndExsdt" + n)) : from.plusDays(days * n - 7);
        LocalDate end = m.containsKey("lndExedt" + n) ? Hospital.date(s(m, "lndExedt" + n)) : from.plusDays(days * n - 1);
        if (n <= num(m, "lonDocnt", 0) || n > num(m, "lonCount", 0) || today.isAfter(end)) return "24";
        return today.isBefore(start) ? "15" : "";
    }

    /** The pickup period a refill booking is for: its remark's longTermCount (the app sends the prescription's date as RegisteredDate). */
    private static int period(Object remark) {
        return num(cast(Json.parse(String.valueOf(remark))), "longTermCount", 0);
    }

    /** The hospital where a family member holds this chart number (the first hospital when none does). */
    private String hospitalOf(String chart) {
        for (Map<String, Object> f : families)
            for (Object c : (List<?>) f.getOrDefault("chartNoList", List.of()))
                if (s(cast(c), "chartNo").equals(chart)) return s(cast(c), "code");
        return s(list("hospitals").get(0), "code");
    }

    private String patientName(String chart) {
        return Hospital.str(Hospital.find(list("patients"), "chart", chart), "name");
    }

    /** eBaby answers (XML); name is what follows /eBaby/Api/. Returns null for an unknown path. */
    @SuppressWarnings("unchecked")
    synchronized String ebaby(String name, Map<String, Object> b) {
        Map<String, Object> acc = cast(seed.get("ebaby"));
        boolean known = s(acc, "idno").equalsIgnoreCase(s(b, "idno")) || ((List<Object>) acc.get("children")).stream().anyMatch(c -> s(cast(c), "mrno").equals(s(b, "mrno")));
        String head = Hospital.el("opid", "" + System.currentTimeMillis() % 100000);
        String ok = head + Hospital.el("status", "1") + Hospital.el("message", "OK");
        String refused = head + Hospital.el("status", "2") + Hospital.el("message", "查無資料");
        switch (name) {
            case "Account/VerifyCustom":
                if (!s(acc, "account").equals(s(b, "account")) || !s(acc, "password").equals(s(b, "password")))
                    return "<root>" + head + Hospital.el("status", "2") + Hospital.el("message", "帳號或密碼錯誤") + "</root>";
                return "<root>" + ok + xml(acc, "mrno", "idno", "name", "birthday", "sex") + "</root>";
            case "Custom/Get": {
                if (!known) return "<root>" + refused + "</root>";
                StringBuilder kids = new StringBuilder();
                for (Object c : (List<Object>) acc.get("children")) kids.append(Hospital.el("child", xml(cast(c), "mrno", "idno", "name", "birthday")));
                return "<root>" + ok + Hospital.el("list", Hospital.el("user", xml(acc, "mrno", "idno", "name", "birthday") + Hospital.el("children", kids))) + "</root>";
            }
            case "Vaccine/CustomSchedule":
            case "Notice/Get": {
                if (!known) return "<root>" + refused + "</root>";
                boolean vaccine = name.startsWith("Vaccine");
                StringBuilder items = new StringBuilder();
                for (Object o : (List<Object>) acc.get(vaccine ? "vaccines" : "notices")) {
                    Map<String, Object> m = cast(o);
                    if (vaccine || between(s(m, "day"), s(b, "start"), s(b, "end")))
                        items.append(Hospital.el(vaccine ? "vaccine" : "notice", xml(m, m.keySet().toArray(new String[0]))));
                }
                return "<root>" + ok + Hospital.el("list", items) + "</root>";
            }
            default:
                return null;
        }
    }

    /** A static JSON file: each seed entry is given to every hospital, with its title fields. */
    String file(String name) {
        String key = name.equals("AnnouncementData2.txt") ? "announcements" : name.equals("OutpatientClosedData2.txt") ? "closures"
                : name.equals("SectRegistCheckData2.txt") ? "sectRegistChecks" : null;
        if (key == null) return null;
        String field = key.equals("announcements") ? "announcementData" : key.equals("closures") ? "outpatientClosedData" : "sectRegistCheckData";
        List<Object> out = new ArrayList<>();
        int order = 1;
        for (Map<String, Object> h : list("hospitals"))
            out.add(obj("hospital_title_code", h.get("code"), "hospital_title", h.get("name"), "hospital_order", "" + order++, field, list(key)));
        return Json.write(reply(0, out));
    }

    private static String xml(Map<String, Object> m, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append(Hospital.el(k, s(m, k)));
        return b.toString();
    }

    static Map<String, Object> reply(int status, Object result) {
        String[] text = {"Success", "Forbidden", "Parameter Error", "Data Not Find", "Data Save Failed", "Search Out Of Range", "Data Already Exists"};
        Map<String, Object> m = obj("statusCode", status, "message", status < text.length ? text[status] : "System Error", "connectionId", UUID.randomUUID().toString());
        if (result != null) m.put("result", result);
        return m;
    }

    /** True when the day of the date-time text lies within [from, to]; an empty bound is open. */
    private static boolean between(String when, String from, String to) {
        String w = day(when);
        return (from.isEmpty() || w.compareTo(day(from)) >= 0) && (to.isEmpty() || w.compareTo(day(to)) <= 0);
    }

    private static String day(String t) {
        String d = digits(t);
        return d.substring(0, Math.min(8, d.length()));
    }

    private static String digits(String t) {
        return t.replaceAll("\\D", "");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) seed.computeIfAbsent(key, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i].toString(), kv[i + 1]);
        return m;
    }

    private static String s(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return Long.toString(((Double) v).longValue());
        return v == null ? "" : v.toString();
    }

    private static int num(Map<String, Object> m, String k, int dflt) {
        try {
            return Integer.parseInt(s(m, k));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String lower(String k) {
        return Character.toLowerCase(k.charAt(0)) + k.substring(1);
    }
}
