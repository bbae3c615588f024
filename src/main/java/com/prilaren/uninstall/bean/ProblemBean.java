/*
 * Describes one uninstall-reason entry: an icon asset name, a type code, a name, a hide flag, and
 * a localized title, content text and button label. Each text has a default and eighteen
 * per-language variants. Three getters read ToolRegistry.getLanguageId on each call and pick the
 * matching variant, returning the default when that variant is null. getIconPath joins the icon
 * name with the app's asset URL prefix through ChipNameFormatter. ProblemType gathers the integer
 * codes meant for type.
 */
package com.prilaren.uninstall.bean;

import app.text.ChipNameFormatter;

import com.fasterxml.jackson.annotation.JsonIgnore;

import util.ToolRegistry;

public class ProblemBean {
    public String icon;
    public String title;
    public String titleAr;
    public String titleBn;
    public String titleDe;
    public String titleEs;
    public String titleFr;
    public String titleHi;
    public String titleIn;
    public String titleIt;
    public String titleJa;
    public String titleKo;
    public String titleMs;
    public String titlePt;
    public String titleRu;
    public String titleTh;
    public String titleTr;
    public String titleVi;
    public String titleZh;
    public String titleHk;
    /**
     * Default content, returned by getContentByLanguage for ids outside 2 to 19 or when the
     * selected variant is null.
     */
    public String content;
    public String contentAr;
    public String contentBn;
    public String contentDe;
    public String contentEs;
    public String contentFr;
    public String contentHi;
    public String contentIn;
    public String contentIt;
    public String contentJa;
    public String contentKo;
    public String contentMs;
    public String contentPt;
    public String contentRu;
    public String contentTh;
    public String contentTr;
    public String contentVi;
    public String contentZh;
    public String contentHk;
    /**
     * The annotation records the intended codes, but nothing in this class checks that type is one
     * of them. A bean created without a value for type keeps the int default of 0, which matches
     * no ProblemType constant.
     */
    @ProblemType
    public int type;
    public String name;
    public boolean hide;
    /**
     * Default button label, used as the fallback by getBtnNameByLanguage.
     */
    public String btn;
    public String btnAr;
    public String btnBn;
    public String btnDe;
    public String btnEs;
    public String btnFr;
    public String btnHi;
    public String btnIn;
    public String btnIt;
    public String btnJa;
    public String btnKo;
    public String btnMs;
    public String btnPt;
    public String btnRu;
    public String btnTh;
    public String btnTr;
    public String btnVi;
    public String btnZh;
    public String btnHk;

    public String getIconPath() {
        // The prefix points at the app's bundled assets, so icon is expected to be a path relative
        // to the asset root.
        return ChipNameFormatter.concat("file:///android_asset/", icon);
    }

    @JsonIgnore
    public String getTitleByLanguage() {
        // Ids 2 to 19 select titleAr through titleHk in declaration order, and any other id
        // returns title.
        switch (ToolRegistry.getLanguageId()) {
            case 2:
                return titleAr == null ? title : titleAr;
            case 3:
                return titleBn == null ? title : titleBn;
            case 4:
                return titleDe == null ? title : titleDe;
            case 5:
                return titleEs == null ? title : titleEs;
            case 6:
                return titleFr == null ? title : titleFr;
            case 7:
                return titleHi == null ? title : titleHi;
            case 8:
                return titleIn == null ? title : titleIn;
            case 9:
                return titleIt == null ? title : titleIt;
            case 10:
                return titleJa == null ? title : titleJa;
            case 11:
                return titleKo == null ? title : titleKo;
            case 12:
                return titleMs == null ? title : titleMs;
            case 13:
                return titlePt == null ? title : titlePt;
            case 14:
                return titleRu == null ? title : titleRu;
            case 15:
                return titleTh == null ? title : titleTh;
            case 16:
                return titleTr == null ? title : titleTr;
            case 17:
                return titleVi == null ? title : titleVi;
            case 18:
                return titleZh == null ? title : titleZh;
            case 19:
                return titleHk == null ? title : titleHk;
            default:
                return title;
        }
    }

    public String getContentByLanguage() {
        // Uses the same id order as the title lookup: for example, id 14 with contentRu null
        // returns content, and with contentRu set it returns contentRu.
        switch (ToolRegistry.getLanguageId()) {
            case 2:
                return contentAr == null ? content : contentAr;
            case 3:
                return contentBn == null ? content : contentBn;
            case 4:
                return contentDe == null ? content : contentDe;
            case 5:
                return contentEs == null ? content : contentEs;
            case 6:
                return contentFr == null ? content : contentFr;
            case 7:
                return contentHi == null ? content : contentHi;
            case 8:
                return contentIn == null ? content : contentIn;
            case 9:
                return contentIt == null ? content : contentIt;
            case 10:
                return contentJa == null ? content : contentJa;
            case 11:
                return contentKo == null ? content : contentKo;
            case 12:
                return contentMs == null ? content : contentMs;
            case 13:
                return contentPt == null ? content : contentPt;
            case 14:
                return contentRu == null ? content : contentRu;
            case 15:
                return contentTh == null ? content : contentTh;
            case 16:
                return contentTr == null ? content : contentTr;
            case 17:
                return contentVi == null ? content : contentVi;
            case 18:
                return contentZh == null ? content : contentZh;
            case 19:
                return contentHk == null ? content : contentHk;
            default:
                return content;
        }
    }

    public String getBtnNameByLanguage() {
        // Same mapping again for the button label, from btnAr at id 2 to btnHk at id 19, with btn
        // for any other id or a null variant.
        switch (ToolRegistry.getLanguageId()) {
            case 2:
                return btnAr == null ? btn : btnAr;
            case 3:
                return btnBn == null ? btn : btnBn;
            case 4:
                return btnDe == null ? btn : btnDe;
            case 5:
                return btnEs == null ? btn : btnEs;
            case 6:
                return btnFr == null ? btn : btnFr;
            case 7:
                return btnHi == null ? btn : btnHi;
            case 8:
                return btnIn == null ? btn : btnIn;
            case 9:
                return btnIt == null ? btn : btnIt;
            case 10:
                return btnJa == null ? btn : btnJa;
            case 11:
                return btnKo == null ? btn : btnKo;
            case 12:
                return btnMs == null ? btn : btnMs;
            case 13:
                return btnPt == null ? btn : btnPt;
            case 14:
                return btnRu == null ? btn : btnRu;
            case 15:
                return btnTh == null ? btn : btnTh;
            case 16:
                return btnTr == null ? btn : btnTr;
            case 17:
                return btnVi == null ? btn : btnVi;
            case 18:
                return btnZh == null ? btn : btnZh;
            case 19:
                return btnHk == null ? btn : btnHk;
            default:
                return btn;
        }
    }

    /**
     * 问题类型
     */
    public @interface ProblemType {
        /**
         * Fields declared in an annotation type are implicitly public static final, so code reads
         * them as ProblemType.CLEAR and so on. The five codes run from 1 to 5.
         */
        int CLEAR = 1;
        int FEEDBACK = 2;
        int TOO_MANY_ADS = 3;
        int TOO_MANY_FEATURES = 4;
        int NOT_MEET_NEEDS = 5;
    }
}
