/*
 * Defines two fixed lists of web links: the official websites and the quick links. Each constant
 * pairs an Android string resource id, used as the label, with a URL string. Code shown here does
 * not change either value after the constant is built.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * Abstract outer class whose only members are the two nested enums, so it is used as
 * EHyperLinkItem.EOfficialWebsiteItem or EHyperLinkItem.EQuickLinkItem and is never instantiated
 * itself.
 */
public abstract class EHyperLinkItem {
    /**
     * Declaration order is the order values() returns, so any screen that lists these by iterating
     * values() shows them in this order, and reordering constants reorders that list.
     */
    public enum EOfficialWebsiteItem{
        ShowOrg(R.string.ShowOrg,"http://www.hospital-group.example/"),
        Ho_Lin(R.string.Ho_Lin,"http://www.clinic-c.example/"),
        ShowOrgDefault(R.string.ShowOrgDefault,"http://www.hospital-group.example/Default.aspx"),
        JHShow(R.string.JHShow,"http://www.hospital-b.example/"),
        TPShow(R.string.TPShow,"http://www.hospital-d.example/"),
        SCMHSchool(R.string.SCMHSchool,"https://www.memorial-hospital.example/school/"),
        CSShow(R.string.CSShow,"http://www.hospital-e.example/"),
        ZalvoZa(R.string.ZalvoZa,"http://www.app-vendor.example/"),
        SCMH(R.string.SCMH,"https://www.memorial-hospital.example/"),
        HWEOrg(R.string.HWEOrg,"http://www.hospital-f.example/"),
        ChangBin(R.string.ChangBin,"https://www.branch-hospital.example/branch/"),
        SCMHOrg(R.string.SCMHOrg,"https://www.memorial-hospital.example/internet/blog/Default.aspx?blog=U2hvd0hv"),
        TMH(R.string.TMH,"https://www.hospital-g.example/site2016/"),
        SCMHOrgIntroduce(R.string.SCMHOrgIntroduce,"https://www.memorial-hospital.example/internet/blog/Default.aspx?blog=U2hvd01WX0NB");
        /**
         * Holds an R.string id, not text, and the label must be resolved through a Context (for
         * example getString(getName())) before it is displayed.
         */
        private int name;
        private String url;
        /**
         * Enum constructors run once per constant when the enum class is first loaded, so every
         * caller shares the same name and url values.
         */
        EOfficialWebsiteItem(int name,String url){
            this.name=name;
            this.url=url;
        }

        public int getName() {
            return name;
        }

        /**
         * Returns the address exactly as written in the constant, query string included.
         */
        public String getUrl() {
            return url;
        }
    }

    /**
     * Second link list, built the same way as EOfficialWebsiteItem: a label resource id plus a
     * URL. Its own declaration order likewise fixes the order values() returns.
     */
    public enum EQuickLinkItem{
        EVipShow(R.string.EVipShow,"https://member.hospital-group.example/login.aspx"),
        IrcadTaiwan(R.string.IrcadTaiwan,"http://www.surgical-training.example/index.php?lg=E"),
        SCMHOrgMRgFUS(R.string.SCMHOrgMRgFUS,"https://www.memorial-hospital.example/internet/blog/Default.aspx?blog=Q0JfTVJGVUM="),
        SCMHOrgADHC(R.string.SCMHOrgADHC,"https://www.memorial-hospital.example/dept/adhc/index.aspx?area=CB"),
        Ebaby(R.string.Ebaby,"http://babycare.hospital-group.example/babycare/login"),
        SCMHOrgJingFu(R.string.SCMHOrgJingFu,"https://www.memorial-hospital.example/RegCal.aspx?Dept=JF&Kind=2"),
        SCMHOrgFenYuan(R.string.SCMHOrgFenYuan,"https://www.memorial-hospital.example/internet/blog/Default.aspx?blog=RlVITU8="),
        Websurg(R.string.Websurg,"http://www.websurg.com/index.php"),
        SCMHOrgEastDist(R.string.SCMHOrgEastDist,"https://www.memorial-hospital.example/internet/blog/Default.aspx?blog=RUhNTw=="),
        MedicalTourism(R.string.MedicalTourism,"https://www.memorial-hospital.example/internet/blog/Default.aspx?blog=VHJhdmVs"),
        TWHMO(R.string.TWHMO,"https://member.hospital-group.example/hmo/index.aspx"),
        _6rlohas(R.string._6rlohas,"http://www.wellness-shop.example/"),
        TeleCare(R.string.TeleCare,"https://www.branch-hospital.example/internet/telecare/"),
        ShowIMC(R.string.ShowIMC,"http://www.medical-center.example/"),
        CallCenter(R.string.CallCenter,"http://www.hospital-group.example/CallCenter.aspx?Kind=5"),
        EvipShowExam(R.string.EvipShowExam,"https://member.hospital-group.example/exammvc/portal/login");
        /**
         * The label resource id is paired with the URL field below; both are set only by the
         * constructor.
         */
        private int name;
        private String url;
        EQuickLinkItem(int name,String url){
            this.name=name;
            this.url=url;
        }

        public int getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
