/*
 * Holds one selectable choice: a name, a default title, eighteen per-language title variants and a
 * content string that Jackson skips. getTitleByLanguage reads the current language id and returns
 * the matching variant, or the default title when that variant is null. instanceCopy produces a
 * field-by-field copy. equals and hashCode use only name, so beans with the same name but
 * different titles count as one in sets and as one key in maps.
 */
package com.prilaren.uninstall.bean;

import java.util.Objects;

import com.fasterxml.jackson.annotation.JsonIgnore;

import util.ToolRegistry;

public class ChoiceBean {
    public static final @JsonIgnore String OTHERS = "Others";
    public String name;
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
    public @JsonIgnore String content;

    /**
     * Strings are immutable, so sharing them between the two objects is enough to keep the copy
     * independent. The copy equals the original because name matches.
     */
    public ChoiceBean instanceCopy() {
        ChoiceBean choiceUIBean = new ChoiceBean();
        choiceUIBean.name = name;
        choiceUIBean.title = title;
        choiceUIBean.titleAr = titleAr;
        choiceUIBean.titleBn = titleBn;
        choiceUIBean.titleDe = titleDe;
        choiceUIBean.titleEs = titleEs;
        choiceUIBean.titleFr = titleFr;
        choiceUIBean.titleHi = titleHi;
        choiceUIBean.titleIn = titleIn;
        choiceUIBean.titleIt = titleIt;
        choiceUIBean.titleJa = titleJa;
        choiceUIBean.titleKo = titleKo;
        choiceUIBean.titleMs = titleMs;
        choiceUIBean.titlePt = titlePt;
        choiceUIBean.titleRu = titleRu;
        choiceUIBean.titleTh = titleTh;
        choiceUIBean.titleTr = titleTr;
        choiceUIBean.titleVi = titleVi;
        choiceUIBean.titleZh = titleZh;
        choiceUIBean.titleHk = titleHk;
        choiceUIBean.content = content;
        return choiceUIBean;
    }

    @JsonIgnore
    public String getTitleByLanguage() {
        // The language id is read on every call, so the result follows the language that is
        // current at call time rather than when the bean was loaded.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass is never
        // equal to a plain ChoiceBean, even with the same name.
        if (o == null ||
                getClass() != o.getClass()) {
            return false;
        }
        ChoiceBean that = (ChoiceBean) o;
        // Identity is the name alone, and two beans whose names are both null are equal.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only name. A null name gives Objects.hash(null) = 31 * 1 + 0 =
        // 31.
        return Objects.hash(name);
    }
}
