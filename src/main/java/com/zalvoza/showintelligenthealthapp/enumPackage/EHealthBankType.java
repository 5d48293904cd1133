/*
 * Maps each health-bank record code to a Chinese title and an ordered array of field labels, and
 * serves those labels through the numbered getters getMessage1 to getMessage42, all of which go
 * through one bounds check. Callers resolve a code with getEnum and then read the numbered labels
 * they display. Types with fewer labels answer the higher numbers with an empty string, so a
 * caller can read every getter for every type. r10 holds the most labels, 42, which is why the
 * getters stop at 42.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

/**
 * Record types of the health bank (API_MyHealthBank "r1" to "r11"): code, title and the labels of
 * each type's fields. getMessageN() labels field N of the record (rX.N), then the fields of its
 * detail rows (rX_1.1 …) follow on; a number past the type's fields gives "".
 */
public enum EHealthBankType {
    /**
     * The arguments after the title fill messages in order, so the Nth string here is what
     * getMessageN returns. Entries of the form 項目N keep positions that have no display label, so
     * the later labels stay at their numbers.
     */
    r1("r1", "西醫門診", "項目1", "項目2", "項目3", "醫事機構", "就醫日期", "項目6", "項目7", "項目8", "主診斷", "項目10", "項目11", "項目12", "項目13", "藥品名稱", "用量", "給藥日數", "藥品代碼"),
    r2("r2", "牙醫門診", "項目1", "項目2", "項目3", "醫事機構", "就醫日期", "項目6", "項目7", "項目8", "項目9", "項目10", "主診斷", "項目12", "項目13", "項目14", "項目15", "處置名稱", "處置代碼", "牙位", "數量", "藥品名稱", "給藥日數"),
    r3("r3", "中醫門診", "項目1", "項目2", "項目3", "醫事機構", "就醫日期", "項目6", "項目7", "主診斷", "項目9", "項目10", "項目11", "項目12", "藥品名稱", "用量", "給藥日數", "藥品代碼", "劑型", "用法"),
    r4("r4", "住院", "入院日期", "主診斷", "項目3", "項目4", "醫事機構", "項目6", "項目7", "項目8"),
    r5("r5", "過敏資料", "登錄日期", "項目2", "過敏藥物"),
    r6("r6", "器官捐贈及安寧緩和醫療意願", "簽署日期", "項目2", "意願內容", "項目4", "意願類別"),
    r7("r7", "預防接種", "項目1", "項目2", "項目3", "接種單位", "項目5", "接種日期", "項目7", "項目8", "項目9", "疫苗名稱", "項目11", "項目12"),
    r8("r8", "檢驗檢查", "項目1", "項目2", "項目3", "醫事機構", "項目5", "項目6", "項目7", "項目8", "檢驗項目", "項目10"),
    r9("r9", "影像及病理檢查", "項目1", "項目2", "項目3", "醫事機構", "檢查日期", "項目6", "項目7", "檢查項目", "項目9", "項目10", "項目11", "項目12", "報告日期", "檢查名稱", "報告內容", "醫師"),
    r10("r10", "成人預防保健", "項目1", "項目2", "項目3", "項目4", "檢查日期", "項目6", "項目7", "檢查結果", "項目9", "項目10", "項目11", "項目12", "項目13", "項目14", "項目15", "項目16", "項目17", "項目18", "項目19", "項目20", "項目21", "項目22", "項目23", "項目24", "項目25", "項目26", "項目27", "項目28", "項目29", "項目30", "項目31", "項目32", "項目33", "項目34", "項目35", "項目36", "項目37", "項目38", "項目39", "項目40", "項目41", "項目42"),
    r11("r11", "癌症篩檢", "篩檢日期", "篩檢項目", "報告日期", "檢查方式", "結果", "建議");

    private String code;
    private String title;
    /**
     * Labels are indexed from zero while the getters count from one; the array's length decides
     * which getter numbers return a real label.
     */
    private String[] messages;

    /**
     * The varargs labels are kept as the array passed in, so each constant's label count is the
     * number of strings after its title.
     */
    EHealthBankType(String code, String title, String... messages) {
        this.code = code;
        this.title = title;
        this.messages = messages;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Converts the one-based number to a zero-based index. Example: r5 has three labels, so
     * getMessage(3) returns messages[2], the third label, while getMessage(4) fails 4 <= 3 and
     * returns "". Only the public getters call it, with 1 to 42.
     */
    private String getMessage(int number) {
        return number <= messages.length ? messages[number - 1] : "";
    }

    public String getMessage1() {
        return getMessage(1);
    }

    public String getMessage2() {
        return getMessage(2);
    }

    public String getMessage3() {
        return getMessage(3);
    }

    public String getMessage4() {
        return getMessage(4);
    }

    public String getMessage5() {
        return getMessage(5);
    }

    public String getMessage6() {
        return getMessage(6);
    }

    public String getMessage7() {
        return getMessage(7);
    }

    public String getMessage8() {
        return getMessage(8);
    }

    public String getMessage9() {
        return getMessage(9);
    }

    public String getMessage10() {
        return getMessage(10);
    }

    public String getMessage11() {
        return getMessage(11);
    }

    public String getMessage12() {
        return getMessage(12);
    }

    public String getMessage13() {
        return getMessage(13);
    }

    public String getMessage14() {
        return getMessage(14);
    }

    public String getMessage15() {
        return getMessage(15);
    }

    public String getMessage16() {
        return getMessage(16);
    }

    public String getMessage17() {
        return getMessage(17);
    }

    public String getMessage18() {
        return getMessage(18);
    }

    public String getMessage19() {
        return getMessage(19);
    }

    public String getMessage20() {
        return getMessage(20);
    }

    public String getMessage21() {
        return getMessage(21);
    }

    public String getMessage22() {
        return getMessage(22);
    }

    public String getMessage23() {
        return getMessage(23);
    }

    public String getMessage24() {
        return getMessage(24);
    }

    public String getMessage25() {
        return getMessage(25);
    }

    public String getMessage26() {
        return getMessage(26);
    }

    public String getMessage27() {
        return getMessage(27);
    }

    public String getMessage28() {
        return getMessage(28);
    }

    public String getMessage29() {
        return getMessage(29);
    }

    public String getMessage30() {
        return getMessage(30);
    }

    public String getMessage31() {
        return getMessage(31);
    }

    public String getMessage32() {
        return getMessage(32);
    }

    public String getMessage33() {
        return getMessage(33);
    }

    public String getMessage34() {
        return getMessage(34);
    }

    public String getMessage35() {
        return getMessage(35);
    }

    public String getMessage36() {
        return getMessage(36);
    }

    public String getMessage37() {
        return getMessage(37);
    }

    public String getMessage38() {
        return getMessage(38);
    }

    public String getMessage39() {
        return getMessage(39);
    }

    public String getMessage40() {
        return getMessage(40);
    }

    public String getMessage41() {
        return getMessage(41);
    }

    public String getMessage42() {
        return getMessage(42);
    }

    /**
     * Code ("r1" … "r11") to type; unknown gives null.
     */
    public static EHealthBankType getEnum(String code) {
        // Linear scan over the eleven constants with an exact, case-sensitive match. Each
        // constant's code is non-null, so a null argument matches nothing and falls through to
        // null, like an unknown code; callers must check the result.
        for (EHealthBankType type : values()) {
            if (type.code.equals(code))
                return type;
        }
        return null;
    }
}
